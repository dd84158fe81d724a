/*
 * Shows an integer as a row of digit WheelViews, one wheel per decimal digit, that roll to the new
 * value. setValue keeps the previous value and calls setNumber. setNumber adds or removes wheels
 * at the front so the count matches the number of digits, then scrolls the wheels it kept. Wheels
 * that were just added are scrolled from the layout-change callback updateDigits, which reads the
 * fields value, digitDiff and animate. The AnimatorListener is told when the change is done,
 * either 500 ms later, after a bounce, or at once.
 */
package com.zalveren.miaolive.ui.view.wheelview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import adapter.DigitWheelAdapter;

import app.util3.DeviceUtils;

/**
 * 滚动numview
 */
public class NumView extends LinearLayout {
    private List<WheelView> wheels = new ArrayList<>();
    private LayoutParams wheelParams;

    /**
     * -1 means no value yet; setNumber treats a previous value of -1 as having zero digits.
     */
    private int value = -1;
    private int previousValue;
    private int digitDiff;
    private boolean animate;
    private Context context;

    private AnimatorListener animatorListener;

    public NumView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        // Each wheel is 30 dp wide, and the negative 9 dp left margin overlaps neighbouring
        // digits; all wheels share this one params object.
        wheelParams = new LayoutParams(DeviceUtils.dpToPx(context, 30), ViewGroup.LayoutParams.WRAP_CONTENT);
        wheelParams.leftMargin = -DeviceUtils.dpToPx(getContext(), 9);

        setOrientation(HORIZONTAL);

        addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> updateDigits(v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom));
    }

    /**
     * Returns how many trailing digits, counted from the first position where the new digit beats
     * the old one, get the flag; it returns -1 when the value fell or no digit grew. So 125 to 128
     * gives 1 (only position 2 grew), 199 to 210 gives 3, and 999 to 1000 gives 4 because the
     * length grew.
     */
    private int compareDigits(int newValue, int oldValue) {
        if (newValue < 0 || newValue < oldValue)
            return -1;

        String newStr = String.valueOf(newValue);
        String oldStr = String.valueOf(oldValue);
        int newLen = newStr.length();
        int oldLen = oldStr.length();

        if (oldValue < 0) {
            return newLen;
        } else if (newLen == oldLen) {
            for (int i = 0; i < newLen; i++) {
                if (Integer.valueOf(newStr.substring(i, i + 1)) > Integer.valueOf(oldStr.substring(i, i + 1))) {
                    return newLen - i;
                }
            }
            return -1;
        } else if (newLen > oldLen) {
            return newLen;
        }
        return -1;
    }

    public void setValue(int value, boolean animate) {
        previousValue = this.value;
        this.value = value;

        if (!animate) {
            this.animate = false;
            setVisibility(VISIBLE);
            setNumber(value, previousValue, false);
            notifyAnimatorListener();
        } else {
            if (getVisibility() == VISIBLE) {
                // Wheel animation is used only for a rise of more than 9, so 5 to 20 rolls while 5
                // to 8 bounces; a hidden view compares the value itself with 9.
                this.animate = (value - previousValue) > 9;
            } else {
                setVisibility(VISIBLE);
                this.animate = value > 9;
            }
            setNumber(value, previousValue, this.animate);
            if (this.animate) {
                // When rolling, the listener fires on a fixed 500 ms delay, not when the wheels
                // actually stop.
                postDelayed(NumView.this::notifyAnimatorListener, 500);
            } else {
                playBounceAnimation();
            }
        }
    }

    @Override
    public void setVisibility(int visibility) {
        // Hiding sends every wheel back to item 0, so the next display starts its roll from 0.
        if (visibility != VISIBLE) {
            for (WheelView wheel : wheels) {
                wheel.setCurrentItem(0);
            }
        }
        super.setVisibility(visibility);
    }

    private void updateDigits(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        int childCount = getChildCount();
        int len = String.valueOf(value).length();

        // Runs only after setNumber added digitDiff wheels at the front and the children now match
        // the digit count. It scrolls just those new wheels, such as wheel 0 when going from 99 to
        // 120. digitDiff keeps its value until the next change in length, so later layout changes
        // repeat this scroll.
        if (digitDiff > 0 && digitDiff <= len && childCount == len) {
            for (int i = 0; i < digitDiff; i++) {
                if (i < len) {
                    WheelView wheel = (WheelView) getChildAt(i);
                    wheel.scrollToDigit(Integer.valueOf(String.valueOf(value).substring(i, i + 1)), animate, false);
                }
            }
        }
    }

    private WheelView createWheel() {
        WheelView wheelView = new WheelView(context);
        wheelView.setLayoutParams(wheelParams);

        // Each wheel cycles through digits 0 to 9, shows one item, and is disabled so the user
        // cannot spin it.
        DigitWheelAdapter wheelAdapter = new DigitWheelAdapter(0, 9);
        wheelAdapter.setContext(context);

        wheelView.setAdapter(wheelAdapter);
        wheelView.setCyclic(true);
        wheelView.setVisibleItems(1);
        wheelView.setEnabled(false);
        wheelView.setInterpolator(new AccelerateDecelerateInterpolator());
        return wheelView;
    }

    private void notifyAnimatorListener() {
        if (animatorListener != null) {
            animatorListener.onAnimationDone();
        }
    }

    private void playBounceAnimation() {
        // Scales both axes together from 2 down to 0.8 and back to 1 over 200 ms, then notifies
        // the listener.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(this, "scaleX", 2, 0.8f, 1);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(this, "scaleY", 2, 0.8f, 1);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(scaleX).with(scaleY);
        animatorSet.setDuration(200);

        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                notifyAnimatorListener();
            }
        });
        animatorSet.start();
    }

    private synchronized void setNumber(int value, int previousValue, boolean animate) {
        // A negative value leaves the wheels as they are, even though setValue has already stored
        // it in the field.
        if (value < 0)
            return;

        String strValue = String.valueOf(value);
        String strPrevious = String.valueOf(previousValue);

        int len = strValue.length();
        // A first call with previous -1 counts as growing from zero digits, so it goes through the
        // branch that adds wheels.
        int previousLen = previousValue == -1 ? 0 : strPrevious.length();
        int animateDigitsCount = compareDigits(value, previousValue);

        if (len == previousLen) {
            int wheelLen = wheels.size();
            for (int i = 0; i < wheelLen; i++) {
                if (i < len) {
                    // The flag is true for the last animateDigitsCount wheels, so 125 to 128 flags
                    // only wheel 2; a count of -1 flags none.
                    wheels.get(i).scrollToDigit(Integer.valueOf(strValue.substring(i, i + 1)), animate, wheelLen - i <= animateDigitsCount);
                }
            }

        } else if (len > previousLen) {
            // For 99 to 120, digitDiff is 1: one wheel is inserted at index 0, wheels 1 and 2 are
            // scrolled to 2 and 0 here, and wheel 0 waits for the layout callback.
            digitDiff = len - previousLen;
            for (int i = 0; i < digitDiff && wheels.size() <= len; i++) {
                wheels.add(i, createWheel());
                addView(wheels.get(i), i);
            }
            int wheelLen = wheels.size();
            for (int i = 0; i < wheelLen; i++) {
                if (i >= digitDiff && i < len) {
                    wheels.get(i).scrollToDigit(Integer.valueOf(strValue.substring(i, i + 1)), animate, wheelLen - i <= animateDigitsCount);
                }
            }

        } else {
            digitDiff = len - previousLen;
            // digitDiff is negative here, and the extra wheels are removed from the front, the
            // most significant end.
            for (int i = 0; i < -digitDiff; i++) {
                removeViewAt(0);
                wheels.remove(0);
            }
            for (int i = 0; i < wheels.size(); i++) {
                if (i < len) {
                    // Both setValue paths leave this.animate equal to the parameter, and every
                    // remaining wheel gets the flag true.
                    wheels.get(i).scrollToDigit(Integer.valueOf(strValue.substring(i, i + 1)), this.animate, true);
                }
            }
        }
    }

    public void setOnAnimatorListener(AnimatorListener animatorListener) {
        this.animatorListener = animatorListener;
    }

    public interface AnimatorListener {
        void onAnimationDone();
    }
}
