/*
 * Turns vertical nested scrolling into a show-or-hide switch for another view. onNestedPreScroll
 * finds that view once, as the second child of this layout's grandparent, adds each dy to a
 * running total, and calls expand or collapse once a single step or the total passes a threshold.
 * expand and collapse flip the expanded flag and replay one shared animator, whose updates write
 * the animated value into the target's layout params, moving it between collapseDistance and 0.
 * onStartNestedScroll and each switch reset the running total.
 */
package com.zalveren.miaolive.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

import com.zalveren.miaolive.ui.activity.HomeActivity;

import app.util3.DeviceUtils;

public class ExpandCoordinatorLayout extends CoordinatorLayout {

    private static int scrollThreshold;
    private static int scrollSlop;

    private int accumulatedScroll;
    private boolean expanded;
    private int collapseDistance;

    private View targetView;
    private ValueAnimator offsetAnimator;
    private OnExpandListener scrollListener;

    public ExpandCoordinatorLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Changes a view group's direct children only, not deeper descendants, or the view itself when
     * it is not a group.
     */
    private void setChildrenEnabled(View view, boolean enabled) {
        if (view == null) {
            return;
        }
        if (view instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) view;
            for (int i = 0; i < vg.getChildCount(); i++) {
                vg.getChildAt(i).setEnabled(enabled);
            }
        } else {
            view.setEnabled(enabled);
        }
    }

    /**
     * Writes the offset into the params and reassigns them, which requests a new layout of the
     * child.
     */
    private void setLayoutOffset(View child, int offset) {
        if (child == null) {
            return;
        }
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) child.getLayoutParams();
        params.b = offset;
        child.setLayoutParams(params);
    }

    /**
     * Animates the offset from collapseDistance down to 0 over 300 ms and disables the target's
     * children. On the "me" tab of the home screen it returns before setting expanded, so a later
     * collapse also does nothing.
     */
    public void expand(View child) {
        if (expanded || child == null) {
            return;
        }

        Context context = child.getContext();
        if (context instanceof HomeActivity) { //个人中心页面特殊，不执行此动画
            if ("me".equals(((HomeActivity) context).getCurrentTag())) { //当前是个人中心页面，不需要动画
                return;
            }
        }

        expanded = true;
        setChildrenEnabled(child, false);
        accumulatedScroll = 0;
        if (offsetAnimator != null && offsetAnimator.isRunning()) {
            offsetAnimator.cancel();
        }
        offsetAnimator.setIntValues(collapseDistance, 0);
        offsetAnimator.setDuration(300);
        offsetAnimator.start();

        if (scrollListener != null) {
            scrollListener.onExpanded();
        }
    }


    public void collapse(View child) {
        if (!expanded || child == null) {
            return;
        }
        expanded = false;
        setChildrenEnabled(child, true);
        accumulatedScroll = 0;
        if (offsetAnimator != null && offsetAnimator.isRunning()) {
            offsetAnimator.cancel();
        }
        offsetAnimator.setIntValues(0, collapseDistance);
        offsetAnimator.setDuration(300);
        offsetAnimator.start();
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed, int type) {
        super.onNestedPreScroll(target, dx, dy, consumed, type);
        if (targetView == null) {
            ViewParent parent = getParent().getParent();
            if (parent != null) {
                ViewGroup vg = (ViewGroup) parent;
                if (vg.getChildCount() > 1) {
                    targetView = vg.getChildAt(1);
                }
            }
        }

        // With scrollSlop 2 px and scrollThreshold 20 px at density 2, a single 3 px step switches
        // at once, while 1 px steps switch on the 21st step.
        accumulatedScroll += dy;
        if (dy > 0) {
            //向下滑动
            if (dy > scrollSlop || accumulatedScroll > scrollThreshold) {
                expand(targetView);
            }
        } else if (dy < 0) {
            //向上滑动
            if (dy < -scrollSlop || accumulatedScroll < -scrollThreshold) {
                collapse(targetView);
            }
        }
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes, int type) {
        accumulatedScroll = 0;
        return super.onStartNestedScroll(child, target, nestedScrollAxes, type);
    }

    public ExpandCoordinatorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Both thresholds round to the nearest pixel through dpToPx below; offsetAnimator is
        // created here, so expand and collapse reuse the same instance.
        scrollThreshold = dpToPx(context, 10f);
        scrollSlop = dpToPx(context, 1f);
        collapseDistance = DeviceUtils.dpToPx(context, 65);
        offsetAnimator = new ValueAnimator();
        offsetAnimator.setInterpolator(new LinearOutSlowInInterpolator());
        offsetAnimator.addUpdateListener(animator -> applyOffset(animator));
    }

    private void applyOffset(ValueAnimator animation) {
        setLayoutOffset(targetView, (Integer) animation.getAnimatedValue());
    }


    /**
     * Rounds half up: 10 dp at density 2.625 is 26.25 + 0.5, truncated to 26 px.
     */
    public int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


    public void setOnScrollListener(OnExpandListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public interface OnExpandListener {
        void onExpanded();
    }
}
