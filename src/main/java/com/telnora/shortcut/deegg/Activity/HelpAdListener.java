/*
 * Ad callback for the help intro: once the ad is closed, it starts the intent it holds and
 * finishes the intro, so closing the ad is what moves on.
 */
package com.telnora.shortcut.deegg.Activity;

import android.content.Intent;

import com.google.android.gms.ads.AdListener;

class HelpAdListener extends AdListener {

    final HelpIntroActivity activity;
    final Intent intent;

    HelpAdListener(HelpIntroActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void onAdClosed() {
        activity.startActivity(intent);
        activity.finish();
    }
}
