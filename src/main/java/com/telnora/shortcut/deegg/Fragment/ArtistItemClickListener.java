/*
 * Opens an artist entry when its row is tapped: the row position picks the entry from the
 * fragment's current adapter, and that entry's URL goes to AppUtils.openDeezer.
 */
package com.telnora.shortcut.deegg.Fragment;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.telnora.shortcut.deegg.ShortcutEntry;
import com.telnora.shortcut.deegg.Util.AppUtils;

class ArtistItemClickListener implements AdapterView.OnItemClickListener {

    final ArtistFragment fragment;

    ArtistItemClickListener(ArtistFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        Log.d(fragment.tag, "onItemClick");
        ShortcutEntry item = fragment.adapter.getEntry(position);
        AppUtils.openDeezer(fragment.context, item.getUrl());

    }
}
