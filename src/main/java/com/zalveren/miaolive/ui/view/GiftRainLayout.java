/*
 * Plays a short burst of one gift icon falling across the layout. startRain runs a two-second
 * timer that drops a few items on each tick, and each item moves along a BezierEvaluator path
 * driven by its own ValueAnimator. Finished items are removed and kept in recycledViews for reuse,
 * while running animators are tracked so stopRain can cancel them. Every position depends on the
 * size recorded in onSizeChanged.
 */
package com.zalveren.miaolive.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.net.Uri;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

import app.util3.DeviceUtils;

public class GiftRainLayout extends RelativeLayout {

    private Interpolator interpolator = new DecelerateInterpolator();

    private int rainWidth;
    private int rainHeight;

    int itemWidth;
    int itemHeight;

    private String iconPath;

    private Random random = new Random();

    private CountDownTimer countDownTimer;

    private List<SimpleDraweeView> recycledViews;

    private ArrayList<Animator> animators;

    /**
     * When a fall ends or is cancelled, the item leaves the layout, returns to the pool, and its
     * animator is dropped from the tracked list.
     */
    private class FallEndListener extends AnimatorListenerAdapter {

        private SimpleDraweeView itemView;

        public FallEndListener(SimpleDraweeView itemView) {
            this.itemView = itemView;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            removeView(itemView);
            recycledViews.add(itemView);
            if (animators.contains(animation)) {
                animators.remove(animation);
            }
        }

    }

    /**
     * Applies the animated PointF as the item's absolute x and y.
     */
    private static class FallPositionUpdater implements ValueAnimator.AnimatorUpdateListener {

        private View view;

        public FallPositionUpdater(View view) {
            this.view = view;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            PointF point = (PointF) animation.getAnimatedValue();
            view.setX(point.x);
            view.setY(point.y);
        }
    }

    public GiftRainLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GiftRainLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        itemWidth = itemHeight = DeviceUtils.dpToPx(context, 40);
        animators = new ArrayList<>();
        recycledViews = new LinkedList<>();
    }

    /**
     * x lies in [0, rainWidth); y lies in [0, rainHeight) divided by step, so step 2 keeps the
     * point in the upper half: a height of 800 gives at most 399. Random.nextInt needs a positive
     * bound, so the layout must already have a size.
     */
    private PointF randomPoint(int step) {
        PointF pointF = new PointF();
        pointF.x = random.nextInt(rainWidth);
        pointF.y = (random.nextInt(rainHeight)) / step;
        return pointF;
    }

    public void setGiftIcon(String path) {
        iconPath = path;
    }

    /**
     * Always reads index 0. Cancelling a running animator fires FallEndListener, which removes it
     * from the list, and stopped ones are removed directly, so each pass shrinks the list by one.
     */
    private void cancelAnimators() {
        int count = animators.size();
        for (int i = 0; i < count; i++) {
            Animator animator = animators.get(0);
            if (animator.isRunning()) {
                animator.cancel();
            } else {
                animators.remove(animator);
            }
        }
    }

    /**
     * Reuses a pooled view when one exists; new views start one item height above the top edge.
     * The start x keeps the item inside the width, which must exceed itemWidth.
     */
    public void dropGiftItem() {
        SimpleDraweeView itemView;
        if (recycledViews.size() > 0) {
            itemView = recycledViews.remove(0);
        } else {
            itemView = new SimpleDraweeView(getContext());
            LayoutParams params = new LayoutParams(itemWidth, itemHeight);
            params.addRule(ALIGN_PARENT_LEFT);
            params.topMargin = -itemHeight;
            itemView.setLayoutParams(params);
        }

        itemView.setImageURI(Uri.parse("file://" + iconPath));
        addView(itemView);
        // Fall from above the top edge to the bottom edge along a curve through two random points
        ValueAnimator animator = ValueAnimator.ofObject(
                new BezierEvaluator(randomPoint(2), randomPoint(1)),
                new PointF(random.nextInt(rainWidth - itemWidth), -itemHeight),
                new PointF(random.nextInt(rainWidth), rainHeight));
        animator.addUpdateListener(new FallPositionUpdater(itemView));
        animator.addListener(new FallEndListener(itemView));
        animator.setInterpolator(interpolator);
        // Each fall lasts 1800 to 2399 ms.
        animator.setDuration(random.nextInt(600) + 1800);
        animator.start();
        animators.add(animator);
    }

    /**
     * Does nothing while not shown. An existing timer is ended through onFinish, which cancels it
     * and clears the field, so a second call restarts the two-second window. Each 200 ms tick
     * drops 2 to 5 items.
     */
    public void startRain() {
        if (!isShown()) {
            return;
        }

        if (countDownTimer != null) {
            countDownTimer.onFinish();
        }
        countDownTimer = new CountDownTimer(2000, 200) {
            @Override
            public void onTick(long millisUntilFinished) {
                int count = random.nextInt(4) + 2;
                for (int i = 0; i < count; i++) {
                    dropGiftItem();
                }
            }

            @Override
            public void onFinish() {
                countDownTimer.cancel();
                countDownTimer = null;
            }
        }.start();
    }

    /**
     * Stops new drops and cancels falling items, which return to the pool through FallEndListener.
     */
    public void stopRain() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        cancelAnimators();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        rainWidth = w;
        rainHeight = h;
    }
}
