// Stand-in for androidx.viewpager.widget.ViewPager (AndroidX viewpager AAR is not served here): shows
// its adapter's pages side by side, one screen wide, with the current page in view; keeps the pages
// within the offscreen limit instantiated; a horizontal drag turns the page.
package androidx.viewpager.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages never follow the finger and no scroll animation runs, unlike the library. The current page
 * is shown with scrollTo at its multiple of the page width, onPageScrollStateChanged is never
 * called, and onPageScrolled fires once per change with zero offset.
 */
public class ViewPager extends ViewGroup {

    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SETTLING = 2;

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    public static class SimpleOnPageChangeListener implements OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    public interface OnAdapterChangeListener {
        void onAdapterChanged(ViewPager viewPager, PagerAdapter oldAdapter, PagerAdapter newAdapter);
    }

    private final java.util.List<OnAdapterChangeListener> mAdapterChangeListeners = new java.util.ArrayList<>();

    public void addOnAdapterChangeListener(OnAdapterChangeListener listener) {
        mAdapterChangeListeners.add(listener);
    }

    /**
     * Nothing here accepts a PageTransformer, so transformPage is never called, unlike the
     * library, which calls it for each page while scrolling.
     */
    public interface PageTransformer {
        void transformPage(View page, float position);
    }

    private static final class ItemInfo {
        Object object;
        int position;
    }

    private PagerAdapter mAdapter;
    private int mCurItem;
    private int mOffscreenPageLimit = 1;
    private final ArrayList<ItemInfo> mItems = new ArrayList<>();
    private final List<OnPageChangeListener> mListeners = new ArrayList<>();
    private boolean mPopulating;
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            dataSetChanged();
        }
    };
    private final int mTouchSlop;
    private float mDownX, mDownY;
    private boolean mDragging;

    public ViewPager(Context context) {
        this(context, null);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(PagerAdapter adapter) {
        PagerAdapter oldAdapter = mAdapter;
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
            mAdapter.startUpdate(this);
            for (ItemInfo ii : mItems) mAdapter.destroyItem(this, ii.position, ii.object);
            mAdapter.finishUpdate(this);
            mItems.clear();
            mCurItem = 0;
            scrollTo(0, 0);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
            populate();
        }
        requestLayout();
        for (OnAdapterChangeListener l : new java.util.ArrayList<>(mAdapterChangeListeners)) {
            l.onAdapterChanged(this, oldAdapter, adapter);
        }
    }

    public PagerAdapter getAdapter() {
        return mAdapter;
    }

    public int getCurrentItem() {
        return mCurItem;
    }

    public void setCurrentItem(int item) {
        setCurrentItem(item, true);
    }

    /**
     * smoothScroll is ignored and the move is always immediate, whereas the library animates it
     * when the flag is true.
     */
    public void setCurrentItem(int item, boolean smoothScroll) {
        if (mAdapter == null || mAdapter.getCount() <= 0) return;
        item = Math.max(0, Math.min(item, mAdapter.getCount() - 1));
        if (item == mCurItem && !mItems.isEmpty()) return;
        mCurItem = item;
        populate();
        scrollToCurrent();
        for (OnPageChangeListener l : new ArrayList<>(mListeners)) l.onPageSelected(item);
        for (OnPageChangeListener l : new ArrayList<>(mListeners)) l.onPageScrolled(item, 0f, 0);
    }

    public void setOffscreenPageLimit(int limit) {
        mOffscreenPageLimit = Math.max(1, limit);
        populate();
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        mListeners.add(listener);
    }

    public void removeOnPageChangeListener(OnPageChangeListener listener) {
        mListeners.remove(listener);
    }

    void dataSetChanged() {
        if (mAdapter == null) return;
        int count = mAdapter.getCount();
        boolean changed = false;
        mAdapter.startUpdate(this);
        for (int i = 0; i < mItems.size(); i++) {
            ItemInfo ii = mItems.get(i);
            int newPos = mAdapter.getItemPosition(ii.object);
            if (newPos == PagerAdapter.POSITION_UNCHANGED) continue;
            if (newPos == PagerAdapter.POSITION_NONE) {
                mItems.remove(i--);
                mAdapter.destroyItem(this, ii.position, ii.object);
                changed = true;
            } else if (ii.position != newPos) {
                if (ii.position == mCurItem) mCurItem = newPos;
                ii.position = newPos;
                changed = true;
            }
        }
        mAdapter.finishUpdate(this);
        if (mCurItem >= count) mCurItem = Math.max(0, count - 1);
        populate();
        scrollToCurrent();
        if (changed) requestLayout();
    }

    void populate() {
        if (mAdapter == null || mPopulating) return;
        mPopulating = true;
        int populatedItem = mCurItem;
        try {
            int count = mAdapter.getCount();
            int start = Math.max(0, mCurItem - mOffscreenPageLimit);
            int end = Math.min(count - 1, mCurItem + mOffscreenPageLimit);
            mAdapter.startUpdate(this);
            for (int i = mItems.size() - 1; i >= 0; i--) {
                ItemInfo ii = mItems.get(i);
                if (ii.position < start || ii.position > end) {
                    mItems.remove(i);
                    mAdapter.destroyItem(this, ii.position, ii.object);
                }
            }
            for (int pos = start; pos <= end; pos++) {
                if (infoForPosition(pos) == null) {
                    ItemInfo ii = new ItemInfo();
                    ii.position = pos;
                    ii.object = mAdapter.instantiateItem(this, pos);
                    mItems.add(ii);
                }
            }
            ItemInfo cur = infoForPosition(mCurItem);
            if (cur != null) mAdapter.setPrimaryItem(this, mCurItem, cur.object);
            mAdapter.finishUpdate(this);
        } finally {
            mPopulating = false;
        }
        if (mCurItem != populatedItem) populate();
        requestLayout();
    }

    private ItemInfo infoForPosition(int position) {
        for (ItemInfo ii : mItems) if (ii.position == position) return ii;
        return null;
    }

    private ItemInfo infoForChild(View child) {
        for (ItemInfo ii : mItems) if (mAdapter.isViewFromObject(child, ii.object)) return ii;
        return null;
    }

    private int pageWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private void scrollToCurrent() {
        scrollTo(mCurItem * pageWidth(), 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int childWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int childHeight = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            child.measure(MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l - getPaddingLeft() - getPaddingRight();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            ItemInfo ii = mAdapter == null ? null : infoForChild(child);
            int left = getPaddingLeft() + (ii != null ? ii.position * width : 0);
            child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(),
                    getPaddingTop() + child.getMeasuredHeight());
        }
        scrollToCurrent();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - mDownX);
                if (dx > mTouchSlop && dx > Math.abs(ev.getY() - mDownY)) mDragging = true;
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mAdapter == null || mAdapter.getCount() == 0) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
                float dx = ev.getX() - mDownX;
                mDragging = false;
                // Only the drag distance matters here, a quarter of a page; the library also turns
                // the page on a fast fling, judged by velocity.
                if (Math.abs(dx) > pageWidth() / 4f) setCurrentItem(mCurItem + (dx < 0 ? 1 : -1), true);
                return true;
        }
        return true;
    }
}
