/*
 * Container that pages horizontally by dragging. Once a drag passes the touch slop and is more
 * horizontal than vertical, it is taken from the children, and onTouchEvent moves the content
 * through scrollX. On release, a drag that last reached a third of the width animates a full width
 * in its direction and tells the ScrollListener about the next or previous page; a shorter drag
 * animates back to 0. scrollLocked, set during a page animation or by setIsStopScroll, makes both
 * touch methods skip all handling.
 */
package com.zalveren.miaolive.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;

import androidx.core.view.MotionEventCompat;

public class VideoRelativeLayout extends RelativeLayout {

    private int lastX;
    private int lastY;

    /**
     * Cached in onMeasure and used both for the one-third threshold and as the page animation
     * target.
     */
    private int measuredWidth;

    private int touchSlop;

    private boolean blockNextPage = false;
    private boolean blockPrevPage = false;

    private boolean scrollLocked = false;
    /**
     * Moves by one per page swipe unless that direction is blocked, and is compared with pageLimit
     * when the page animation ends.
     */
    private int pageOffset = 0;
    private int pageLimit = 0;

    private boolean pendingFlag = false;
    private ScrollListener scrollListener;
    private VelocityTracker velocityTracker;

    /**
     * The pointer whose coordinates drive the drag; it is looked up by id on each move because
     * pointer indexes shift as fingers go down and up.
     */
    private int activePointerId;
    /**
     * Drag origin: distances are measured from it, not from the previous event.
     */
    private int downX;
    private int downY;
    /**
     * Result of the last qualifying move; ACTION_UP pages only when this is true.
     */
    private boolean swipeTriggered;

    public VideoRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.touchSlop = ViewConfiguration.get(context)
                .getScaledTouchSlop();
        this.velocityTracker = VelocityTracker.obtain();
    }

    /**
     * Moves only horizontally and keeps the current vertical scroll.
     */
    private void applyAnimatedScroll(ValueAnimator animator) {
        this.scrollTo((Integer) animator.getAnimatedValue(), getScrollY());
    }

    /**
     * A newly pressed finger takes over the drag, and the origin is reset to it, so dx restarts
     * from zero at that finger.
     */
    private void onPointerDown(MotionEvent event) {
        int idx = MotionEventCompat.getActionIndex(event);
        this.activePointerId = event.getPointerId(idx);
        this.downX = this.lastX = (int) (event.getX(idx) + 0.5f);
        this.downY = this.lastY = (int) (event.getY(idx) + 0.5f);
    }

    /**
     * When the active finger lifts, the drag passes to index 1 if the lifted finger was index 0,
     * or to index 0 otherwise, and the origin is reset to it.
     */
    private void onPointerUp(MotionEvent event) {
        int idx = MotionEventCompat.getActionIndex(event);
        int pointerId = event.getPointerId(idx);
        if (pointerId == this.activePointerId) {
            idx = (idx == 0) ? 1 : 0;
            this.activePointerId = event.getPointerId(idx);
            this.downX = this.lastX = (int) (event.getX(idx) + 0.5f);
            this.downY = this.lastY = (int) (event.getY(idx) + 0.5f);
        }
    }

    /**
     * Animates scrollX from from to to over 200 ms. Direction 0 is a plain return to rest and ends
     * with no callback. The callers pass 1 for a next-page swipe and 2 for a previous-page swipe,
     * and the sign of from chooses which callback fires.
     */
    private void animateScroll(final int direction, final int from, int to) {

        ValueAnimator update = ValueAnimator.ofInt(from, to);

        update.setDuration(200);
        update.addUpdateListener(this::applyAnimatedScroll);
        update.setInterpolator(new AccelerateDecelerateInterpolator());
        update.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                final ValueAnimator ref = update;
                ref.removeAllListeners();

                if (direction == 0) {
                    return;
                }
                // A blocked direction leaves pageOffset unchanged. If it sits at pageLimit, the
                // swipe is reported as cancelled and the scroll returns to rest.
                if (pageOffset == pageLimit) {
                    VideoRelativeLayout.this.setScrollX(0);
                    scrollLocked = false;
                    if (scrollListener != null) {
                        scrollListener.onScrollCancelled();
                    }
                    return;
                }
                // The scroll goes back to 0 for the new page; from > 0 means the content was
                // dragged left, which is the next-page direction.
                VideoRelativeLayout.this.setScrollX(0);
                if (scrollListener == null) {
                    return;
                }
                if (from > 0) {
                    scrollListener.onNextPage();
                } else {
                    scrollListener.onPrevPage();
                }
                scrollLocked = false;
            }
        });
        update.start();
    }

    public void setIsStopScroll(boolean z) {
        scrollLocked = z;
    }

    public void setOnScrollListener(ScrollListener x) {
        this.scrollListener = x;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean horizontalSwipe = false;
        // While locked, nothing is intercepted, so the children get every event.
        if (this.scrollLocked) {
            return false;
        }
        int action = event.getActionMasked();
        int idx;
        int x, y;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // The origin is recorded on every down, so later moves in this gesture are
                // measured from here even when a child handles the down.
                this.activePointerId = event.getPointerId(event.getActionIndex());
                this.downX = this.lastX = (int) (event.getX() + 0.5f);
                this.downY = this.lastY = (int) (event.getY() + 0.5f);
                break;
            case MotionEvent.ACTION_MOVE:
                // An id that is no longer present gives -1, and the event is then left to the
                // children.
                idx = event.findPointerIndex(this.activePointerId);
                if (idx < 0) {
                    return false;
                }

                x = (int) (event.getX(idx) + 0.5f);
                y = (int) (event.getY(idx) + 0.5f);
                // Example: with a slop of 16, a move 20 px left and 5 px down is intercepted, but
                // 20 px left and 30 px down is not, because the vertical part is larger.
                if (Math.abs(this.downX - x) >= this.touchSlop) {
                    float dx = x - this.downX;
                    float dy = y - this.downY;
                    if (Math.abs(dx) > Math.abs(dy)) {
                        horizontalSwipe = true;
                        // downY moves to the current y, so later vertical comparisons start from
                        // the point of interception.
                        this.downY = y;
                    }
                }
                this.lastX = x;
                this.lastY = y;
                break;
        }
        return horizontalSwipe;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.measuredWidth = getMeasuredWidth();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean swipe = false;
        // Returns true while locked, so the gesture stays with this view, yet no scrolling
        // happens.
        if (this.scrollLocked) {
            return true;
        }
        int action = event.getActionMasked();
        int idx;
        int x, y, dx, dy;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                this.activePointerId = event.getPointerId(event.getActionIndex());
                this.downX = this.lastX = (int) (event.getX() + 0.5f);
                this.downY = this.lastY = (int) (event.getY() + 0.5f);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                this.onPointerDown(event);
                break;
            case MotionEvent.ACTION_MOVE:
                idx = event.findPointerIndex(this.activePointerId);
                if (idx < 0) {
                    return false;
                }
                x = (int) (event.getX(idx) + 0.5f);
                y = (int) (event.getY(idx) + 0.5f);
                if (Math.abs(this.downX - x) >= this.touchSlop) {
                    dx = x - this.downX;
                    dy = y - this.downY;
                    if (Math.abs(dx) > Math.abs(dy)) {
                        // The scroll is the negative of the drag: a finger moving right by 100 px
                        // sets scrollX to -100, which moves the content right along with it.
                        this.setScrollX(-dx);
                        // Example: a width of 1080 gives a threshold of 360 through integer
                        // division, so a dx of 400 or -400 counts as a swipe and 300 does not.
                        // This is recomputed on each qualifying move, so dragging back under the
                        // threshold clears it.
                        swipe = dx > (this.measuredWidth / 3) || dx < -(this.measuredWidth / 3);
                        this.swipeTriggered = swipe;
                    }
                }
                this.lastX = x;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                this.onPointerUp(event);
                break;
            case MotionEvent.ACTION_UP:
                this.lastX = 0;

                // scrollX is the drag with its sign flipped: a positive value means the drag went
                // left (next page), a negative value means it went right (previous page). A
                // triggered swipe that sits at exactly 0 starts no animation.
                dx = this.getScrollX();
                if (this.swipeTriggered) {
                    if (dx != 0) {
                        // Stays locked until the page animation ends, so a new drag cannot move
                        // the content mid-animation.
                        this.scrollLocked = true;
                        if (dx >= 0) {
                            // A blocked direction still animates off but leaves pageOffset
                            // unchanged.
                            if (!blockNextPage) {
                                this.pageOffset++;
                            }
                            this.animateScroll(1, dx, this.measuredWidth);
                        } else {
                            if (!blockPrevPage) {
                                this.pageOffset--;
                            }
                            this.animateScroll(2, dx, -this.measuredWidth);
                        }
                    }
                } else {
                    // A drag that never reached the threshold slides back to 0 with no callback.
                    this.animateScroll(0, dx, 0);
                }

                break;
            case MotionEvent.ACTION_CANCEL:
                this.lastX = 0;
                // A cancelled gesture always returns to rest and never pages.
                this.animateScroll(0, this.getScrollX(), 0);
                break;
        }
        // Every event is consumed, so once this view receives a gesture it keeps the rest of it.
        return true;
    }

    /**
     * Callbacks fired when a page animation ends: onNextPage or onPrevPage after a completed
     * swipe, and onScrollCancelled when pageOffset equals pageLimit.
     */
    public interface ScrollListener {
        void onScrollCancelled();

        void onPrevPage();

        void onNextPage();
    }
}
