/*
 * Skip button handler: leaves the intro at once from any slide, through the same openMainActivity
 * that the last slide's next button uses.
 */
package com.telnora.shortcut.deegg.Activity;

import android.view.View;

class HelpSkipClickListener implements View.OnClickListener {

    final HelpIntroActivity activity;

    HelpSkipClickListener(HelpIntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openMainActivity();
    }
}
