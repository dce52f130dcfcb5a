/*
 * Binds a list of ShortcutEntry to list rows that show a title and an avatar image decoded from a
 * file path. A row is inflated only when no recycled view is supplied. Its ViewHolder is stored as
 * the view tag so later binds reuse the cached child views instead of searching for them again.
 */
package com.telnora.shortcut.deegg.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.telnora.shortcut.deegg.R;
import com.telnora.shortcut.deegg.ShortcutEntry;

import java.util.ArrayList;

public class BlogAdapter extends ArrayAdapter {

    private Context context;
    /**
     * Same list handed to the superclass; getCount and getEntry read it directly.
     */
    private ArrayList<ShortcutEntry> items;
    private int layoutResId;

    public BlogAdapter(Context context, int layoutResId, ArrayList<ShortcutEntry> items) {
        super(context, layoutResId, items);
        this.context = context;
        this.items = items;
        this.layoutResId = layoutResId;
    }

    public ShortcutEntry getEntry(int position) {
        return items.get(position);
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int index) {
        return getEntry(index);
    }

    @Override
    public long getItemId(int index) {
        // The position doubles as the id, so ids shift whenever items are inserted or removed.
        return index;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        ViewHolder holder;

        // A null convertView means there is nothing to recycle, so a new row and holder are built
        // and the holder is tagged onto the row.
        if (row == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            holder = new ViewHolder();
            row = inflater.inflate(R.layout.main_blog_item, parent, false);
            holder.titleView = row.findViewById(R.id.title_name_main);
            holder.avatarView = row.findViewById(R.id.avatar_main);
            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }

        ShortcutEntry entry = getEntry(position);

        // A null entry leaves the recycled row's previous title and image in place.
        if(entry!=null){
            holder.titleView.setText(entry.getTitle());
            // decodeFile returns null for a missing or undecodable file, and that null selects the
            // error drawable below.
            Bitmap avatar = BitmapFactory.decodeFile(entry.getAvatarPath());
            if(avatar!=null){
                holder.avatarView.setImageBitmap(avatar);
            }else{
                holder.avatarView.setImageDrawable(context.getDrawable(R.drawable.error_avatar));
            }
        }

        return row;
    }
}
