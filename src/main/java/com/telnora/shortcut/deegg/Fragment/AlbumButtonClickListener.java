/*
 * Handles taps on the album fragment's button by passing the fragment's context, read at tap time,
 * to AppUtils.launchDeezer.
 */
package com.telnora.shortcut.deegg.Fragment;

import android.view.View;

import com.telnora.shortcut.deegg.Util.AppUtils;

class AlbumButtonClickListener implements View.OnClickListener {

    final AlbumPlaylistFragment fragment;

    AlbumButtonClickListener(AlbumPlaylistFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        AppUtils.launchDeezer(fragment.context);
    }
}
