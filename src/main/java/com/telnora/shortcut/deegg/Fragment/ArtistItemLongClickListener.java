/*
 * Answers a long press on an artist row with a dialog that shows the entry's title and offers
 * Delete and Open. Each button gets its own listener, which holds this listener, and through it
 * the fragment, plus the chosen entry.
 */
package com.telnora.shortcut.deegg.Fragment;

import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.telnora.shortcut.deegg.R;
import com.telnora.shortcut.deegg.ShortcutEntry;

class ArtistItemLongClickListener implements AdapterView.OnItemLongClickListener {

    final ArtistFragment fragment;

    ArtistItemLongClickListener(ArtistFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(final AdapterView<?> parent, final View view, final int position, final long id) {

        final ShortcutEntry item = fragment.adapter.getEntry(position);

        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.context);

        TextView textView = new TextView(fragment.context);
        textView.setText(item.getTitle());
        textView.setBackgroundColor(Color.DKGRAY);

        // Padding is in pixels and the size of 17 is in scaled pixels. At most two lines of the
        // title show.
        textView.setPadding(10, 20, 10, 20);
        textView.setMaxLines(2);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(17);
        builder.setCustomTitle(textView);

        // The positive button deletes and the negative one opens. Both keep the entry fetched
        // above, not its position.
        builder.setPositiveButton(R.string.delete, new ArtistDeleteClickListener(this, item));
        builder.setNegativeButton(R.string.open, new ArtistOpenClickListener(this, item));
        builder.create().show();

        // Returning true consumes the press, so the row's plain click handler does not also fire.
        return true;
    }
}
