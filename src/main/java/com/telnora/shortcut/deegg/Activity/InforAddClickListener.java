/*
 * Handles the share screen's add button by turning the shared link into a saved entry of the list
 * for its content type. The size check comes before the link check, so a full list reports full
 * even for a new link. A loaded bitmap is written as a PNG cover, the entry is filled from the
 * activity's fields and appended, and the whole list is saved before the screen moves on.
 */
package com.telnora.shortcut.deegg.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.telnora.shortcut.deegg.R;
import com.telnora.shortcut.deegg.prefs.ShortcutPrefs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

class InforAddClickListener implements View.OnClickListener {

    final InforActivity activity;

    InforAddClickListener(InforActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.currentList.size() >= activity.maxItems) {
            Toast.makeText(activity, R.string.list_full, Toast.LENGTH_SHORT).show();
        } else if (activity.containsItem(activity.soundlistUrl)) {
            Toast.makeText(activity, R.string.already_in_list, Toast.LENGTH_SHORT).show();
        } else {
            // The cover is kept as a file named after the link; without a cover the file is
            // missing and the list shows error_avatar.
            File coverFile = new File(activity.getFilesDir(), activity.soundlistUrl.replaceAll("\\W", "_") + ".png");
            if (activity.loadedBitmap != null) {
                try (FileOutputStream out = new FileOutputStream(coverFile)) {
                    // Quality 100 is ignored for PNG, which is lossless; a failed write is only
                    // logged and the entry is still saved with this path.
                    activity.loadedBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                } catch (IOException e) {
                    Log.e(InforActivity.logTag, "cover not saved", e);
                }
            }

            activity.entry.setTitle(activity.title);
            activity.entry.setUrl(activity.soundlistUrl);
            activity.entry.setValue(String.valueOf(activity.contentType));
            activity.entry.setAvatarPath(coverFile.getAbsolutePath());
            activity.entry.setFilePath(coverFile.getAbsolutePath());
            activity.currentList.add(activity.entry);
            ShortcutPrefs.getInstance(activity).saveList(activity.currentList, activity.contentType);

            // A disabled button takes no more clicks, so this path cannot run a second time before
            // the screen closes.
            activity.addButton.setEnabled(false);
            Intent mainIntent = new Intent(activity, MainActivity.class);
            // CLEAR_TOP brings back an existing main screen and drops what is above it, instead of
            // stacking another one.
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivityWithAd(mainIntent);
        }
    }
}
