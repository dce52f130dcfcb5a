/*
 * Handles taps on the artist fragment's button by passing the fragment's context, read at tap
 * time, to AppUtils.launchDeezer.
 */
package com.telnora.shortcut.deegg.Fragment;

import android.view.View;

import com.telnora.shortcut.deegg.Util.AppUtils;

class ArtistButtonClickListener implements View.OnClickListener {

    final ArtistFragment fragment;

    ArtistButtonClickListener(ArtistFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        AppUtils.launchDeezer(fragment.context);
    }
}
