/*
 * Wraps a CBLoopViewPager that fills the frame and a LoopPagerAdapter that setPages builds. A
 * GestureDetector sees every touch before normal dispatch and never consumes it, so the pager
 * still swipes as usual while taps are spotted. setPages must come before setCanLoop, which uses
 * the adapter.
 */
package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zalveren.miaolive.ui.adapter.LoopPagerAdapter;

import java.util.List;

import app.banner.AdClickListener;
import banner.HolderCreator;

/**
 * Banner of pages made by a holder creator, one per item, looping unless told not to. A tap
 * on a page reports the item's index.
 */
public class ConvenientBanner<T> extends FrameLayout {

    private final CBLoopViewPager viewPager;
    private LoopPagerAdapter<T> adapter;
    private AdClickListener onItemClickListener;
    /**
     * Only watches touches; its result is never used to consume an event.
     */
    private final GestureDetector tapDetector;

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new CBLoopViewPager(context);
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Maps the current pager page to an item index through the adapter, and skips when
                // no listener or adapter is set or the list is empty.
                if (onItemClickListener != null && adapter != null && adapter.getRealCount() > 0) {
                    onItemClickListener.onBannerClick(adapter.getRealPosition(viewPager.getCurrentItem()));
                }
                // dispatchTouchEvent ignores the detector's result, so this return value has no
                // effect.
                return false;
            }
        });
    }

    public ConvenientBanner<T> setPages(HolderCreator holderCreator, List<T> items) {
        adapter = new LoopPagerAdapter<>(holderCreator, items);
        // The adapter is given the pager before it becomes the pager's adapter.
        adapter.setViewPager(viewPager);
        viewPager.setAdapter(adapter);
        // Starts on the page of the first item (one round in when looping), without animation.
        viewPager.setCurrentItem(viewPager.getFirstItem(), false);
        return this;
    }

    public ConvenientBanner<T> setCanLoop(boolean canLoop) {
        // Needs setPages to have run first, since adapter is null until then.
        adapter.setLoopEnabled(canLoop);
        // Setting the adapter again makes the pager reread the count, which depends on looping;
        // the position is then reset to the first item.
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(viewPager.getFirstItem(), false);
        return this;
    }

    public ConvenientBanner<T> setOnItemClickListener(AdClickListener listener) {
        this.onItemClickListener = listener;
        return this;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Fed before super, so a tap is seen even when a child page consumes the event.
        tapDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }
}
