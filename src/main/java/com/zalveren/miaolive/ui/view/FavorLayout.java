/*
 * Plays floating like icons: each addLikeView adds an image picked at random from the like
 * drawables at the bottom centre, grows it in from a fifth of its size, flies it along a curve to
 * a random point on the top edge while fading it out, then removes it. The curve's start, end and
 * control points come from the size stored in onMeasure, so before the first measure they are
 * computed from zero sizes. runningAnimators holds each started sequence until its end listener
 * removes it, which lets clearAnimations cancel whatever is still flying.
 */
package com.zalveren.miaolive.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.shejiao.liveup.R;

import java.util.ArrayList;
import java.util.Random;

public class FavorLayout extends RelativeLayout {

    private int width, height;

    public FavorLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    /**
     * Loaded once in the constructor; the first drawable's intrinsic size sets the size of every
     * icon.
     */
    private Drawable[] drawables;
    private Interpolator[] interpolators;
    private int itemWidth, itemHeight;

    /**
     * Sequences started by addLikeView and not yet ended.
     */
    private ArrayList<Animator> runningAnimators = new ArrayList<>();

    public FavorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initResources();
    }

    private void initResources() {
        interpolators = new Interpolator[4];
        interpolators[0] = new LinearInterpolator();
        interpolators[1] = new AccelerateInterpolator();
        interpolators[2] = new DecelerateInterpolator();
        interpolators[3] = new AccelerateDecelerateInterpolator();

        int[] drawablesId = new int[]{R.drawable.like01, R.drawable.like02,
                R.drawable.like03, R.drawable.like04, R.drawable.like05,
                R.drawable.like06, R.drawable.like07, R.drawable.like08,
                R.drawable.like09, R.drawable.like10, R.drawable.like11,
                R.drawable.like12, R.drawable.like13, R.drawable.like14,
                R.drawable.like15, R.drawable.like16, R.drawable.like17,
                R.drawable.like18, R.drawable.like19, R.drawable.like20,
                R.drawable.like21, R.drawable.like22, R.drawable.like23,
                R.drawable.like24, R.drawable.like25, R.drawable.like26,
                R.drawable.like27, R.drawable.like28, R.drawable.like29,
                R.drawable.like30, R.drawable.like31, R.drawable.like32,
                R.drawable.like33, R.drawable.like34, R.drawable.like35,
                R.drawable.like36, R.drawable.like37, R.drawable.like38,
                R.drawable.like39, R.drawable.like40, R.drawable.like41,
                R.drawable.like42, R.drawable.like43, R.drawable.like44,
                R.drawable.like45, R.drawable.like46, R.drawable.like47,
                R.drawable.like48, R.drawable.like49, R.drawable.like50,
                R.drawable.like51, R.drawable.like52, R.drawable.like53,
                R.drawable.like54, R.drawable.like55, R.drawable.like56,
                R.drawable.like57, R.drawable.like58, R.drawable.like59,
                R.drawable.like60, R.drawable.like61, R.drawable.like62,
                R.drawable.like63};

        Resources resources = getResources();
        drawables = new Drawable[drawablesId.length];

        for (int i = 0; i < drawables.length; i++) {
            drawables[i] = resources.getDrawable(drawablesId[i]);
        }

        // All icons share this one params object, sized from the first drawable and anchored to
        // the bottom centre.
        itemHeight = drawables[0].getIntrinsicHeight();
        itemWidth = drawables[0].getIntrinsicWidth();
        itemLayoutParams = new LayoutParams(itemWidth, itemHeight);
        itemLayoutParams.addRule(CENTER_HORIZONTAL, TRUE);
        itemLayoutParams.addRule(ALIGN_PARENT_BOTTOM, TRUE);

    }

    private Random random = new Random();
    private LayoutParams itemLayoutParams;

    /**
     * The animator is added to runningAnimators after start, and its end listener both removes the
     * image and drops the animator from that list.
     */
    public void addLikeView() {
        ImageView imageView = new ImageView(getContext());
        imageView.setImageDrawable(drawables[random.nextInt(drawables.length)]);
        imageView.setLayoutParams(itemLayoutParams);
        addView(imageView);
        Animator animator = createFlyAnimator(imageView);
        animator.addListener(new RemoveOnEndListener(imageView));
        animator.start();
        runningAnimators.add(animator);
    }

    /**
     * Always looks at index 0: cancelling a running animator ends it, and RemoveOnEndListener then
     * removes it from the list, so the next one moves to the front; one that is not running is
     * removed here. The loop runs once per animator counted at the start.
     */
    public void clearAnimations() {
        int size = runningAnimators.size();
        for (int i = 0; i < size; i++) {
            Animator animator = runningAnimators.get(0);
            if (animator.isRunning()) {
                animator.cancel();
            } else {
                runningAnimators.remove(animator);
            }
        }
    }

    private class RemoveOnEndListener extends AnimatorListenerAdapter {
        private View targetView;

        public RemoveOnEndListener(View targetView) {
            this.targetView = targetView;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            removeView(targetView);
            if (runningAnimators.contains(animation)) {
                runningAnimators.remove(animation);
            }
        }
    }


    /**
     * The 500 ms pop-in plays first, then the 3000 ms curve; one of the four interpolators, chosen
     * at random, is applied through the set to its children, so each icon's pacing varies.
     */
    private Animator createFlyAnimator(View target) {
        AnimatorSet headerAnimator = createScaleAnimator(target);//view先出现然后放大
        ValueAnimator bezierValueAnimator = createCurveAnimator(target);//曲线移动
        AnimatorSet set = new AnimatorSet();
        set.playSequentially(headerAnimator, bezierValueAnimator);
        set.setInterpolator(interpolators[random.nextInt(4)]);
        set.setTarget(target);
        return set;
    }

    /**
     * 坐标动画
     */
    private ValueAnimator createCurveAnimator(View target) {
        // Starts at bottom centre, using integer division for x, and ends at a random x on the top
        // edge. A getWidth() of 0 falls back to a bound of 1, since nextInt rejects a bound of 0.
        // The two random points are passed to BezierEvaluator.
        ValueAnimator ba = ValueAnimator.ofObject(new BezierEvaluator(randomPoint(2), randomPoint(1)), new PointF((width - itemWidth) / 2, height - itemHeight), new PointF(random.nextInt(getWidth() <= 0 ? 1 : getWidth()), 0));
        ba.addUpdateListener(new CurvePathUpdateListener(target));
        ba.setTarget(target);
        ba.setDuration(3000);
        return ba;
    }

    /**
     * Moves the view to each point on the curve and sets alpha to one minus the elapsed fraction,
     * so a quarter of the way through the flight the icon is at 0.75 opacity, and at the end it is
     * fully transparent.
     */
    private static class CurvePathUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        private View view;

        public CurvePathUpdateListener(View target) {
            view = target;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            PointF point = (PointF) animation.getAnimatedValue();
            view.setX(point.x);
            view.setY(point.y);
            view.setAlpha(1 - animation.getAnimatedFraction());
        }
    }


    /**
     * The pivot sits at the bottom centre, so the icon grows upward from its base.
     */
    private AnimatorSet createScaleAnimator(View target) {
        ObjectAnimator alpha = ObjectAnimator.ofFloat(target, ALPHA, .2f, 1f);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(target, SCALE_X, .2f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(target, SCALE_Y, .2f, 1f);
        target.setPivotX(itemWidth / 2);
        target.setPivotY(itemHeight);
        AnimatorSet set = new AnimatorSet();
        set.setDuration(500);
        set.setInterpolator(new LinearInterpolator());
        set.playTogether(alpha, scaleX, scaleY);
        set.setTarget(target);
        return set;
    }


    /**
     * Picks a control point inside the area less 100 px on each axis, with y divided by i; a bound
     * at or below 0 becomes 1, which yields 0. For example, a 600 by 800 layout gives x in 0..499
     * and, with i = 2, y in 0..349.
     */
    private PointF randomPoint(int i) {
        PointF pointF = new PointF();
        pointF.x = random.nextInt((width - 100) <= 0 ? 1 : (width - 100));
        pointF.y = random.nextInt((height - 100) <= 0 ? 1 : (height - 100)) / i;
        return pointF;
    }


    /**
     * Stores the measured size used by the curve and control-point calculations.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getMeasuredWidth();
        height = getMeasuredHeight();
    }

}
