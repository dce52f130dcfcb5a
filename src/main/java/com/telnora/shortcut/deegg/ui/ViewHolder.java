/*
 * Holds a row's title and avatar views, kept as the row's tag.
 */
package com.telnora.shortcut.deegg.ui;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
    TextView titleView;
    ImageView avatarView;
}
