/*
 * Vertical LinearLayout that scrolls its header and middle children out of view, then passes the
 * rest of each vertical scroll to a scrollable view found in its last child: that child itself,
 * one of its direct children, or the current page of a ViewPager. Touches are claimed once a
 * vertical move passes touch slop, offered first to a nested scrolling parent, then split by
 * scrollBy between this layout's own offset and the target. Flings run on an OverScroller that
 * computeScroll polls. onMeasure records headerHeight, middleHeight and viewportHeight, which
 * scrollBy and canScrollVertically use to find how far the layout itself may scroll. A
 * RecyclerView-style scroll state is reported to ScrollListeners, a downward drag at the very top
 * is reported as a pull, and settling at the bottom of a StickyRecyclerView asks it to load more.
 */
package com.app.ui.view;

import android.content.Context;

import com.shejiao.liveup.R;

import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.OverScroller;
import android.widget.ScrollView;

import androidx.core.view.MotionEventCompat;
import androidx.core.view.NestedScrollingChild2;
import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.ScrollingView;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class StickyLayout extends LinearLayout implements NestedScrollingChild2 {
    /**
     * Height of the first child plus its vertical margins, set in onMeasure; scrollTo also uses it
     * as the upper bound of this layout's own offset.
     */
    private int headerHeight;
    /**
     * Sum of (middleMarginTop + height with margins) over every child between the first and the
     * last; rebuilt on each measure.
     */
    private int middleHeight;
    /**
     * Height size of the latest height measure spec, taken as the visible height.
     */
    private int viewportHeight;
    /**
     * View that receives scrolling once this layout has scrolled as far as it may; null until
     * found, and cast to View wherever it is used.
     */
    private ScrollingView scrollTarget;

    private PullListener pullListener;
    /**
     * Pull distance last reported to pullListener in pixels; zero when no pull is in progress.
     */
    private float pullDistance;

    /**
     * Holds RecyclerView.SCROLL_STATE_* values so listeners can treat this layout like a
     * RecyclerView.
     */
    private int scrollState;
    private List<ScrollListener> scrollListeners;

    /**
     * Kept as a single instance so the ViewPager callbacks can remove it from the old page's
     * RecyclerView and add it to the new one.
     */
    private final RecyclerView.OnScrollListener targetScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView rv, int dx, int dy) {
            notifyScrolled(dy);
        }
    };

    /**
     * Total distance a nested parent has moved this view during the current gesture; added to the
     * velocity-tracker copy of each event so velocity is measured in steady coordinates. Reset on
     * ACTION_DOWN.
     */
    private final int[] scrollOffset = new int[2];

    private NestedScrollingChildHelper nestedHelper;
    /**
     * Scratch output arrays for nested dispatch, reused on every move so no arrays are allocated
     * per event.
     */
    private final int[] offsetInWindow = new int[2];
    private final int[] consumed = new int[2];
    private int activePointerId;
    private int initialX;
    private int lastX;
    /**
     * Baseline for the slop test and for the pull distance; moved forward whenever a move actually
     * scrolls, so a pull is measured from where scrolling stopped.
     */
    private int initialY;
    private int lastY;
    private int touchSlop;
    private int minFlingVelocity;
    private int maxFlingVelocity;

    /**
     * Added to each middle child's height and subtracted from the scroll limit, so the layout
     * stops scrolling itself this many pixels short of the full header and middle height.
     */
    private int middleMarginTop;
    private VelocityTracker velocityTracker;
    private OverScroller scroller;
    /**
     * Scroller position at the previous computeScroll step; each step scrolls by the difference
     * from it.
     */
    private int lastFlingY;

    /**
     * Receives state changes and scroll deltas with the RecyclerView target as the source; both
     * are only delivered while the target is a RecyclerView.
     */
    public interface ScrollListener {
        void onStateChanged(RecyclerView rv, int newState);

        void onScrolled(RecyclerView rv, int dy);
    }

    /**
     * Told how far the content is dragged down past the top, and when that drag is released.
     */
    interface PullListener {
        void onPull(int distance);

        void onRelease();
    }

    public StickyLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Reads the middle margin attribute when attributes are given, then sets up vertical
     * orientation, idle state, nested scrolling, the fling scroller and the touch thresholds. The
     * VelocityTracker obtained here is recycled on detach.
     */
    public StickyLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.StickyLayoutAttrs);
            middleMarginTop = typedArray.getDimensionPixelSize(R.styleable.StickyLayoutAttrs_sly_middleMarginTop, 0);
            typedArray.recycle();
        }
        setOrientation(LinearLayout.VERTICAL);
        scrollState = RecyclerView.SCROLL_STATE_IDLE;
        nestedHelper = new NestedScrollingChildHelper(this);
        setNestedScrollingEnabled(true);
        scroller = new OverScroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        velocityTracker = VelocityTracker.obtain();
        maxFlingVelocity = ViewConfiguration.get(context).getScaledMaximumFlingVelocity();
        minFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
    }

    /**
     * Returns early when the state does not change, so listeners only see real transitions.
     */
    private void setScrollState(int newState) {
        if (scrollState == newState) return;

        scrollState = newState;
        if (!(scrollTarget instanceof RecyclerView)) return;

        if (scrollListeners != null)
            for (ScrollListener rv : scrollListeners) {
                if (rv == null) continue;
                rv.onStateChanged((RecyclerView) scrollTarget, scrollState);
            }

        // Only a move into IDLE goes on to the load-more check.
        if (newState != RecyclerView.SCROLL_STATE_IDLE) return;

        if (scrollTarget instanceof StickyRecyclerView) {
            StickyRecyclerView rv = (StickyRecyclerView) scrollTarget;
            // 内容不足一屏或仍可向下滚动时，不触发加载更多
            if (headerHeight + middleHeight + rv.getMeasuredHeight() < viewportHeight || canScrollVertically(1))
                return;

            // Example: header 200, middle 100 and list 400 in an 800 viewport give 700 < 800, so
            // this line is not reached; with a 600 list the total is 900, and the call happens
            // only once the layout can no longer scroll down.
            rv.triggerLoadMore();
        }
    }

    /**
     * Reports the layout's own scroll steps in the same form the target RecyclerView reports its
     * steps, so listeners can add up the total content movement.
     */
    private void notifyScrolled(int dy) {
        if (scrollListeners == null) return;

        if (!(scrollTarget instanceof RecyclerView)) return;

        for (ScrollListener listener : scrollListeners) {
            if (listener == null) continue;

            listener.onScrolled((RecyclerView) scrollTarget, dy);
        }
    }

    /**
     * Returns the parent if it scrolls itself, else the first direct child that does; it looks one
     * level deep only and returns null when none is found.
     */
    private ScrollingView findScrollingChild(ViewGroup parent) {
        if (parent instanceof ScrollingView) return (ScrollingView) parent;

        int childCount = parent.getChildCount();

        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            if (child instanceof ScrollingView) {
                return (ScrollingView) child;
            }
        }
        return null;
    }

    /**
     * Returns null when no page matches, including before layout when the page width is not yet
     * positive.
     */
    private ScrollingView findPagerScrollingChild(ViewPager pager) {
        if (pager == null) return null;

        // The current item's page is the child laid out at its place; child order need not follow item order.
        View childPage = null;
        int pageWidth = pager.getWidth() - pager.getPaddingLeft() - pager.getPaddingRight();
        for (int i = 0; i < pager.getChildCount() && pageWidth > 0; i++) {
            View page = pager.getChildAt(i);
            // Page index comes from the page's left edge: with no padding and a 1080 px width, a
            // page at left 2160 gives 2160 / 1080 = 2 and matches current item 2. If more than one
            // page matches, the last one wins.
            if ((page.getLeft() - pager.getPaddingLeft()) / pageWidth == pager.getCurrentItem()) childPage = page;
        }

        ScrollingView scrollingChild = null;
        if (childPage instanceof ScrollingView) {
            scrollingChild = (ScrollingView) childPage;
        } else if (childPage instanceof ViewGroup) {
            scrollingChild = findScrollingChild((ViewGroup) childPage);
        }

        return scrollingChild;
    }

    /**
     * Makes the new pointer the active one and rebases both the start and last positions to it, so
     * the next move does not jump by the distance between fingers.
     */
    private void onPointerDown(MotionEvent e) {
        final int index = MotionEventCompat.getActionIndex(e);
        final int id = e.getPointerId(index);

        activePointerId = id;
        initialX = lastX = (int) (e.getX(index) + 0.5f);
        initialY = lastY = (int) (e.getY(index) + 0.5f);
    }

    /**
     * When the active pointer lifts, tracking moves to the other of the first two pointers and
     * rebases to its position.
     */
    private void onPointerUp(MotionEvent e) {
        final int index = MotionEventCompat.getActionIndex(e);

        if (e.getPointerId(index) == activePointerId) {
            final int newIndex = index == 0 ? 1 : 0;
            activePointerId = e.getPointerId(newIndex);
            initialX = lastX = (int) (e.getX(newIndex) + 0.5f);
            initialY = lastY = (int) (e.getY(newIndex) + 0.5f);
        }
    }

    private void stopFling() {
        if (scroller != null && !scroller.isFinished())
            scroller.abortAnimation();
    }

    /**
     * Moves the target back by its current offset and this layout to 0, reports the combined
     * distance once, and wraps it in SETTLING then IDLE so listeners see a settle finish; the IDLE
     * transition can also run the load-more check. Needs a non-null scrollTarget. Example: target
     * offset 300 and own offset 150 report -450.
     */
    public void resetScrollPosition() {
        stopFling();
        setScrollState(RecyclerView.SCROLL_STATE_SETTLING);
        int scrollOffset = scrollTarget.computeVerticalScrollOffset();
        int oldY = getScrollY();
        ((View) scrollTarget).scrollBy(0, -scrollOffset);
        scrollTo(0, 0);
        notifyScrolled(-scrollOffset - oldY);
        setScrollState(RecyclerView.SCROLL_STATE_IDLE);
    }

    /**
     * The scroller starts at 0 with unbounded limits; computeScroll turns its position changes
     * into scrollBy steps, so the real bounds come from scrollBy, which aborts the fling when
     * nothing more can move.
     */
    public void fling(int velocityY) {
        lastFlingY = 0;
        scroller.fling(0, 0, 0, velocityY, 0, 0, -Integer.MAX_VALUE, Integer.MAX_VALUE);
        invalidate();
    }

    /**
     * The first child gets the normal width spec but an UNSPECIFIED height, so the header keeps
     * its full content height even when it is taller than this layout.
     */
    protected void measureFirstChild(View child, int widthMeasureSpec, int heightMeasureSpec) {
        final ViewGroup.LayoutParams lp = child.getLayoutParams();

        final int horizontalPadding = getPaddingLeft() + getPaddingRight();
        final int verticalPadding = getPaddingTop() + getPaddingBottom();

        // 以父控件的内容宽度作为大小固定值，根据控件的宽度规则来计算控件的宽度模式
        final int childWidthSpec = getChildMeasureSpec(widthMeasureSpec, horizontalPadding, lp.width);
        // 以父控件的内容高度作为参考值，不限制控件的高度
        final int childHeightSpec = MeasureSpec.makeMeasureSpec(Math.max(0, MeasureSpec.getSize(heightMeasureSpec) - verticalPadding), MeasureSpec.UNSPECIFIED);

        child.measure(childWidthSpec, childHeightSpec);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        int childCount = getChildCount();

        // At least two children are needed: the last child holds the scrolling target.
        if (childCount < 2) return;

        View child = getChildAt(childCount - 1);

        // Pages have no positions until layout, so the target is resolved after the first global
        // layout and again on each page selection, with the shared listener moved to the new page.
        if (child instanceof ViewPager) {
            final ViewPager pager = (ViewPager) child;
            pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    if (scrollTarget instanceof RecyclerView)
                        ((RecyclerView) scrollTarget).removeOnScrollListener(targetScrollListener);
                    scrollTarget = findPagerScrollingChild(pager);
                    if (scrollTarget instanceof RecyclerView)
                        ((RecyclerView) scrollTarget).addOnScrollListener(targetScrollListener);
                }
            });
            pager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    ViewTreeObserver vto = pager.getViewTreeObserver();
                    // Removed at once so the target is resolved only on the first layout pass;
                    // later page changes go through onPageSelected.
                    vto.removeOnGlobalLayoutListener(this);

                    scrollTarget = findPagerScrollingChild(pager);
                    if (scrollTarget instanceof RecyclerView) {
                        // Removing before adding keeps the listener registered once even if it was
                        // already added; notifyScrolled(0) tells listeners about the newly found
                        // target.
                        notifyScrolled(0);
                        ((RecyclerView) scrollTarget).removeOnScrollListener(targetScrollListener);
                        ((RecyclerView) scrollTarget).addOnScrollListener(targetScrollListener);
                    }
                }
            });
            return;
        }

        // Outside the ViewPager case the target is found once here and gets its own listener.
        if (child instanceof ViewGroup) {
            scrollTarget = findScrollingChild((ViewGroup) child);
        }

        if (scrollTarget instanceof RecyclerView) {
            ((RecyclerView) scrollTarget).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView rv, int dx, int dy) {
                    notifyScrolled(dy);
                }
            });
        }

    }

    /**
     * Upward scrolling is reported only from this layout's own offset. Downward, it is true if the
     * target can still scroll or this layout is below its limit. Example: header 300, middle 100,
     * target 1200, viewport 1000, margin 50 give total 1600 and limit 1600 - 1000 - 50 = 550. The
     * downward branch needs a non-null scrollTarget.
     */
    @Override
    public boolean canScrollVertically(int direction) {
        if (direction < 0) return getScrollY() > 0;

        View view = ((View) scrollTarget);
        if (view.canScrollVertically(1))
            return true;

        int totalHeight, dstHeight;
        totalHeight = headerHeight + middleHeight + view.getMeasuredHeight();

        if (totalHeight <= viewportHeight)
            return false;

        dstHeight = totalHeight > viewportHeight ? totalHeight - viewportHeight - middleMarginTop : 0;

        return getScrollY() < dstHeight;
    }

    /**
     * Every event is fed to the velocity tracker here, since events before interception never
     * reach onTouchEvent.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        velocityTracker.addMovement(e);

        boolean ret = false;

        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                final int index = e.getActionIndex();
                activePointerId = e.getPointerId(index);
                initialX = lastX = (int) (e.getX() + 0.5f);
                initialY = lastY = (int) (e.getY() + 0.5f);

                scrollOffset[0] = scrollOffset[1] = 0;
                startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL, ViewCompat.TYPE_TOUCH);
                // A new touch catches a running fling and stops it.
                stopFling();
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                onPointerDown(e);
                break;

            case MotionEvent.ACTION_POINTER_UP:
                onPointerUp(e);
                break;

            case MotionEvent.ACTION_MOVE:
                int pointIndex = e.findPointerIndex(activePointerId);
                if (pointIndex < 0) {
                    return false;
                }
                lastX = (int) (e.getX(pointIndex) + 0.5f);
                lastY = (int) (e.getY(pointIndex) + 0.5f);
                final int dx = lastX - initialX;

                // Claims the gesture once vertical travel reaches touch slop and is larger than
                // horizontal travel; from then on onTouchEvent moves the content, and
                // StickyRecyclerView children never intercept to move themselves.
                if (Math.abs(initialY - lastY) >= touchSlop && Math.abs(lastY - initialY) > Math.abs(dx)) {
                    initialY = lastY;
                    ret = true;
                }
                break;

            // Reaching UP here means the gesture was never claimed, so the nested scroll ends and
            // the state returns to idle.
            case MotionEvent.ACTION_UP:
                stopNestedScroll(ViewCompat.TYPE_TOUCH);
                setScrollState(RecyclerView.SCROLL_STATE_IDLE);
                break;
        }

        return ret;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Copy used only for velocity tracking; it is shifted by the nested offsets and recycled
        // before each return.
        final MotionEvent vtev = MotionEvent.obtain(e);
        int action = e.getActionMasked();
        boolean eventAddedToVelocityTracker = false;

        if (action == MotionEvent.ACTION_DOWN) {
            scrollOffset[0] = scrollOffset[1] = 0;
        }
        vtev.offsetLocation(scrollOffset[0], scrollOffset[1]);

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                final int index = MotionEventCompat.getActionIndex(e);
                activePointerId = e.getPointerId(index);
                // Remember where we started
                initialX = lastX = (int) (e.getX() + 0.5f);
                initialY = lastY = (int) (e.getY() + 0.5f);
                startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL, ViewCompat.TYPE_TOUCH);
                break;

            case MotionEvent.ACTION_POINTER_DOWN: {
                onPointerDown(e);
                break;
            }

            case MotionEvent.ACTION_POINTER_UP: {
                onPointerUp(e);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                int pointIndex = e.findPointerIndex(activePointerId);
                if (pointIndex < 0) {
                    vtev.recycle();
                    return false;
                }

                final int x = (int) (e.getX(pointIndex) + 0.5f);
                final int y = (int) (e.getY(pointIndex) + 0.5f);
                int dx = 0;
                // Positive when the finger moves up, which scrolls the content toward its end.
                int dy = lastY - y;
                // Total travel since initialY; negative means the finger is below its start point.
                int checkedDy = initialY - y;

                // A nested parent gets the first share of the move; what it consumes is taken off
                // dy.
                if (dispatchNestedPreScroll(0, dy, consumed, offsetInWindow, ViewCompat.TYPE_TOUCH)) {
                    dx -= consumed[0];
                    dy -= consumed[1];
                    vtev.offsetLocation(offsetInWindow[0], offsetInWindow[1]);
                    // Updated the nested offsets
                    scrollOffset[0] += offsetInWindow[0];
                    scrollOffset[1] += offsetInWindow[1];
                }

                if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                    setScrollState(RecyclerView.SCROLL_STATE_DRAGGING);
                }

                checkedDy -= consumed[1];

                boolean cannotScrolled = scrollTarget == null || !((View) scrollTarget).canScrollVertically(-1);

                // Pull case: the finger went down while both this layout and the target are at the
                // top, or there is no target. Example: initialY 500 and y 620 give checkedDy -120,
                // reported as onPull(120).
                if (checkedDy < 0 && getScrollY() <= 0 && cannotScrolled) {
                    if (pullListener != null)
                        pullListener.onPull(-checkedDy);
                    pullDistance = -checkedDy;
                } else if (pullDistance > 0) {
                    pullDistance = 0;
                    if (pullListener != null)
                        pullListener.onPull((int) pullDistance);
                } else {
                    // Rebasing lastY and initialY to the current point (less any shift the parent
                    // made) measures the next move and any later pull from here.
                    lastX = x - offsetInWindow[0];
                    initialY = lastY = y - offsetInWindow[1];

                    final int oldScrollY = getScrollY();
                    final int oldTargetY = scrollTarget != null ? scrollTarget.computeVerticalScrollOffset() : 0;
                    scrollBy(0, dy);
                    // scrollBy may move this layout or the target, so both offsets are compared.
                    // Example: dy 40 with 25 px left before the layout's limit gives scrolledY 25,
                    // and the other 15 are offered to the parent as unconsumed.
                    final int scrolledY = getScrollY() - oldScrollY
                            + (scrollTarget != null ? scrollTarget.computeVerticalScrollOffset() - oldTargetY : 0);
                    if (dispatchNestedScroll(0, scrolledY, dx, dy - scrolledY, offsetInWindow)) {
                        lastX -= offsetInWindow[0];
                        lastY -= offsetInWindow[1];
                        vtev.offsetLocation(offsetInWindow[0], offsetInWindow[1]);
                        scrollOffset[0] += offsetInWindow[0];
                        scrollOffset[1] += offsetInWindow[1];
                    }
                }
                break;
            }

            case MotionEvent.ACTION_UP: {
                velocityTracker.addMovement(vtev);
                eventAddedToVelocityTracker = true;
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                // Negated so a positive value moves the content toward its end, the same sign as
                // dy.
                float velocityY = -velocityTracker.getYVelocity(activePointerId);
                velocityTracker.clear();
                if (Math.abs(velocityY) > minFlingVelocity) {
                    // If the parent takes no pre-fling, it is told that this view consumes the
                    // fling, a non-touch nested scroll starts so computeScroll can offer steps to
                    // the parent, and the scroller runs.
                    if (!dispatchNestedPreFling(0, velocityY)) {
                        dispatchNestedFling(0, velocityY, true);
                        startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL, ViewCompat.TYPE_NON_TOUCH);
                        setScrollState(RecyclerView.SCROLL_STATE_SETTLING);
                        fling((int) velocityY);
                    } else {
                        setScrollState(RecyclerView.SCROLL_STATE_IDLE);
                    }
                } else {
                    // A slow release goes idle only from DRAGGING, leaving any other state as it
                    // is.
                    if (scrollState == RecyclerView.SCROLL_STATE_DRAGGING)
                        setScrollState(RecyclerView.SCROLL_STATE_IDLE);
                }

                // A release is reported only after a pull that ends with this layout at the top.
                if (getScrollY() <= 0 && pullDistance > 0 && pullListener != null) {
                    pullListener.onRelease();
                }
                pullDistance = 0;

                stopNestedScroll(ViewCompat.TYPE_TOUCH);

                break;
            }

            // Cancel resets a pull to 0 without calling onRelease.
            case MotionEvent.ACTION_CANCEL: {
                velocityTracker.clear();
                if (pullDistance > 0) {
                    pullDistance = 0;
                    if (pullListener != null)
                        pullListener.onPull(0);
                }
                if (scrollState == RecyclerView.SCROLL_STATE_DRAGGING)
                    setScrollState(RecyclerView.SCROLL_STATE_IDLE);
                stopNestedScroll(ViewCompat.TYPE_TOUCH);
                break;
            }
        }

        // UP was already added and the tracker cleared, so adding it again would leave it in the
        // cleared tracker.
        if (!eventAddedToVelocityTracker) {
            velocityTracker.addMovement(vtev);
        }
        vtev.recycle();
        // Always consumes the event, so this layout receives the rest of the gesture.
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // The spec's size is stored as the viewport before any child changes heightMeasureSpec.
        viewportHeight = heightSize;

        // 子控件中的最大宽度与所有子控件的高度之和
        int measureWidth = 0;
        int measureHeight = 0;

        // 子控件数目决定了循环次数
        int count = getChildCount();

        middleHeight = 0;
        int spec;

        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            // Middle children come before the last one in the loop, so middleHeight is complete
            // here. Example: size 1000 with middle 150 gives the last child 850, with the parent's
            // mode kept.
            if (i == count - 1) {
                // 最后一个子控件的可用高度需减去中间控件的高度
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(heightSize - middleHeight, heightMode);
            }

            final ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) child.getLayoutParams();

            // 子控件的宽度
            int width = 0;
            // 子控件的高度
            int height = 0;

            spec = widthMeasureSpec;

            if (i == 0) {
                measureFirstChild(child, spec, heightMeasureSpec);
            } else {
                measureChild(child, spec, heightMeasureSpec);
            }


            View dstContent = child;

            // For a ScrollView the size of its first child is used, which is the full content and
            // not the ScrollView's own size.
            if (child instanceof ScrollView) {
                // 如果是ScrollView，则使用其内部子控件的尺寸
                ScrollView scrollView = (ScrollView) child;
                View innerLayout = scrollView.getChildAt(0);

                dstContent = innerLayout;
            }

            width += (dstContent.getMeasuredWidth() + params.leftMargin + params.rightMargin);
            height += (dstContent.getMeasuredHeight() + params.topMargin + params.bottomMargin);

            // 记录宽度的最大值
            measureWidth = Math.max(measureWidth, width);
            // 记录所有子控件相加的高度
            measureHeight += height;

            // Only header and middle heights are stored; the last child's height is read from the
            // target's measured height when scrolling.
            if (i == 0) {
                headerHeight = height;
            } else if (i < count - 1) {
                middleHeight += (middleMarginTop + height);
            }
        }

        // Without an EXACTLY mode the size wraps the widest child and the summed heights plus
        // padding.
        if (widthMode != MeasureSpec.EXACTLY)
            widthSize = measureWidth + getPaddingLeft() + getPaddingRight();
        if (heightMode != MeasureSpec.EXACTLY)
            heightSize = measureHeight + getPaddingTop() + getPaddingBottom();

        // The measured height is never below the viewport.
        if (heightSize < viewportHeight) heightSize = viewportHeight;
        setMeasuredDimension(widthSize, heightSize);

    }

    /**
     * Each frame moves by the scroller's change since lastFlingY, offering it first to the nested
     * parent; once the scroller is finished, a SETTLING state ends the non-touch nested scroll and
     * goes idle.
     */
    @Override
    public void computeScroll() {
        if (!scroller.computeScrollOffset()) {
            if (scrollState == RecyclerView.SCROLL_STATE_SETTLING) {
                stopNestedScroll(ViewCompat.TYPE_NON_TOUCH);
                setScrollState(RecyclerView.SCROLL_STATE_IDLE);
            }
            return;
        }

        int scrollY = scroller.getCurrY();

        int dy = scrollY - lastFlingY;
        // This local shadows the field, which is why the array is reached through this.consumed.
        int consumed = dy;

        if (dispatchNestedPreScroll(0, dy, this.consumed, null, ViewCompat.TYPE_NON_TOUCH))
            consumed -= this.consumed[1];

        // scrollBy aborts the scroller when neither this layout nor the target can move, so the
        // next frame ends the fling.
        scrollBy(0, consumed);
        lastFlingY = scrollY;

        // Requests another frame so computeScroll keeps running until the scroller finishes.
        invalidate();
    }

    @Override
    public void scrollBy(int x, int y) {
        // With no target, nothing scrolls at all, not even this layout.
        if (y == 0 || scrollTarget == null) return;

        final View child = ((View) scrollTarget);

        // 向上滑动时先滚动本布局再滚动列表，向下滑动时先滚动列表再滚动本布局
        final int oldY = getScrollY();
        if (y > 0) {
            // Same limit as canScrollVertically: total content height minus viewport minus
            // middleMarginTop, or 0 when the content fits.
            int dstHeight = 0;
            int totalHeight = headerHeight + middleHeight + child.getMeasuredHeight();
            if (totalHeight > viewportHeight) {
                dstHeight = totalHeight - viewportHeight - middleMarginTop;
            }

            if (oldY < dstHeight) {
                // The step is clamped at the limit; the part past it is not passed to the target
                // in this call, and the next step goes to the target.
                if (y + oldY > dstHeight)
                    y = dstHeight - oldY;
                super.scrollBy(x, y);
                notifyScrolled(y);
            } else if (child.canScrollVertically(1)) {
                int scrollOffset = scrollTarget.computeVerticalScrollOffset();
                int scrollRange = scrollTarget.computeVerticalScrollRange();
                int extent = scrollTarget.computeVerticalScrollExtent();
                // Clamped so offset + extent stays within the range. Example: offset 900, extent
                // 800, range 1750 and y 100 give 1800 > 1750, so the target scrolls 50.
                child.scrollBy(x, (y + scrollOffset + extent) > scrollRange ? scrollRange - scrollOffset - extent : y);
            } else if (scrollState == RecyclerView.SCROLL_STATE_SETTLING) {
                stopFling();
            }
        } else {
            if (child.canScrollVertically(-1)) { // 列表未到顶部时先滚动列表
                final int scrollOffset = scrollTarget.computeVerticalScrollOffset();
                // Clamped so the target stops at offset 0 rather than going past its top.
                child.scrollBy(x, (y + scrollOffset) < 0 ? -scrollOffset : y);
            } else if (oldY > 0) {
                if (oldY + y < 0)
                    y = -oldY;
                super.scrollBy(x, y);
                // Only this layout's own moves are reported here; the target's moves reach
                // listeners through its RecyclerView scroll listener.
                notifyScrolled(y);
            } else if (scrollState == RecyclerView.SCROLL_STATE_SETTLING) {
                stopFling();
            }
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        // Keeps the own offset within 0..headerHeight; View.scrollBy goes through scrollTo, so the
        // super.scrollBy calls above are bounded here as well.
        if (y < 0) y = 0;
        if (y > headerHeight) y = headerHeight;
        if (y != getScrollY()) {
            super.scrollTo(x, y);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Gets a new tracker when the view is attached again after a detach recycled the old one.
        if (velocityTracker == null)
            velocityTracker = VelocityTracker.obtain();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The tracker is returned to the pool and nulled so a later attach obtains a fresh one.
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    public int getHeaderHeight() {
        return headerHeight;
    }

    /**
     * scrollBy and canScrollVertically read this at once; middleHeight only includes it after the
     * next measure.
     */
    public void setMiddleViewMarginTop(int margin) {
        middleMarginTop = margin;
    }

    /**
     * The list is created on first use; duplicates and nulls are accepted, and nulls are skipped
     * when notifying.
     */
    public void addScrollListener(ScrollListener l) {
        if (scrollListeners == null)
            scrollListeners = new ArrayList<>();
        scrollListeners.add(l);
    }

    /**
     * Holds a single pull listener; a new call replaces the previous one.
     */
    void setOnRefreshListener(PullListener listener) {
        pullListener = listener;
    }

    /**
     * @return true if nested scrolling is enabled
     * @see ViewCompat#isNestedScrollingEnabled(View)
     */
    @Override
    public boolean isNestedScrollingEnabled() {
        return nestedHelper.isNestedScrollingEnabled();
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        nestedHelper.setNestedScrollingEnabled(enabled);
    }

    /**
     * @param axes Flags consisting of a combination of {@link ViewCompat#SCROLL_AXIS_HORIZONTAL} and/or
     *             {@link ViewCompat#SCROLL_AXIS_VERTICAL}.
     * @param type the type of input which cause this scroll event
     * @return true if a cooperative parent was found and nested scrolling has been enabled for
     * the current gesture.
     * @see #stopNestedScroll(int)
     * @see #dispatchNestedPreScroll(int, int, int[], int[], int)
     * @see #dispatchNestedScroll(int, int, int, int, int[], int)
     */
    @Override
    public boolean startNestedScroll(int axes, int type) {
        return nestedHelper.startNestedScroll(axes, type);
    }

    /**
     * @param type the type of input which cause this scroll event
     * @see #startNestedScroll(int, int)
     */
    @Override
    public void stopNestedScroll(int type) {
        nestedHelper.stopNestedScroll(type);
    }

    /**
     * @param type the type of input which cause this scroll event
     * @return whether the view has a parent it's possible to nested-scroll with
     * @see #startNestedScroll(int, int)
     */
    @Override
    public boolean hasNestedScrollingParent(int type) {
        return nestedHelper.hasNestedScrollingParent(type);
    }

    /**
     * @param dxConsumed          Horizontal distance in pixels consumed by this view during this scroll step.
     * @param dyConsumed          Vertical distance in pixels consumed by this view during this scroll step.
     * @param dxUnconsumed        Horizontal scroll distance in pixels not consumed by this view.
     * @param dyUnconsumed        Vertical scroll distance in pixels not consumed by this view.
     * @param offsetInWindow      Optional. If not null, on return this will contain the offset in local window
     *                            coordinates of
     *                            the view from before this operation to after it completes. View implementations
     *                            may use this
     *                            to retain a consistent local coordinate space during dispatch operations.
     * @param type                The type of input which cause this scroll event.
     * @return true if the event was dispatched, false if it could not be dispatched.
     */
    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow, int type) {
        return nestedHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, type);
    }

    /**
     * @param dx          Horizontal scroll distance in pixels
     * @param dy          Vertical scroll distance in pixels
     * @param consumed    Output parameter {@code int[2]}. If not null, on return this will contain
     *                    information
     *                    about how the nested scroll parent consumed the scroll distance.
     *                    <ul>
     *                    <li>{@code consumed[0]} contains consumed scroll distance for the
     *                    horizontal axis</li>
     *                    <li>{@code consumed[1]} contains consumed scroll distance for the
     *                    vertical axis</li>
     *                    </ul>
     * @param offsetInWindow Optional. If not null, on return this will contain the offset in local window
     *                       coordinates of
     *                       the view from before this operation to after it completes. View implementations
     *                       may use this
     *                       to retain a consistent local coordinate space during dispatch operations.
     * @param type           the type of input which cause this scroll event
     * @return true if the parent consumed some or all of the scroll delta
     * @see #dispatchNestedScroll(int, int, int, int, int[], int)
     */
    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow, int type) {
        return nestedHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, type);
    }

    /**
     * @param dxConsumed          Horizontal distance in pixels consumed by this view during this scroll step.
     * @param dyConsumed          Vertical distance in pixels consumed by this view during this scroll step.
     * @param dxUnconsumed        Horizontal scroll distance in pixels not consumed by this view.
     * @param dyUnconsumed        Vertical scroll distance in pixels not consumed by this view.
     * @param offsetInWindow      Optional. If not null, on return this will contain the offset in local window
     *                            coordinates of
     *                            the view from before this operation to after it completes. View implementations
     *                            may use this
     *                            to retain a consistent local coordinate space during dispatch operations.
     * @return true if the event was dispatched, false if it could not be dispatched.
     */
    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        return nestedHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    /**
     * The overloads without a type delegate to the helper, which handles them as touch-type nested
     * scrolling.
     */
    @Override
    public boolean startNestedScroll(int axes) {
        return nestedHelper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        nestedHelper.stopNestedScroll();
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return nestedHelper.hasNestedScrollingParent();
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return nestedHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    /**
     * Called on release after a fast enough drag, reporting the fling as consumed by this view.
     */
    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return nestedHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return nestedHelper.dispatchNestedPreFling(velocityX, velocityY);
    }
}
