/*
 * Ad callback for the share screen: when the ad closes it starts the intent it was given, then
 * finishes the share screen so it leaves the back stack.
 */
package com.telnora.shortcut.deegg.Activity;

import android.content.Intent;

import com.google.android.gms.ads.AdListener;

class InforAdListener extends AdListener {

    final InforActivity activity;
    final Intent intent;

    InforAdListener(InforActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void onAdClosed() {
        activity.startActivity(intent);
        activity.finish();
    }
}
