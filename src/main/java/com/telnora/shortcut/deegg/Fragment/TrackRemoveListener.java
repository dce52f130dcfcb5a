/*
 * Removal callback of the track tab's drag-sort list, given the row's position in the adapter.
 */
package com.telnora.shortcut.deegg.Fragment;

import android.util.Log;

import com.telnora.shortcut.deegg.ShortcutEntry;
import com.mobeta.android.dslv.DragSortListView;

class TrackRemoveListener implements DragSortListView.RemoveListener {

    final TrackFragment fragment;

    TrackRemoveListener(TrackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void remove(int which) {

        Log.d(fragment.tag, "onRemove... ");
        // The entry is looked up first because the adapter removes by object, not by position.
        ShortcutEntry item = fragment.adapter.getEntry(which);
        // Only the adapter changes here. Nothing is saved to the store and no file is deleted.
        fragment.adapter.remove(item);
    }
}
