package com.telnora.shortcut.deegg.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.ae;
import android.support.v4.app.ap;

import java.util.ArrayList;
import java.util.List;

public class FragmentTabAdapter extends ap {
    /**
     * Fragments and titles are parallel lists; addFragment keeps index i of both in step.
     */
    private final List<Fragment> fragments = new ArrayList<Fragment>();
    private final List<String> titles = new ArrayList<String>();

    public FragmentTabAdapter(ae fm) {
        super(fm);
    }

    @Override
    public Fragment a(int position) {
        return fragments.get(position);
    }

    public void addFragment(Fragment fragment, String fragmentTitle) {
        fragments.add(fragment);
        titles.add(fragmentTitle);
    }

    @Override
    public int b() {
        return fragments.size();
    }

    @Override
    public CharSequence c(int position) {
        return titles.get(position);
    }
}
