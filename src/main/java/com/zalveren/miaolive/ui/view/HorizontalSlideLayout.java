/*
 * Holds two stacked children found by id: a top layer that slides right between 0 and the layout
 * width, and an anchor view that counts as open while its translation is below its own width.
 * Drags and animations are both turned into horizontal deltas and fed to moveLayers, which moves
 * one layer first and passes any movement beyond its range to the other. Touch handling decides
 * when to take over a drag, leaving it to horizontally scrollable children, and on release
 * finishSwipe picks a resting place and animates there. Drag state changes and every applied move
 * are reported to an optional listener.
 */
package com.zalveren.miaolive.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;

import androidx.core.view.MotionEventCompat;

import com.shejiao.liveup.R;

/**
 * 类描述:一个支持水平滚动的两层布局
 * 1. 上层View：闭合情况下位于上层的View
 * 2. 底层View：被上层View掩盖，在侧滑后出现
 */
public class HorizontalSlideLayout extends FrameLayout {

    /**
     * 闭合情况下，上层的View
     */
    private View topLayer;
    /**
     * 被上层View掩盖的View，在上层View侧滑后出现。
     */
    private View anchorView;
    /**
     * Cached from onSizeChanged; viewWidth is the top layer's slide range.
     */
    private int viewWidth;
    private int viewHeight;

    /**============  活动指针相关  ============*/
    /*水平，上次点击的坐标*/
    private float lastX;
    /*垂直，上次点击的坐标*/
    private float lastY;
    /*按下的x坐标*/
    private float downX;
    /*按下的y坐标*/
    private float downY;
    /*活动指针的id*/
    private int activePointerId;
    /*------------  活动指针相关  ------------*/

    /*速度探测器*/
    private VelocityTracker velocityTracker;

    private ValueAnimator animator;
    /**
     * Animated value of the previous frame. Each frame moves the layers by the change from it, so
     * it must hold the start value before the animator starts.
     */
    private float animStartX;
    /**
     * 强制滑出底层View时为true，动画结束后复位。此时优先移动底层View
     */
    private boolean forcedSlide;

    /*==============  Scroller相关  ==============*/
    /*允许产生滚动的接触阈值*/
    private int touchSlop;
    /*最小滑行速度*/
    private int minFlingVelocity;
    /*最大滑行速度*/
    private int maxFlingVelocity;
    /*最小滑行距离*/
    private int flingDistance;
    /*------------  Scroller相关  ------------*/

    /**
     * 页面滚动监听器
     */
    private SlideListener slideListener;

    /******* ----- Start 缓出插值器 ----- *********/
    private static final Interpolator interpolator = HorizontalSlideLayout::easeOutQuint;

    /**
     * Computes (t - 1)^5 + 1, which gives 0 at t=0, 1 at t=1 and about 0.97 at t=0.5, so most of
     * the movement happens early.
     */
    private static float easeOutQuint(float t) {
        t -= 1.0f;
        return t * t * t * t * t + 1.0f;
    }
    /******* ----- End 缓出插值器 ----- *********/


    private int dragState;

    public HorizontalSlideLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalSlideLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        final float density = context.getResources().getDisplayMetrics().density;
        //find viewConfiguration
        final ViewConfiguration vc = ViewConfiguration.get(context);
        touchSlop = vc.getScaledPagingTouchSlop();
        // The system minimum fling velocity is multiplied by the density and by 4. A fling also
        // needs 25dp of travel unless the anchor is open.
        minFlingVelocity = (int) (vc.getScaledMinimumFlingVelocity() * density * 4);
        maxFlingVelocity = vc.getScaledMaximumFlingVelocity();
        flingDistance = (int) (density * 25);

        animator = new ValueAnimator();
        animator.setInterpolator(interpolator);
        animator.addUpdateListener(HorizontalSlideLayout.this::onAnimatedValue);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                setDragState(STATE_SETTLING);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                forcedSlide = false;
                // A cancel also ends the animator. When it was cancelled because a drag began, the
                // state is already dragging and is left alone.
                if (dragState == STATE_SETTLING) {
                    setDragState(0);
                }
            }
        });
    }

    /**
     * 根据动画的当前值计算本帧的偏移量，并移动两层View
     *
     * @param animator 平滑移动的动画
     */
    private void onAnimatedValue(ValueAnimator animator) {
        float x = (float) animator.getAnimatedValue();
        float dx = x - animStartX;
        animStartX = x;
        moveLayers(dx);
    }

    /**
     * 移动两层View：先移动其中一层，超出范围的部分再交给另一层
     *
     */
    private void moveLayers(float dx) {
        if (dx == 0) {
            return;
        }
        // While the anchor is open or an opening is forced, the anchor takes the delta first and
        // only a rightward excess reaches the top layer; otherwise the top layer goes first and
        // any excess goes to the anchor. Example: with the top layer at 0 and the anchor at its
        // width W, dx -30 clamps the top layer at 0 and moves the anchor to W - 30; a following dx
        // +50 takes the anchor to W and moves the top layer to 20.
        if (isAnchorOpen() || forcedSlide) {
            final float overScroll = moveAnchor(dx);
            if (overScroll > 0) {
                moveTopLayer(overScroll);
            }
        } else {
            float overScroll = moveTopLayer(dx);
            if (overScroll != 0) {
                moveAnchor(overScroll);
            }
        }
    }

    /**
     * 移动下沉的View
     *
     * @param dx x轴移动的距离
     * @return 返回负值表示超过左边界，正值表示超过右边界
     */
    private float moveTopLayer(float dx) {
        float x = dx + topLayer.getTranslationX();

        final float scrollRange = viewWidth;
        float overScroll = 0;
        if (x < 0) {
            overScroll = x;
            x = 0;
        } else if (x > scrollRange) {
            overScroll = x - scrollRange;
            x = scrollRange;
        }
        topLayer.setTranslationX(x);
        // Reports only the part of dx the layer actually took.
        dispatchScroll(topLayer, dx - overScroll);
        return overScroll;
    }

    /**
     * 移动显现的View
     *
     * @param dx x轴移动的距离
     * @return 返回负值表示超过左边界，正值表示超过右边界
     */
    private float moveAnchor(float dx) {
        float x = dx + anchorView.getTranslationX();
        final float scrollRange = anchorView.getWidth();
        float overScroll = 0;
        if (x < 0) {
            overScroll = x;
            x = 0;
        } else if (x > scrollRange) {
            overScroll = x - scrollRange;
            x = scrollRange;
        }
        anchorView.setTranslationX(x);
        dispatchScroll(anchorView, dx - overScroll);
        return overScroll;
    }

    /**
     * The listener receives the view's x position including translation and the applied delta,
     * with 0 for the two other arguments.
     */
    private void dispatchScroll(View view, float dx) {
        if (slideListener != null) {
            slideListener.onSlide(view, (int) view.getX(), 0, (int) dx, 0);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        topLayer = findViewById(R.id.top_layer_layout);
        anchorView = findViewById(R.id.anchor_recycleView);
    }

    private void addVelocityMovement(MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
    }

    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Every event of the gesture feeds the velocity tracker, which onTouchEvent reads on
        // release.
        addVelocityMovement(ev);
        boolean intercepted = false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                activePointerId = ev.getPointerId(ev.getActionIndex());
                lastX = downX = ev.getX();
                lastY = downY = ev.getY();
                // Touching a settling layout turns it into a drag, which cancels the animation and
                // makes this method intercept, so the finger catches the moving layers.
                if (dragState == STATE_SETTLING) {
                    setDragState(STATE_DRAGGING);
                }
                break;
            }
            case MotionEventCompat.ACTION_POINTER_DOWN: {
                saveDownPointer(ev);
                break;
            }
            case MotionEventCompat.ACTION_POINTER_UP: {
                updatePointerOnUp(ev);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                final int pointerIndex = ev.findPointerIndex(activePointerId);
                if (pointerIndex < 0) {
                    return false;
                }
                final float x = ev.getX(pointerIndex);
                final float y = ev.getY(pointerIndex);
                final float dx = x - lastX;
                final float xDiff = Math.abs(dx);
                // A child that can scroll in the finger's direction keeps the gesture. lastX still
                // advances so that the next check uses a fresh delta.
                if (canScroll(this, false, (int) dx, (int) x, (int) y)) {
                    lastX = x;
                    lastY = y;
                    return false;
                }
                if (xDiff >= touchSlop) {
                    setDragState(STATE_DRAGGING);
                    lastX = x;
                    // Resetting the down point makes later displacement count from where the drag
                    // began rather than from the first touch.
                    downX = x;
                    lastY = y;
                    downY = y;
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                settle();
                recycleVelocityTracker();
                break;
            }
        }
        return dragState == STATE_DRAGGING || intercepted;
    }

    private void updatePointerOnUp(MotionEvent event) {
        final int pointerIndex = event.getActionIndex();
        final int pointerId = event.getPointerId(pointerIndex);
        if (pointerId == activePointerId) {
            //The active pointer is up. Choose a new active pointer and adjust accordingly.
            final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
            activePointerId = event.getPointerId(newPointerIndex);
            lastX = downX = event.getX(newPointerIndex);
            lastY = downY = event.getY(newPointerIndex);
        }
    }

    private void saveDownPointer(MotionEvent event) {
        final int pointerIndex = event.getActionIndex();
        activePointerId = event.getPointerId(pointerIndex);
        lastX = downX = event.getX(pointerIndex);
        lastY = downY = event.getY(pointerIndex);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        addVelocityMovement(ev);
        final int index;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                // Remember where the motion event started
                activePointerId = ev.getPointerId(ev.getActionIndex());
                lastX = downX = ev.getX();
                lastY = downY = ev.getY();
                break;
            }
            case MotionEventCompat.ACTION_POINTER_DOWN: {
                saveDownPointer(ev);
                break;
            }
            case MotionEventCompat.ACTION_POINTER_UP: {
                updatePointerOnUp(ev);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                final int pointerIndex = ev.findPointerIndex(activePointerId);
                if (pointerIndex < 0) {
                    return false;
                }
                final float x = ev.getX(pointerIndex);
                final float y = ev.getY(pointerIndex);
                final float lastDx = x - downX;
                // While dragging, the layers follow the change since the last event. Before that,
                // total travel from the down point is compared with the touch slop.
                if (dragState == STATE_DRAGGING) {
                    // Scroll to follow the motion event
                    moveLayers(x - lastX);
                } else {
                    final float scrollY = Math.abs(lastDx);
                    if (scrollY > touchSlop) {
                        setDragState(STATE_DRAGGING);
                        lastX = x;
                        downX = x;
                        lastY = y;
                        downY = y;
                    }
                }
                lastX = x;
                lastY = y;
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                settle();
                recycleVelocityTracker();
                break;
            }
            case MotionEvent.ACTION_UP: {
                if (dragState == STATE_IDLE) {
                    settle();
                }
                final VelocityTracker velocityTracker = this.velocityTracker;
                // Velocity in pixels per second, capped at the system maximum.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                float xVelocity = velocityTracker.getXVelocity(activePointerId);
                recycleVelocityTracker();
                index = ev.findPointerIndex(activePointerId);
                if (index < 0) {
                    return false;
                }
                float x = ev.getX(index);
                // Passes total travel since the down point, which was reset when the drag began.
                finishSwipe(x - downX, xVelocity);
                break;
            }
        }
        return true;
    }

    /**
     * 根据手指滑动状态下的速度，来判断当前的View应该是出现下沉的，还是返回去的
     *
     */
    private void finishSwipe(float lastDx, final float xVelocity) {
        // An open anchor is measured against its own width; otherwise the top layer is measured
        // against the layout width.
        final View currentView = isAnchorOpen() ? anchorView : topLayer;
        //计算当前下沉相对于上一次的偏移量以及移动的距离
        final float oldScrolled = currentView.getTranslationX();
        final float scrollOffset = isAnchorOpen() ? anchorView.getWidth() : viewWidth;
        float newScrolled;
        int duration;
        if (Math.abs(xVelocity) > minFlingVelocity && (Math.abs(lastDx) > flingDistance || isAnchorOpen())) {
            //水平滑动的速度超过了最小滑行速度，并且手指的水平滑动距离（lastDx）超过了最小滑行距离或底层View已展开
            if (xVelocity > 0) {
                newScrolled = oldScrolled > 0 ? scrollOffset : 0;
            } else {
                newScrolled = oldScrolled < 0 ? -scrollOffset : 0;
            }
            // Faster flings settle faster: half the maximum velocity gives 600 - 150 = 450 ms, and
            // the maximum gives 300 ms.
            duration = MAX_SETTLE_DURATION - (int) (Math.abs(xVelocity) / maxFlingVelocity * 300);
        } else {
            //根据当前偏移量所在的区域决定最终的位置
            if (lastDx < 0) {
                // Moving left, the layer snaps fully out once it is at least 2/5 of the range out;
                // moving right, it needs 3/5. For a 500 pixel range with 250 out, moving left
                // snaps to 500 and moving right snaps to 0.
                newScrolled = oldScrolled >= scrollOffset / 5 * 2 ? scrollOffset
                        : oldScrolled < -scrollOffset / 5 * 3 ? -scrollOffset : 0;
            } else {
                newScrolled = oldScrolled >= scrollOffset / 5 * 3 ? scrollOffset
                        : oldScrolled < -scrollOffset / 5 * 2 ? -scrollOffset : 0;
            }
            // Duration grows with distance: covering 250 of 500 pixels gives 300 + 100 = 400 ms.
            duration = MIN_SETTLE_DURATION + (int) (Math.abs(newScrolled - oldScrolled) / scrollOffset * 200);
        }
        animateTo(oldScrolled, newScrolled, duration);
    }

    private static final int MIN_SETTLE_DURATION = 300;
    private static final int MAX_SETTLE_DURATION = 600;

    /**
     * 获取View是否已经展开了
     */
    public boolean isAnchorOpen() {
        // True whenever the anchor is shifted less than its full width, so a partly revealed
        // anchor counts as open.
        return anchorView.getTranslationX() < anchorView.getWidth();
    }

    public void setOnSlideListener(HorizontalSlideLayout.SlideListener slideListener) {
        this.slideListener = slideListener;
    }

    void setDragState(int state) {
        // Repeated states are ignored, so listeners hear only real changes.
        if (dragState == state) {
            return;
        }
        dragState = state;
        // The state is assigned before cancelAnimation so that onAnimationEnd, run by the cancel,
        // sees a drag and does not reset to idle. The parent is also told not to take the gesture.
        if (dragState == STATE_DRAGGING) {
            // 开始拖动
            ViewParent parent = getParent();
            parent.requestDisallowInterceptTouchEvent(true);
            cancelAnimation();
        }
        if (slideListener != null) {
            slideListener.onPageScrollStateChanged(dragState);
        }
    }

    private void cancelAnimation() {
        if (null != animator && animator.isRunning()) {
            animator.cancel();
        }
    }

    private boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        if (v instanceof ViewGroup) {
            final ViewGroup viewGroup = (ViewGroup) v;
            final int scrollX = v.getScrollX();
            final int scrollY = v.getScrollY();
            final int count = viewGroup.getChildCount();
            // Children are checked from last to first, which is topmost first, with the touch
            // point shifted by scroll and into each child's coordinates.
            for (int i = count - 1; i >= 0; i--) {
                final View child = viewGroup.getChildAt(i);
                if (child.getVisibility() == View.VISIBLE
                        && x + scrollX >= child.getLeft()
                        && x + scrollX < child.getRight()
                        && y + scrollY >= child.getTop()
                        && y + scrollY < child.getBottom()
                        && canScroll(child, true, dx, x + scrollX - child.getLeft(),
                        y + scrollY - child.getTop())) {
                    return true;
                }
            }
        }
        // The root itself is never counted, only its descendants. A finger moving right (positive
        // dx) asks whether the view can scroll toward its start, hence -dx.
        return checkV && v.canScrollHorizontally(-dx);
    }

    /**
     * 收回下推出来的View
     *
     */
    public void closeAnchor(boolean needAnimation) {
        // Nothing to do when the top layer is already at 0.
        if (topLayer.getTranslationX() == 0) {
            return;
        }
        int duration = needAnimation ? MAX_SETTLE_DURATION : 0;
        // Animates a leftward move of the full layout width, routed through moveLayers like any
        // other delta; the duration is 0 when no animation is wanted.
        animateTo(viewWidth, 0, duration);
    }


    /**
     * 收回显现的View
     */
    public void closeAnchorImmediately() {
        closeAnchor(false);
    }
    /**
     * 松开手指后，会做一个平滑的移动处理
     *
     * @param oldScrolled 开始的位置
     * @param newScrolled 最终的目标位置
     * @param duration    时长
     */
    private void animateTo(float oldScrolled, float newScrolled, int duration) {
        // With no distance to cover the animator is not started, so the state is set to idle
        // directly.
        if (oldScrolled == newScrolled) {
            setDragState(STATE_IDLE);
            return;
        }
        animStartX = oldScrolled;
        animator.setFloatValues(oldScrolled, newScrolled);
        animator.setDuration(duration);
        animator.start();
    }

    /**
     * 若底层View处于展开状态，则将其平滑移回
     *
     */
    private void settle() {
        if (isAnchorOpen()) {
            // Moves right by the anchor's width; since the anchor is open, it takes this movement
            // first.
            animateTo(0, anchorView.getWidth(), MAX_SETTLE_DURATION);
        }
    }

    /**
     * 整个滑动过程会经历多种状态，不同的状态做不同的处理
     */
    public static final int STATE_IDLE = 0;

    public static final int STATE_DRAGGING = 1;

    public static final int STATE_SETTLING = 2;

    public void openAnchor() {
        if (!isAnchorOpen() && !animator.isRunning()) {
            // Forcing makes moveLayers send the leftward movement to the closed anchor first, even
            // while the top layer is out; onAnimationEnd clears it.
            forcedSlide = true;
            animateTo(anchorView.getWidth(), 0, MAX_SETTLE_DURATION);
        }
    }

    public interface SlideListener {

        /**
         * Receives the moved view, its x position, 0, the applied horizontal delta and 0, in that
         * order.
         */
        void onSlide(View view, int newTopMargin, int oldTopMargin, int scrolledHeight, int scrolledWidth);

        /**
         * 拖动状态改变时调用
         *
         * @param state STATE_IDLE; STATE_DRAGGING; STATE_SETTLING.
         */
        void onPageScrollStateChanged(int state);
    }

}
