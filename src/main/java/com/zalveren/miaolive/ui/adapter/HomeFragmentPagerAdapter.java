/*
 * Pages a fixed list of fragments through FragmentStatePagerAdapter, taking each title from the
 * titles list at the same index.
 */
package com.zalveren.miaolive.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

public class HomeFragmentPagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {
    private List<? extends Fragment> fragments;
    private List<String> titles;
    private List<String> tabTitleCache = new ArrayList<>();




    public HomeFragmentPagerAdapter(FragmentManager fm, List<? extends Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    public int getCount() {
        return fragments.size();
    }

    // 防止notifyDataSetChanged()不起作用
    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the pager treat every page as removed on
        // notifyDataSetChanged, so each page is rebuilt from getItem instead of being kept.
        return POSITION_NONE;
    }


    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
