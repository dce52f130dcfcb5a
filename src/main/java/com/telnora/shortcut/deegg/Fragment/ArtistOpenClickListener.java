/*
 * Handles Open in the long-press dialog by passing the chosen entry's URL and the fragment's
 * context, reached through the parent long-click listener, to AppUtils.openDeezer.
 */
package com.telnora.shortcut.deegg.Fragment;

import android.content.DialogInterface;

import com.telnora.shortcut.deegg.ShortcutEntry;
import com.telnora.shortcut.deegg.Util.AppUtils;

class ArtistOpenClickListener implements DialogInterface.OnClickListener {

    final ArtistItemLongClickListener parent;
    final ShortcutEntry item;

    ArtistOpenClickListener(ArtistItemLongClickListener parent, ShortcutEntry item) {
        this.parent = parent;
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppUtils.openDeezer(parent.fragment.context, item.getUrl());
    }
}
