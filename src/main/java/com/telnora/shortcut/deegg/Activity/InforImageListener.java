/*
 * Receives the shared item's cover from Volley's image loader. Both outcomes hide the progress and
 * show the add button, so a failed cover still lets the link be added, only without a saved cover
 * file.
 */
package com.telnora.shortcut.deegg.Activity;

import android.graphics.Bitmap;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.telnora.shortcut.deegg.R;

class InforImageListener implements ImageLoader.ImageListener {

    final InforActivity activity;

    InforImageListener(InforActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
        Bitmap bitmap = response.getBitmap();
        // Volley's first, immediate call may carry no bitmap yet; the next call brings it.
        if (bitmap == null) {
            return;
        }
        activity.avatarView.setImageBitmap(bitmap);
        activity.avatarBitmap = bitmap;
        // loadedBitmap is the one the add button writes to disk; the error path leaves it
        // untouched.
        activity.loadedBitmap = bitmap;
        activity.hideProgress();
        activity.showAddButton();
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.avatarView.setImageDrawable(activity.getDrawable(R.drawable.error_avatar));
        activity.hideProgress();
        activity.showAddButton();
    }
}
