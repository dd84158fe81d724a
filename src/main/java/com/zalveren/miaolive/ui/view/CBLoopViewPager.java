package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

import com.zalveren.miaolive.ui.adapter.LoopPagerAdapter;

/**
 * Banner pager over a LoopPagerAdapter. When the loop reaches an outer page it jumps to the
 * same item one round inside, so it never meets an edge.
 */
public class CBLoopViewPager extends ViewPager {

    public CBLoopViewPager(Context context) {
        super(context);
    }

    public CBLoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The page that shows the first item, one round in when looping. */
    public int getFirstItem() {
        LoopPagerAdapter<?> adapter = (LoopPagerAdapter<?>) getAdapter();
        return adapter.getCount() > adapter.getRealCount() ? adapter.getRealCount() : 0;
    }

    /** The page that shows the last item, one round before the end when looping. */
    public int getLastItem() {
        LoopPagerAdapter<?> adapter = (LoopPagerAdapter<?>) getAdapter();
        int realCount = adapter.getRealCount();
        return adapter.getCount() > realCount ? adapter.getCount() - realCount - 1 : realCount - 1;
    }
}
