/*
 * Runs when Delete is pressed in an artist entry's long-press dialog. It takes the entry out of
 * the fragment's list, deletes its file, rebuilds the adapter, sets the empty-state button and
 * saves the shorter list.
 */
package com.telnora.shortcut.deegg.Fragment;

import android.content.DialogInterface;
import android.view.View;

import com.telnora.shortcut.deegg.R;
import com.telnora.shortcut.deegg.ShortcutEntry;
import com.telnora.shortcut.deegg.Util.AppUtils;
import com.telnora.shortcut.deegg.Util.ContentType;
import com.telnora.shortcut.deegg.prefs.ShortcutPrefs;
import com.telnora.shortcut.deegg.ui.BlogAdapter;

import java.io.IOException;

class ArtistDeleteClickListener implements DialogInterface.OnClickListener {

    final ArtistItemLongClickListener parent;
    final ShortcutEntry item;

    ArtistDeleteClickListener(ArtistItemLongClickListener parent, ShortcutEntry item) {
        this.parent = parent;
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // Removes by object, not by position, so the entry captured when the dialog opened is the
        // one removed.
        parent.fragment.items.remove(item);

        // A failed file deletion is only printed, so the entry still leaves the list and the save
        // below still runs.
        try {
            AppUtils.deleteFile(item.getFilePath(), parent.fragment.context);
        }
        catch (IOException ex) {
            ex.printStackTrace();
        }

        // The new adapter wraps the same items list, and the other listeners read fragment.adapter
        // on each event, so they use it from now on.
        parent.fragment.listView.setAdapter(null);
        parent.fragment.adapter = new BlogAdapter(parent.fragment.context, R.layout.main_blog_item, parent.fragment.items);
        parent.fragment.listView.setAdapter(parent.fragment.adapter);
        parent.fragment.adapter.notifyDataSetChanged();
        // The button shows only for an empty list: deleting the only entry leaves size 0, so
        // VISIBLE.
        parent.fragment.button.setVisibility(parent.fragment.items.size() > 0 ? View.GONE : View.VISIBLE);

        // Saved last, after the list edit, under ContentType.ARTIST.
        ShortcutPrefs.getInstance(parent.fragment.context).saveList(parent.fragment.items, ContentType.ARTIST);
    }
}
