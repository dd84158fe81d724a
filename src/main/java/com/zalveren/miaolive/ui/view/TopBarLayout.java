/*
 * Vertical LinearLayout that acts as a nested-scrolling child and passes vertical drags and flings
 * to a cooperating parent. onInterceptTouchEvent takes a gesture from its children only once a
 * mostly-vertical drag passes the touch slop and the layout's on-screen top allows movement that
 * way. onTouchEvent then sends each move delta to the parent, first as a pre-scroll and then as a
 * scroll for the remainder. It adds up how far the parent moved this view, so the velocity tracker
 * sees steady coordinates. On lift it computes the fling velocity and offers it to the parent.
 */
package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import androidx.core.view.MotionEventCompat;
import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.VelocityTrackerCompat;
import androidx.core.view.ViewCompat;

import app.util3.DeviceUtils;

/**
 * 自定义嵌套滚动Layout
 */
public class TopBarLayout extends LinearLayout implements NestedScrollingChild {
    private VelocityTracker velocityTracker;
    private int touchSlop;
    private int maxFlingVelocity;
    private int minFlingVelocity;
    private int downX;
    private int downY;
    private int lastX;
    private int lastY;
    private int pointerId;
    /**
     * Screen-top limit in pixels (113dp) below which downward drags are no longer intercepted.
     */
    private int maxOffset;
    private final int[] windowOffset = new int[2];//触摸事件在窗口中的累计偏移
    /**
     * Shift of this view in the window reported by the last nested dispatch; reused across moves
     * so that no array is allocated per event.
     */
    private final int[] nestedOffset = new int[2];
    /**
     * Distance the parent consumed in the last pre-scroll, as x then y.
     */
    private final int[] nestedConsumed = new int[2];
    private NestedScrollingChildHelper nestedHelper;

    public TopBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        nestedHelper = new NestedScrollingChildHelper(this);
        setOrientation(LinearLayout.VERTICAL);
        setNestedScrollingEnabled(true);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        velocityTracker = VelocityTracker.obtain();
        touchSlop = configuration.getScaledTouchSlop();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        // Converted once here, so the intercept check compares plain pixel values.
        maxOffset = DeviceUtils.dpToPx(context, 113.0F);
    }

    private void saveDownPoint(MotionEvent event) {
        final int index = MotionEventCompat.getActionIndex(event);
        pointerId = event.getPointerId(index);
        // Adding 0.5 before the cast rounds positive coordinates to the nearest pixel.
        downX = lastX = (int) (event.getX(index) + 0.5f);
        downY = lastY = (int) (event.getY(index) + 0.5f);
    }

    private void onPointerUp(MotionEvent event) {
        int pointerIndex = MotionEventCompat.getActionIndex(event);
        int pointerId = event.getPointerId(pointerIndex);
        // Only the lift of the tracked pointer matters. Tracking switches to the other pointer
        // (index 1 if 0 lifted, else 0) and its position becomes the new down and last point, so
        // the next move has no jump.
        if (pointerId == this.pointerId) {
            final int newIndex = pointerIndex == 0 ? 1 : 0;
            this.pointerId = event.getPointerId(newIndex);
            downX = lastX = (int) (event.getX(newIndex) + 0.5f);
            downY = lastY = (int) (event.getY(newIndex) + 0.5f);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // Recreated if absent, so addMovement below always has a tracker to use.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(e);
        boolean intercept = false;
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                pointerId = e.getPointerId(e.getActionIndex());
                downX = lastX = (int) (e.getX() + 0.5f);
                downY = lastY = (int) (e.getY() + 0.5f);
                windowOffset[0] = windowOffset[1] = 0;
                // Announces a vertical nested scroll at the start of each gesture, so the parent
                // is set up before any move is dispatched.
                startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL);
                break;
            }
            case MotionEvent.ACTION_POINTER_DOWN:
                saveDownPoint(e);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                onPointerUp(e);
                break;
            case MotionEvent.ACTION_MOVE: {
                int index = e.findPointerIndex(pointerId);
                // The tracked pointer is not in this event, so the gesture is left alone.
                if (index < 0) {
                    return false;
                }

                final int x = (int) (e.getX(index) + 0.5f);
                final int y = (int) (e.getY(index) + 0.5f);
                int dy = downY - y;
                // Movement within the touch slop never intercepts, which lets taps and small
                // jitters reach the children.
                if ((float) Math.abs(dy) < touchSlop) {
                    intercept = false;
                } else {
                    float dx = x - downX;
                    // dy is recomputed with the opposite sign, so a positive value now means the
                    // finger moved down.
                    dy = y - downY;
                    int[] location = new int[2];
                    getLocationOnScreen(location);
                    if (Math.abs(dy) > Math.abs(dx)) {
                        //向下滑动且布局顶部仍在maxOffset之上时拦截
                        if (dy > 0 && location[1] < maxOffset) {
                            // Moving the down point to the current y makes the next move measure
                            // from here.
                            downY = y;
                            intercept = true;
                        }
                        //向上滑动且布局尚未到顶时拦截
                        if (dy < 0 && location[1] > 0) {
                            intercept = true;
                            downY = y;
                        }
                    }
                }
                lastX = x;
                lastY = y;
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                // Each gesture starts with an empty tracker, and the nested scroll ends with the
                // gesture.
                velocityTracker.clear();
                stopNestedScroll();
                break;
            }
        }
        return intercept;

    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        boolean needAddRecord = false;
        // A copy is made so the original event is not changed; it is shifted by the accumulated
        // window offset so the tracker sees coordinates that do not move as the parent moves this
        // view.
        final MotionEvent necessary = MotionEvent.obtain(e);//统一调整mEv + offset
        final int action = e.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // The offset is reset before the shift, so a new gesture does not carry the previous
            // gesture's drift.
            windowOffset[0] = windowOffset[1] = 0;
        }
        necessary.offsetLocation(windowOffset[0], windowOffset[1]);

        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                pointerId = e.getPointerId(e.getActionIndex());
                downX = lastX = (int) (e.getX() + 0.5f);
                downY = lastY = (int) (e.getY() + 0.5f);
                startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL);
                break;
            }
            case MotionEvent.ACTION_POINTER_DOWN: {
                saveDownPoint(e);
                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                onPointerUp(e);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                int index = e.findPointerIndex(pointerId);
                if (index < 0) {
                    necessary.recycle();
                    return false;
                }
                final int x = (int) (e.getX(index) + 0.5f);
                final int y = (int) (e.getY(index) + 0.5f);
                // Only vertical scrolling is dispatched. dy is positive when the finger moves up:
                // lastY 500 and y 470 give 30.
                int dx = 0, dy = lastY - y;
                //先交给父view预滚动
                if (dispatchNestedPreScroll(dx, dy, nestedConsumed, nestedOffset)) {
                    // Only the part the parent did not consume stays; if it took 20 of 30, then 10
                    // remain for the scroll step.
                    dx -= nestedConsumed[0];
                    dy -= nestedConsumed[1];
                    necessary.offsetLocation(nestedOffset[0], nestedOffset[1]);
                    windowOffset[0] += nestedOffset[0];
                    windowOffset[1] += nestedOffset[1];
                }
                // The last position is corrected by how far this view moved, so the next delta
                // measures only the finger's travel.
                lastX = x - nestedOffset[0];
                lastY = y - nestedOffset[1];
                //剩余距离交给父view滚动
                if (dispatchNestedScroll(nestedConsumed[0], nestedConsumed[1], dx, dy, nestedOffset)) {
                    lastX -= nestedOffset[0];
                    lastY -= nestedOffset[1];
                    necessary.offsetLocation(nestedOffset[0], nestedOffset[1]);
                    windowOffset[0] += nestedOffset[0];
                    windowOffset[1] += nestedOffset[1];
                }

                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                velocityTracker.clear();
                stopNestedScroll();
                break;
            }
            case MotionEvent.ACTION_UP: {
                // This event is added to the tracker here, before the velocity is computed, so the
                // flag stops it being added a second time below.
                needAddRecord = true;
                velocityTracker.addMovement(necessary);
                // Velocity in pixels per second, capped at the system maximum fling speed.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                // Negated so that a positive value means the finger moved up, matching the sign of
                // dy in the move step.
                final float yVelocity = -VelocityTrackerCompat.getYVelocity(velocityTracker, pointerId);
                velocityTracker.clear();
                // Speeds at or below the system minimum become 0, so slow lifts do not fling.
                float vy = Math.abs(yVelocity) > minFlingVelocity ? yVelocity : 0;
                // The fling goes to the parent only if the parent did not take it in the pre-fling
                // step.
                if (vy != 0 && !dispatchNestedPreFling(0, vy)) {
                    dispatchNestedFling(0.0f, vy, true);
                }
                stopNestedScroll();
                break;
            }
        }
        if (!needAddRecord) {
            velocityTracker.addMovement(necessary);
        }
        necessary.recycle();
        // Every event is consumed, so the whole gesture keeps coming here once it starts.
        return true;
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        // This and the following NestedScrollingChild methods all forward to nestedHelper, which
        // keeps track of the cooperating parent.
        return nestedHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return nestedHelper.dispatchNestedPreFling(velocityX, velocityY);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return nestedHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        return nestedHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return nestedHelper.hasNestedScrollingParent();
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return nestedHelper.isNestedScrollingEnabled();
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        nestedHelper.setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean startNestedScroll(int axes) {
        // Returns whether a parent accepted the nested scroll; the helper then routes the dispatch
        // calls to that parent.
        return nestedHelper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        nestedHelper.stopNestedScroll();
    }
}
