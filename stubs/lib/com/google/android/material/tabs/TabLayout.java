// Stand-in for com.google.android.material.tabs.TabLayout (material AAR is not served here): a
// horizontal strip with one tab per page of a ViewPager's adapter, titled by getPageTitle; tapping a
// tab turns the pager to it and turning the pager selects the tab.
package com.google.android.material.tabs;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

public class TabLayout extends HorizontalScrollView {

    private final LinearLayout mStrip;
    private final ArrayList<Tab> mTabs = new ArrayList<>();
    private Tab mSelected;
    private ViewPager mViewPager;
    private PagerAdapter mPagerAdapter;
    private final DataSetObserver mAdapterObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            populateFromPagerAdapter();
        }
    };
    /**
     * Only whole page changes reach the tabs here; the library also follows onPageScrolled and
     * onPageScrollStateChanged so that its indicator slides along with a drag.
     */
    private final ViewPager.OnPageChangeListener mPageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            if (position >= 0 && position < mTabs.size()) selectTab(mTabs.get(position), false);
        }
    };

    public TabLayout(Context context) {
        this(context, null);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setHorizontalScrollBarEnabled(false);
        mStrip = new LinearLayout(context);
        mStrip.setOrientation(LinearLayout.HORIZONTAL);
        super.addView(mStrip, 0, new HorizontalScrollView.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setFillViewport(true);
    }

    /** A pager's adapter set after setupWithViewPager refills the tabs, as the library does. */
    private final ViewPager.OnAdapterChangeListener mAdapterChangeListener = (pager, oldAdapter, newAdapter) -> {
        if (pager != mViewPager) return;
        if (mPagerAdapter != null) mPagerAdapter.unregisterDataSetObserver(mAdapterObserver);
        mPagerAdapter = newAdapter;
        if (mPagerAdapter != null) mPagerAdapter.registerDataSetObserver(mAdapterObserver);
        populateFromPagerAdapter();
    };

    public void setupWithViewPager(ViewPager viewPager) {
        if (mViewPager != null) mViewPager.removeOnPageChangeListener(mPageListener);
        if (viewPager != null && viewPager != mViewPager) viewPager.addOnAdapterChangeListener(mAdapterChangeListener);
        if (mPagerAdapter != null) mPagerAdapter.unregisterDataSetObserver(mAdapterObserver);
        mViewPager = viewPager;
        mPagerAdapter = viewPager == null ? null : viewPager.getAdapter();
        if (viewPager != null) viewPager.addOnPageChangeListener(mPageListener);
        if (mPagerAdapter != null) mPagerAdapter.registerDataSetObserver(mAdapterObserver);
        populateFromPagerAdapter();
    }

    private void populateFromPagerAdapter() {
        mTabs.clear();
        mStrip.removeAllViews();
        mSelected = null;
        if (mPagerAdapter == null) return;
        for (int i = 0; i < mPagerAdapter.getCount(); i++) {
            Tab tab = new Tab(this, i);
            tab.setText(mPagerAdapter.getPageTitle(i));
            mTabs.add(tab);
            // Each tab gets an equal share of the strip's width, as this stub has no tab mode; the
            // library sizes tabs by its fixed or scrollable mode and its gravity.
            mStrip.addView(tab.mView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        }
        int current = mViewPager.getCurrentItem();
        if (current >= 0 && current < mTabs.size()) selectTab(mTabs.get(current), false);
    }

    public Tab getTabAt(int index) {
        return index < 0 || index >= mTabs.size() ? null : mTabs.get(index);
    }

    public int getSelectedTabPosition() {
        return mSelected != null ? mSelected.mPosition : -1;
    }

    /**
     * Selecting here only sets the selected state of the tab's view and, for a tap, turns the
     * pager; the library also moves its indicator and tells its tab-selected listeners.
     */
    void selectTab(Tab tab, boolean fromUser) {
        if (mSelected != null) mSelected.mView.setSelected(false);
        mSelected = tab;
        tab.mView.setSelected(true);
        if (fromUser && mViewPager != null) mViewPager.setCurrentItem(tab.mPosition);
    }

    public static class Tab {
        final TabLayout mParent;
        final int mPosition;
        final FrameLayout mView;
        private final TextView mText;
        private CharSequence mTitle;

        Tab(TabLayout parent, int position) {
            mParent = parent;
            mPosition = position;
            mView = new FrameLayout(parent.getContext());
            mView.setClickable(true);
            mView.setOnClickListener(v -> parent.selectTab(this, true));
            mText = new TextView(parent.getContext());
            mText.setGravity(Gravity.CENTER);
            mView.addView(mText, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }

        Tab setText(CharSequence text) {
            mTitle = text;
            mText.setText(text);
            return this;
        }

        public Tab setCustomView(View view) {
            mView.removeAllViews();
            if (view != null) {
                mView.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
                TextView text = view.findViewById(android.R.id.text1);
                if (text != null) text.setText(mTitle);
            } else {
                mView.addView(mText);
            }
            return this;
        }
    }
}
