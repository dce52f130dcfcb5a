/*
 * Click handler for the intro's next button; its bound is the length of the same layouts array the
 * pager adapter counts, so a position past the last slide never reaches setCurrentItem.
 */
package com.telnora.shortcut.deegg.Activity;

import android.view.View;

class HelpNextClickListener implements View.OnClickListener {

    final HelpIntroActivity activity;

    HelpNextClickListener(HelpIntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The next slide while there is one; the last slide goes on to the lists.
        int next = activity.getRelativePosition(1);
        if (next < activity.layouts.length) {
            activity.viewPager.setCurrentItem(next);
        } else {
            activity.openMainActivity();
        }
    }
}
