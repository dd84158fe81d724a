/*
 * Supplies a FragmentPagerAdapter with the given fragments in order, one page per fragment, and
 * titles taken from the titles array.
 */
package com.zalveren.miaolive.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

/**
 * Tab pager over a fixed fragment list. getItem returns the fragment at the given position.
 */
public class TabFragmentAdapter extends androidx.fragment.app.FragmentPagerAdapter {
    FragmentManager fragmentManager;
    List<Fragment> fragments;
    String[] titles;

    public TabFragmentAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        super(fm);
        fragmentManager = fm;
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles wrap around, so with 2 titles and 3 fragments the third page reuses the first
        // title. The titles array must be non-empty.
        return titles[position%titles.length];
    }


}
