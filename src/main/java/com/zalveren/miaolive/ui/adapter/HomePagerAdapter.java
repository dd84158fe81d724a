/*
 * Pages a prebuilt list of views, one per HomeTab, with each title taken from the tab at the same
 * index. Each view is added to the container when instantiated and returned as its own key, which
 * is why isViewFromObject compares by identity. destroyItem detaches the view but leaves it in the
 * list, so it can be shown again.
 */
package com.zalveren.miaolive.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.zalveren.miaolive.model.HomeTab;

import java.util.List;

public class HomePagerAdapter extends PagerAdapter {
    private List<ViewGroup> views;
    private List<HomeTab> tabs;

    public HomePagerAdapter(List<ViewGroup> views, List<HomeTab> tabs){
        this.views = views;
        this.tabs = tabs;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(views.get(position));
        return views.get(position);
    }
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(views.get(position));
    }
    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).getTabName();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
