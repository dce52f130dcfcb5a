/*
 * Keeps the intro's dots in step with the pager: only a settled page selection recolours them
 * through updateDots, so both scroll callbacks are left empty.
 */
package com.telnora.shortcut.deegg.Activity;

import android.support.v4.view.ViewPager;

class HelpPageChangeListener implements ViewPager.OnPageChangeListener {

    final HelpIntroActivity activity;

    HelpPageChangeListener(HelpIntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.updateDots(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
