/*
 * Shows the shortcuts that ShortcutPrefs returns from getAlbumPlaylistList in a drag-sortable
 * list. onCreateView stores the activity as context, builds the list view and adapter, then wires
 * the click, long-click and button listeners. onResume reloads the stored list into the same
 * ArrayList and sets the empty-state button. The package-private fields are state shared with the
 * companion listeners; the delete listener replaces adapter, so the listeners read the field on
 * each event.
 */
package com.telnora.shortcut.deegg.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.telnora.shortcut.deegg.R;
import com.telnora.shortcut.deegg.ShortcutEntry;
import com.telnora.shortcut.deegg.prefs.ShortcutPrefs;
import com.telnora.shortcut.deegg.ui.BlogAdapter;
import com.mobeta.android.dslv.DragSortController;
import com.mobeta.android.dslv.DragSortListView;

import java.util.ArrayList;

public class AlbumPlaylistFragment extends Fragment {

    /**
     * Log tag used by the drop, remove and item-click listeners.
     */
    String tag = AlbumPlaylistFragment.class.getSimpleName();

    Context context;
    DragSortListView listView;
    BlogAdapter adapter;
    ArrayList<ShortcutEntry> items;
    Button button;

    /**
     * Built at construction, before any view exists; they only touch the fields when the list
     * fires them, after initViews.
     */
    private DragSortListView.DropListener dropListener = new AlbumDropListener(this);
    private DragSortListView.RemoveListener removeListener = new AlbumRemoveListener(this);

    private void setListeners() {
        listView.setOnItemLongClickListener(new AlbumItemLongClickListener(this));
        listView.setOnItemClickListener(new AlbumItemClickListener(this));
        button.setOnClickListener(new AlbumButtonClickListener(this));
    }

    /**
     * Needs context to be set first, because ShortcutPrefs and the adapter both use it.
     */
    private void initViews(View inflatedView) {
        listView = inflatedView.findViewById(R.id.lv_main);
        // The adapter is built on this same list object, so in-place changes to items show after
        // notifyDataSetChanged.
        items = ShortcutPrefs.getInstance(context).getAlbumPlaylistList();
        adapter = new BlogAdapter(context, R.layout.main_blog_item, items);
        button = inflatedView.findViewById(R.id.btn_1st);

        listView.setAdapter(adapter);
        listView.setDropListener(dropListener);
        listView.setRemoveListener(removeListener);
        listView.setDragEnabled(true);

        // Drags start on touch-down on a row's avatar_main view. Removal by drag is off and only
        // sorting is on.
        DragSortController dragController = new DragSortController(listView);
        dragController.setDragHandleId(R.id.avatar_main);
        dragController.setRemoveEnabled(false);
        dragController.setSortEnabled(true);
        dragController.setDragInitMode(DragSortController.ON_DOWN);
        // The controller is set both as float view manager and as touch listener, so it gets the
        // touches that start a drag.
        listView.setFloatViewManager(dragController);
        listView.setOnTouchListener(dragController);
    }

    /**
     * Clears and refills the existing list rather than replacing it, because the adapter holds
     * this list object.
     */
    private void updateItems(ArrayList<ShortcutEntry> items) {
        this.items.clear();
        this.items.addAll(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {

        // Reload the stored list and show the empty-state button only when it is empty
        if(adapter != null) {
            // adapter is null until onCreateView has run, so a resume before that skips the
            // reload.
            updateItems(ShortcutPrefs.getInstance(context).getAlbumPlaylistList());
        }

        if(button != null) {
            button.setVisibility(items.size() > 0 ? View.GONE : View.VISIBLE);
        }

        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Set before initViews, which reads it.
        context = getActivity();

        View inflatedView = inflater.inflate(R.layout.fragment_artist, container, false);
        initViews(inflatedView);
        // Must come after initViews, which assigns listView and button, both used here.
        setListeners();

        return inflatedView;
    }

}
