/*
 * Reorders artist entries when a drag ends in the sortable list, then saves fragment.items through
 * ShortcutPrefs under ContentType.ARTIST.
 */
package com.telnora.shortcut.deegg.Fragment;

import android.util.Log;

import com.telnora.shortcut.deegg.ShortcutEntry;
import com.telnora.shortcut.deegg.Util.ContentType;
import com.telnora.shortcut.deegg.prefs.ShortcutPrefs;
import com.mobeta.android.dslv.DragSortListView;

class ArtistDropListener implements DragSortListView.DropListener {

    final ArtistFragment fragment;

    ArtistDropListener(ArtistFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void drop(int from, int to) {
        Log.d(fragment.tag, "onDrop... ");

        // A drop on its own slot skips both the move and the save. Otherwise the entry is removed,
        // then inserted at to, so moving index 3 to 1 in A,B,C,D gives A,D,B,C.
        if (from != to) {
            ShortcutEntry item = fragment.adapter.getEntry(from);
            fragment.adapter.remove(item);
            fragment.adapter.insert(item, to);
            ShortcutPrefs.getInstance(fragment.context).saveList(fragment.items, ContentType.ARTIST);
        }
    }
}
