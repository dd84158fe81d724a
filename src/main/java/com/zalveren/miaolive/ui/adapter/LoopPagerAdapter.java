/*
 * Pages banner items in a CBLoopViewPager, showing 300 copies of the list when looping is on so
 * the user can swipe a long way in either direction. Each page position is reduced modulo the real
 * item count, and finishUpdate moves the pager off the first and last of those virtual pages. Page
 * views come from BannerHolder objects made by the HolderCreator, and each holder is stored in its
 * view's tag.
 */
package com.zalveren.miaolive.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import app.banner.BannerHolder;
import banner.HolderCreator;

import com.shejiao.liveup.R;
import com.zalveren.miaolive.ui.view.CBLoopViewPager;

import java.util.List;

public class LoopPagerAdapter<T> extends PagerAdapter {

    protected List<T> items;
    private CBLoopViewPager viewPager;

    private boolean loopEnabled = true;
    protected HolderCreator itemFactory;

    public LoopPagerAdapter(HolderCreator itemFactory, List<T> items) {
        this.itemFactory = itemFactory;
        this.items = items;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Takes a real position. A given view reuses the holder stored under cb_item_tag. With no
     * items, the view is returned without calling updateUI.
     */
    public View getItemView(int position, View view, ViewGroup container) {
        BannerHolder holder;
        if (view == null) {
            holder = (BannerHolder) itemFactory.createHolder();
            view = holder.createView(container.getContext());
            view.setTag(R.id.cb_item_tag, holder);
        } else {
            holder = (BannerHolder) view.getTag(R.id.cb_item_tag);
        }

        if (items == null || items.isEmpty()) {
            return view;
        }
        holder.updateUI(container.getContext(), position, items.get(position));
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    // jump back from the outermost pages so the loop never reaches an edge
    @Override
    public void finishUpdate(ViewGroup container) {
        // setViewPager must have been called first, because viewPager is read on every update.
        int currentItem = viewPager.getCurrentItem();
        if (currentItem == 0) {
            currentItem = viewPager.getFirstItem();
        } else if (currentItem == getCount() - 1) {
            currentItem = viewPager.getLastItem();
        }
        // An IllegalStateException from setCurrentItem is printed and otherwise ignored.
        try {
            viewPager.setCurrentItem(currentItem, false);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        position = getRealPosition(position);
        View view = getItemView(position, null, container);
        container.addView(view);
        return view;
    }

    /**
     * With 4 items, page 9 shows item 1. With no items it returns 0 instead of dividing by zero.
     */
    public int getRealPosition(int position) {
        int realCount = getRealCount();
        if (realCount == 0)
            return 0;
        return position % realCount;
    }

    public int getRealCount() {
        return items == null ? 0 : items.size();
    }

    public void setLoopEnabled(boolean loopEnabled) {
        this.loopEnabled = loopEnabled;
    }

    public void setViewPager(CBLoopViewPager viewPager) {
        this.viewPager = viewPager;
    }

    @Override
    public int getCount() {
        // Looping multiplies the count by 300, so 4 items give 1200 pages; without looping, each
        // item appears once.
        return loopEnabled ? getRealCount() * 300 : getRealCount();
    }

}
