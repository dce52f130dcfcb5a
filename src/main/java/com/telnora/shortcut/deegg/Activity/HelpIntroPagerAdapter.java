/*
 * Pager adapter for the help intro that reads both the slide count and each slide's layout from
 * the activity's layouts array, so the pages and the next button's bound always agree.
 */
package com.telnora.shortcut.deegg.Activity;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * One page a help slide, inflated from the activity's layouts.
 */
class HelpIntroPagerAdapter extends PagerAdapter {

    final HelpIntroActivity activity;

    HelpIntroPagerAdapter(HelpIntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated without attaching and then added by hand, because a PagerAdapter must add its
        // own page to the container.
        View slide = LayoutInflater.from(activity).inflate(activity.layouts[position], container, false);
        container.addView(slide);
        // The view itself is the page key: isViewFromObject compares by identity and destroyItem
        // casts it back to remove it.
        return slide;
    }

    @Override
    public int getCount() {
        return activity.layouts.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
