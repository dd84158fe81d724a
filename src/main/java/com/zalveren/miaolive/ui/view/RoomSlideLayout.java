/*
 * Lets the user swipe the live room up or down to move to the next or previous anchor in a list
 * that wraps around. A drag moves mainContainer and videoContainer together. nextCover grows into
 * the opened gap and shows the neighbour anchor's big picture. On release, finishDrag picks a rest
 * point of 0 or ±height. settleAnimator eases toward that point and feeds moveBy step by step. The
 * drag state runs IDLE, DRAG, SETTLING. When it returns to IDLE at ±height, anchorIndex moves and
 * wraps, the SlideListener is told, and the translation is reset after 500 ms.
 */
package com.zalveren.miaolive.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Interpolator;
import android.widget.RelativeLayout;

import androidx.core.view.MotionEventCompat;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.shejiao.liveup.R;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.model.Anchor;

import java.util.List;

import app.util3.DeviceUtils;
import app.util3.FrescoImages;

/**
 * 直播间的上下拖拽布局
 */
public class RoomSlideLayout extends RelativeLayout {
    // How many pixels/dips the user needs to drag to trigger a fling (UX) to next anchor
    private static final int MIN_FLING_DISTANCE = 25; // dips

    /**
     * f(t) = (t-1)^5 + 1. At t = 0.5 this gives 0.96875, so almost all of the movement happens
     * early in the settle.
     */
    private static final Interpolator DECELERATE =
            RoomSlideLayout::easeOutQuint;

    /**
     * Set by resetPosition so onTouchEvent ignores the rest of the gesture. Cleared on the next
     * ACTION_DOWN seen in onInterceptTouchEvent.
     */
    private boolean touchLocked;

    private boolean canScroll = true;

    private List<Anchor> anchors;

    /**
     * Index of the shown anchor in anchors. It wraps at both ends in moveBy and setDragState.
     */
    private int anchorIndex;

    private float downX;

    private float downY;
    private float lastX;
    private float lastY;
    private int maxFlingVelocity;
    private int minFlingDistance;
    private int minFlingVelocity;

    public interface SlideListener {
        void onAnchorChanged(int index);
    }

    public void setAnchors(List<Anchor> anchors) {
        this.anchors = anchors;
    }

    /**
     * One animator reused for every settle. Its listeners drive the SETTLING and IDLE state
     * changes.
     */
    private ValueAnimator settleAnimator;

    private SimpleDraweeView nextCover;
    private VelocityTracker velocityTracker;

    private int width;
    private int height;
    private int touchSlop;

    // Drag states
    private static final int IDLE = 0;
    private static final int DRAG = 1;
    private static final int SETTLING = 2;

    private View mainContainer;
    private View videoContainer;

    /**
     * Id of the pointer that drives the drag. It is swapped to another pointer when that finger
     * lifts.
     */
    private int activePointerId;

    private int dragState;

    public RoomSlideLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoomSlideLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float density = context.getResources().getDisplayMetrics().density;
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledPagingTouchSlop();
        velocityTracker = VelocityTracker.obtain();
        // The platform minimum is multiplied by density and by 4, for example 50 * 3 * 4 = 600
        // px/s, so only firm flicks count as flings.
        minFlingVelocity = (int) (configuration.getScaledMinimumFlingVelocity() * density * 4.0F);
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        // 25 dp; at density 3 that is 75 px.
        minFlingDistance = (int) (MIN_FLING_DISTANCE * density);

        // The children can only be found once layout has run. The listener removes itself, so this
        // setup happens once.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mainContainer = findViewById(R.id.main_container);
                videoContainer = findViewById(R.id.video_container);
                nextCover = (SimpleDraweeView) findViewById(R.id.sd_next_anchor_cover);
                // height comes from onSizeChanged, which runs before the first global layout, so
                // the scale type gets the real layout height.
                CoverScaleType scaleType = new CoverScaleType(height);

                GenericDraweeHierarchy hierarchy = (GenericDraweeHierarchy) nextCover.getHierarchy();
                hierarchy.setPlaceholderImage(R.drawable.bg, scaleType);
                hierarchy.setActualImageScaleType(scaleType);
                getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
        settleAnimator = new ValueAnimator();
        settleAnimator.setInterpolator(DECELERATE);
        settleAnimator.addUpdateListener(animation -> onSettleUpdate(animation));
        // onAnimationEnd leaves DRAG alone. A touch during a settle sets DRAG and then cancels the
        // animator, which calls this end callback; keeping DRAG stops that drag from being ended
        // at once.
        settleAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                setDragState(SETTLING);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (dragState == SETTLING) {
                    setDragState(IDLE);
                }
            }
        });
    }

    private void cancelSettle() {
        if (settleAnimator != null && settleAnimator.isRunning()) {
            settleAnimator.cancel();
        }
    }

    /**
     * The animated value from the last frame. onSettleUpdate turns absolute values into deltas
     * because moveBy works in relative steps.
     */
    private float lastAnimValue;

    private static float easeOutQuint(float t) {
        t -= 1f;
        return t * t * t * t * t + 1;
    }

    /**
     * distance is the finger travel in px since the drag began (positive means down). velocity is
     * in px/s.
     */
    private void finishDrag(float distance, float velocity) {
        int endTarget = 0;
        float current = mainContainer.getTranslationY();
        // A fling pages only when the page has already moved in the same direction as the flick.
        // Any other fling snaps back to 0.
        if (Math.abs(velocity) > minFlingVelocity && Math.abs(distance) > minFlingDistance) {
            if (velocity > 0) {
                if (current > 0) {
                    endTarget = height;
                }
            } else {
                if (current < 0) {
                    endTarget = -height;
                }
            }
            // Duration runs from 600 ms down to 300 ms as the velocity nears maxFlingVelocity.
            final float fraction = Math.abs(velocity) / maxFlingVelocity;
            animateTo(current, endTarget, 600 - (int) (fraction * 300));
        } else {
            // The thresholds depend on finger direction and use integer fifths. For height 1920,
            // after a net upward finger move the page must be at 768 or more to page down, or
            // below -1152 to page up.
            if (distance < 0) {
                if (current >= height / 5 * 2) {
                    endTarget = height;
                } else if (current < -(height / 5 * 3)) {
                    endTarget = -height;
                }
            } else {
                if (current >= height / 5 * 3) {
                    endTarget = height;
                } else if (current < -(height / 5 * 2)) {
                    endTarget = -height;
                }
            }
            // Example: height 1920, current 768, target 1920 gives 1152 / 1920 * 200 + 300 = 420
            // ms.
            int duration = (int) (Math.abs(endTarget - current) / height * 200) + 300;
            animateTo(current, endTarget, duration);
        }
    }

    private void onSettleUpdate(ValueAnimator animation) {
        float current = (float) animation.getAnimatedValue();
        float delta = current - lastAnimValue;
        lastAnimValue = current;
        moveBy(delta);
    }

    private void resetTranslation() {
        mainContainer.setTranslationY(0);
        videoContainer.setTranslationY(0);
    }

    private void onPointerDown(MotionEvent e) {
        final int pointerIndex = MotionEventCompat.getActionIndex(e);
        activePointerId = e.getPointerId(pointerIndex);
        downX = lastX = e.getX(pointerIndex);
        downY = lastY = e.getY(pointerIndex);
    }

    /**
     * The new pointer is the other of the first two pointers, since index 0 or 1 is taken
     * depending on which one lifted.
     */
    private void onPointerUp(MotionEvent e) {
        final int pointerIndex = MotionEventCompat.getActionIndex(e);
        if (e.getPointerId(pointerIndex) == activePointerId) {
            // Pick a new pointer to pick up the slack.
            final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
            activePointerId = e.getPointerId(newPointerIndex);
            lastX = downX = e.getX(newPointerIndex);
            lastY = downY = e.getY(newPointerIndex);
        }
    }

    /**
     * Needs anchors to be non-null and non-empty and nextCover to be found, because both are used
     * without checks.
     */
    private void moveBy(float delta) {
        final RelativeLayout.LayoutParams layoutParams = (LayoutParams) nextCover.getLayoutParams();
        float current = mainContainer.getTranslationY();
        current += delta;
        // Keeps the translation within [-height, height].
        if (current > height) {
            current = height;
        } else if (current < -height) {
            current = -height;
        }
        // The cover is as tall as the opened gap plus 1 dp, so no sliver shows between the cover
        // and the moved content.
        layoutParams.height = (int) Math.abs(current) + DeviceUtils.dpToPx(getContext(), 1.0F);
        int nextIndex = anchorIndex;
        // Positive translation means the content moved down: the cover sits at the top and shows
        // the previous anchor, and index 0 wraps to the last. Negative translation puts the cover
        // at the bottom, shows the next anchor and wraps to 0. At exactly 0, nextIndex stays the
        // current anchor.
        if (current > 0) {
            layoutParams.addRule(ALIGN_PARENT_BOTTOM, 0);
            layoutParams.addRule(ALIGN_PARENT_TOP);
            nextIndex--;
            if (nextIndex < 0) {
                nextIndex = anchors.size() - 1;
            }
        } else if (current < 0) {
            layoutParams.addRule(ALIGN_PARENT_TOP, 0);
            layoutParams.addRule(ALIGN_PARENT_BOTTOM);
            nextIndex++;
            if (nextIndex >= anchors.size()) {
                nextIndex = 0;
            }
        }
        nextCover.setLayoutParams(layoutParams);
        Anchor anchor = anchors.get(nextIndex);
        String url = anchor.getBigPic();
        // The content description holds the url that was last loaded, so the image is only
        // reloaded when the neighbour changes.
        if (!TextUtils.equals(url, nextCover.getContentDescription())) {
            nextCover.setContentDescription(url);
            FrescoImages.loadUrl(url, nextCover);
        }
        // Once the page is fully at ±height, later steps no longer move the containers; they stay
        // there until resetTranslation.
        if (Math.abs(mainContainer.getTranslationY()) != height) {
            mainContainer.setTranslationY(current);
            videoContainer.setTranslationY(current);
        }
    }

    /**
     * If there is nothing to animate, it goes straight to IDLE, so the anchor-change logic in
     * setDragState still runs.
     */
    private void animateTo(float current, float target, int duration) {
        if (current == target) {
            setDragState(IDLE);
            return;
        }
        // Set before start, so the first update gives a delta near zero and does not jump.
        lastAnimValue = current;
        settleAnimator.setFloatValues(current, target);
        settleAnimator.setDuration(duration);
        settleAnimator.start();
    }

    /**
     * Blocks sliding with fewer than two anchors, while isLiving is true, when canScroll is off,
     * and while the page rests fully off at ±height and is waiting for its reset.
     */
    public boolean canSlide() {
        return anchors != null && anchors.size() > 1
                && !AppHolder.getInstance().isLiving()
                && canScroll
                && !(Math.abs(mainContainer.getTranslationY()) >= height
                && dragState == IDLE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!canSlide()) {
            return false;
        }
        // The tracker also records intercepted events, so the velocity covers the whole gesture
        // and not only the part after interception.
        velocityTracker.addMovement(ev);
        final int action = ev.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                activePointerId = ev.getPointerId(ev.getActionIndex());
                downX = lastX = ev.getX();
                downY = lastY = ev.getY();
                // A touch during a settle takes hold of the page. Returning DRAG below sends the
                // rest of the gesture to onTouchEvent.
                if (dragState == SETTLING) {
                    setDragState(DRAG);
                }
                touchLocked = false;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                final int activePointerIndex = ev.findPointerIndex(activePointerId);
                if (activePointerIndex < 0) {
                    return false;
                }
                final float x = ev.getX(activePointerIndex);
                final float y = ev.getY(activePointerIndex);
                // Measured from lastY, which is the down point or the last point handed to a
                // scrolling child, so the slop test starts over after each child scroll.
                final float dy = y - lastY;
                final float yDiff = Math.abs(dy);
                // A child under the finger that can still scroll this way keeps the gesture, and
                // the baseline moves with it.
                if (canChildScroll(this, false, (int) dy, (int) x, (int) y)) {
                    lastX = x;
                    lastY = y;
                    return false;
                }
                if (yDiff >= touchSlop) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    setDragState(DRAG);
                    lastX = downX = x;
                    lastY = downY = y;
                }
                break;
            }
            case MotionEvent.ACTION_POINTER_DOWN: {
                onPointerDown(ev);
                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                onPointerUp(ev);
                break;
            }
        }
        return dragState == DRAG;
    }

    /**
     * Walks children topmost first and hit-tests with scroll and translation. It recurses with
     * child-local coordinates. checkV is false only at the root, so this layout's own
     * scrollability is not counted.
     */
    private boolean canChildScroll(final View view, final boolean checkV, final int dy,
                                   final int x, final int y) {
        if (view instanceof ViewGroup) {
            final ViewGroup group = (ViewGroup) view;
            final int scrollX = view.getScrollX();
            final int scrollY = view.getScrollY();

            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                final View child = group.getChildAt(i);
                if (x + scrollX >= child.getX()
                        && x + scrollX < child.getRight() + child.getTranslationX()
                        && y + scrollY >= child.getY()
                        && y + scrollY < child.getBottom() + child.getTranslationY()
                        && canChildScroll(child, true, dy, x + scrollX - (int) child.getX(),
                        y + scrollY - (int) child.getY())) {
                    return true;
                }
            }
        }

        // canScrollVertically(-dy): a finger moving down (dy > 0) checks whether the view can
        // scroll toward its top.
        return checkV && view.canScrollVertically(-dy);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.width = w;
        this.height = h;

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // After resetPosition, the events left in the gesture are refused here.
        if (touchLocked) {
            return false;
        }
        if (!canSlide()) {
            return false;
        }
        final int action = ev.getActionMasked();
        boolean recycled = false;
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                activePointerId = ev.getPointerId(ev.getActionIndex());
                lastX = downX = ev.getX();
                lastY = downY = ev.getY();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                final int activePointerIndex = ev.findPointerIndex(activePointerId);
                if (activePointerIndex < 0) {
                    return false;
                }
                final float x = ev.getX(activePointerIndex);
                final float y = ev.getY(activePointerIndex);
                // The slop test uses the distance from downY. Once dragging, each step moves by
                // the travel since the previous event.
                final float dy = y - downY;
                if (dragState == DRAG) {
                    moveBy(y - lastY);
                } else if (Math.abs(dy) > touchSlop) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    setDragState(DRAG);
                    lastX = downX = x;
                    lastY = downY = y;
                }
                lastX = x;
                lastY = y;
                break;
            }
            case MotionEvent.ACTION_POINTER_DOWN: {
                onPointerDown(ev);
                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                onPointerUp(ev);
                break;
            }
            case MotionEvent.ACTION_UP: {
                recycled = true;
                velocityTracker.addMovement(ev);
                // 1000 gives px/s, capped at maxFlingVelocity.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                float yVelocity = velocityTracker.getYVelocity(activePointerId);
                // Cleared so the next gesture does not inherit these samples.
                velocityTracker.clear();
                final int pointerIndex = ev.findPointerIndex(activePointerId);
                if (pointerIndex < 0) {
                    return false;
                }
                final float y = ev.getY(pointerIndex);
                // downY was reset when the drag began, so the slop travel before that is not
                // counted.
                finishDrag(y - downY, yVelocity);
                break;
            }
            // A cancelled drag goes back to the current anchor in 200 ms.
            case MotionEvent.ACTION_CANCEL: {
                recycled = true;
                velocityTracker.clear();
                if (dragState == DRAG) {
                    animateTo(mainContainer.getTranslationY(), 0, 200);
                }
                break;
            }
        }
        // UP and CANCEL have already handled or cleared the tracker, so the event is not added a
        // second time.
        if (!recycled) {
            velocityTracker.addMovement(ev);
        }
        // Consumes every event it gets, so the rest of the gesture keeps coming here.
        return true;
    }


    /**
     * Repeating the current state does nothing, so the end-of-settle work runs once per
     * transition.
     */
    void setDragState(int state) {
        if (dragState == state) {
            return;
        }
        dragState = state;
        if (state == IDLE) {
            float current = mainContainer.getTranslationY();
            if (Math.abs(current) == height) {
                // Positive translation showed the previous anchor (see moveBy), so the index goes
                // down, and it wraps at both ends.
                anchorIndex += (current > 0 ? -1 : 1);
                if (anchorIndex < 0) {
                    anchorIndex = anchors.size() - 1;
                } else if (anchorIndex >= anchors.size()) {
                    anchorIndex = 0;
                }
                if (slideListener != null) {
                    slideListener.onAnchorChanged(anchorIndex);
                }
                // The content stays off screen for 500 ms before it jumps back to 0, and canSlide
                // refuses swipes until then.
                mainContainer.postDelayed(() -> resetTranslation(), 500);
            }
        } else if (state == DRAG) {
            // The cover is shown for every drag and is never hidden here.
            nextCover.setVisibility(VISIBLE);
            cancelSettle();
        }
    }

    /**
     * Only acts during a drag or settle. It locks touches until the next touch-down and moves back
     * to 0 in 200 ms.
     */
    public void resetPosition() {
        if (touchLocked)
            return;
        if (dragState == IDLE) {
            return;
        }
        cancelSettle();
        touchLocked = true;
        animateTo(mainContainer.getTranslationY(), 0, 200);
    }

    public void setCanScoll(boolean can) {
        canScroll = can;
    }

    private SlideListener slideListener;

    public void setOnSlideListener(SlideListener slideListener) {
        this.slideListener = slideListener;
    }

    public void setAnchorIndex(int anchorIndex) {
        this.anchorIndex = anchorIndex;
    }

    /**
     * A center-crop transform whose vertical scale uses the fixed layout height instead of the
     * parent's height, so the image keeps its size while the cover grows during a drag.
     */
    private static class CoverScaleType implements ScalingUtils.ScaleType {
        int height;

        CoverScaleType(int height) {
            this.height = height;
        }

        @Override
        public Matrix getTransform(Matrix outTransform, Rect parentRect, int childWidth, int childHeight, float focusX, float focusY) {
            float scale;
            float parentWidth = (float) parentRect.width();
            float parentHeight = (float) parentRect.height();
            float scaleX = parentWidth / childWidth;
            // Example: parent 1080x300, image 720x1280, height 1920 give a scale of max(1.5, 1.5)
            // = 1.5, dx 0 and dy (300 - 1920) * 0.5 = -810, so the image stays centred on its
            // full-screen size.
            float scaleY = height / (float) childHeight;
            scale = Math.max(scaleX, scaleY);
            float dx = parentRect.left + (parentWidth - childWidth * scale) * 0.5f;
            float dy = parentRect.top + (parentHeight - childHeight * scale) * 0.5f;
            outTransform.setScale(scale, scale);
            outTransform.postTranslate((int) (dx + 0.5f), (int) (dy + 0.5f));
            return outTransform;
        }
    }
}
