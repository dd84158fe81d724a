/*
 * Plays a four-frame countdown. Each call shows the image at index remaining, then over 800 ms
 * scales the whole view from 1.7 to 1 while fading the image out, and calls itself again when the
 * animation ends. Once remaining drops below zero the listener hears that the countdown ended and
 * the counter resets to 3 for the next run.
 */
package com.zalveren.miaolive.ui.view;

import listener.CountAnimatorListener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.facebook.R;

/**
 * 计时动画
 */

public class CountAnimatorView extends LinearLayout implements View.OnClickListener {

    private int[] countImages;
    private ImageView countImage;
    private int remaining;
    private CountAnimatorListener countAnimatorListener;

    public CountAnimatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View root = layoutInflater.inflate(com.shejiao.liveup.R.layout.count_animator_view, this, true);
        countImage = (ImageView) root.findViewById(R.id.text);
        // Starting at 3 shows indexes 3, 2, 1 and 0 in turn, about 3.2 seconds in all.
        remaining = 3;
        // Registering a listener makes the view clickable, so taps on it are consumed even though
        // onClick does nothing.
        setOnClickListener(this);
        countImages = new int[]{com.shejiao.liveup.R.drawable.sl_room_live_start4, com.shejiao.liveup.R.drawable.sl_room_live_start1
                , com.shejiao.liveup.R.drawable.sl_room_live_start2, com.shejiao.liveup.R.drawable.sl_room_live_start3};
    }

    public void startCountdown() {
        if (remaining < 0) {
            // setListener must have been called by this point or this call throws a
            // NullPointerException.
            countAnimatorListener.onCountAnimatorEnd();
            remaining = 3;
            return;
        }

        countImage.setImageResource(countImages[remaining]);
        //开始动画
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(this, "scaleX", 1.7f, 1f);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(this, "scaleY", 1.7f, 1f);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(countImage, "alpha", 1.0f, 0f);

        AnimatorSet set = new AnimatorSet();
        set.setDuration(800);
        set.playTogether(animatorX, animatorY, alpha);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                startCountdown();
            }
        });
        set.start();
        // Decremented after start() but before the 800 ms end callback, so the next call sees the
        // next index.
        remaining--;
    }

    @Override
    public void onClick(View v) {

    }

    public void setListener(CountAnimatorListener countAnimatorListener) {
        this.countAnimatorListener = countAnimatorListener;
    }

}
