/*
 * Shows a rain of 31 tappable bombs that each fall across the view on a timed schedule. onLayout
 * picks a random start point and a travel path for each child. startRain queues one handler
 * message per bomb, 300 ms apart. Each message makes animateBomb move that bomb along its path
 * over 4000 ms. Taps and the end of the last bomb's fall go to the RedPacketListener.
 */
package com.zalveren.miaolive.ui.view;

import app.listener.RedPacketListener;

import android.animation.Animator;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.shejiao.liveup.R;

import java.lang.ref.WeakReference;
import java.util.Random;

import app.util3.DeviceUtils;

public class RedPacketRainView extends RelativeLayout {

    private ImageView[] bombs;
    /**
     * Horizontal travel per bomb, indexed like bombs; the animation moves each bomb to x =
     * -distances[i].
     */
    private int[] distances;
    /**
     * Target y per bomb, indexed like bombs and set in onLayout.
     */
    private float[] heights;
    private int screenWidth;
    private Random random;
    private Context context;
    /**
     * Fixed before initArrays runs, so it sets the length of all three arrays and the range of
     * message codes used by the handler.
     */
    private int bombCount = 31;
    private RedPacketListener redPacketListener;
    /**
     * The message code (what) is the bomb index, which lets stopRain cancel each pending bomb by
     * its code.
     */
    private RedPacketHandler handler = new RedPacketHandler(this);

    public RedPacketRainView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initArrays();
        setupViews();

    }

    /**
     * Must run after initArrays, because it fills the bombs array.
     */
    private void setupViews() {
        for (int i = 0; i < bombCount; i++) {
            ImageView image = new ImageView(context);
            // The background must be an AnimationDrawable, because onBombClick casts it to one.
            image.setBackgroundResource(R.drawable.bomb);
            RelativeLayout.LayoutParams layoutParams = new LayoutParams(
                    DeviceUtils.dpToPx(context, 70.0F), DeviceUtils.dpToPx(context, 70.0F));
            image.setLayoutParams(layoutParams);
            addView(image);
            bombs[i] = image;
            image.setOnClickListener(v -> onBombClick(image, v));
        }
    }

    /**
     * msg.what selects the bomb. A zero distance or height means onLayout has not yet filled that
     * slot, so fixed fallback values are used.
     */
    private void animateBomb(Message msg) {
        int index = msg.what;
        invalidate();
        if (distances[index] == 0 || heights[index] == 0) {
            distances[index] = 820;
            heights[index] = 2500;
        }
        // x() and y() set absolute positions. distances[i] = x + width, so the bomb ends one full
        // width past the left edge, off screen.
        ViewPropertyAnimator animate = bombs[index].animate().x(-distances[index]).y(heights[index]);
        animate.setDuration(4000);
        animate.setInterpolator(new LinearInterpolator());
        // Every bomb falls for the same 4000 ms and the last one starts last, so only the last
        // bomb's listener reports the end of the rain.
        if (index == bombCount - 1) {
            animate.setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (redPacketListener != null) {
                        redPacketListener.onRainEnd();
                    }
                    clearAnimation();
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }
    }

    /**
     * 初始化变量
     */
    private void initArrays() {
        bombs = new ImageView[bombCount];
        distances = new int[bombCount];
        heights = new float[bombCount];
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        random = new Random();
    }

    /**
     * 点击导弹
     */
    private void onBombClick(final ImageView image, View v) {
        AnimationDrawable animationDrawable = (AnimationDrawable) image.getBackground();
        animationDrawable.start();
        if (redPacketListener != null) {
            redPacketListener.onBombClick();
        }
    }

    /**
     * 开始下落
     */
    public void startRain() {
        // Bomb i starts at 300 * i ms: bomb 0 at once, bomb 30 at 9000 ms.
        for (int i = 0; i < bombCount; i++) {
            handler.sendEmptyMessageDelayed(i, 300 * i);
        }
    }

    /**
     * Removes only the messages that are still queued; bombs that have already started are not
     * touched here.
     */
    public void stopRain() {
        for (int i = 0; i < bombCount; i++) {
            handler.removeMessages(i);
        }
        clearAnimation();
    }

    /**
     * 计算每个导弹的起始位置和移动距离
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof ImageView) {
                // Start x is picked from [w/2, w + w/6]. For w = 1080 that is [540, 1260], so some
                // bombs start past the right edge.
                int maxX = screenWidth / 6 + screenWidth;
                int minX = screenWidth / 2;
                int x = random.nextInt(maxX - minX + 1) + minX;
                // Traced: with x = 900 and a 210 px child, the distance is 1110 and the height is
                // 900 * 3.7 - 210 = 3120.
                distances[i] = x + child.getMeasuredWidth();
                heights[i] = (x * 3.7f) - child.getMeasuredHeight();
                // Puts the child just above the top edge, so it falls into view.
                child.layout(x, -child.getMeasuredHeight(), x + child.getMeasuredWidth(), 0);
            }
        }
    }

    public void setRedPacketListener(RedPacketListener redPacketListener) {
        this.redPacketListener = redPacketListener;
    }

    /**
     * Static and holding only a WeakReference, so delayed messages in the queue do not keep the
     * view alive.
     */
    private static class RedPacketHandler extends Handler {
        private WeakReference<RedPacketRainView> viewReference;

        public RedPacketHandler(RedPacketRainView view) {
            viewReference = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            RedPacketRainView view = viewReference.get();
            if (view != null) {
                // Drops the message silently if the view has already been collected.
                view.animateBomb(msg);
            }
        }
    }
}
