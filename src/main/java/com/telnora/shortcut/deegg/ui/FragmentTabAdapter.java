/*
 * Supplies pager pages from two parallel lists, fragments and titles, that addFragment fills
 * together. A position indexes both lists, and getCount uses the fragment list alone.
 */
package com.telnora.shortcut.deegg.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class FragmentTabAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments = new ArrayList<Fragment>();
    private final List<String> titles = new ArrayList<String>();

    public FragmentTabAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    /**
     * Appends to both lists in the same call, so index i in each refers to the same page.
     */
    public void addFragment(Fragment fragment, String fragmentTitle) {
        fragments.add(fragment);
        titles.add(fragmentTitle);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
