/*
 * Lays out a row of a small label, a slider that takes the spare width and a larger label, and
 * shows it at the bottom of the given root. The slider works in offsets from MIN_SIZE, so every
 * value is shifted when it is read or written. Only moves made by the user's touch reach
 * onFontSizeChanged, which subclasses implement.
 */
package com.zalveren.miaolive.ui.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import app.util3.DeviceUtils;

/**
 * Bottom panel with a slider for the chat font size, between a small and a big "A". Each move
 * of the slider reports the new size (MIN_SIZE to MAX_SIZE, 45 at the start).
 */
public abstract class FontSizePopup extends PopupWindow {

    private static final int MIN_SIZE = 30;
    private static final int MAX_SIZE = 60;
    private static final int DEFAULT_SIZE = 45;

    private final SeekBar slider;

    public FontSizePopup(Activity activity) {
        super(activity);
        int padding = DeviceUtils.dpToPx(activity, 16);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.HORIZONTAL);
        content.setGravity(Gravity.CENTER_VERTICAL);
        content.setPadding(padding, padding, padding, padding);
        content.setBackgroundColor(0xCC000000);
        content.addView(label(activity, 12));
        slider = new SeekBar(activity);
        // The range is 0 to 30, so progress p stands for size 30 + p, and 45 starts at progress
        // 15.
        slider.setMax(MAX_SIZE - MIN_SIZE);
        slider.setProgress(DEFAULT_SIZE - MIN_SIZE);
        slider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Skips moves made in code, such as setFontSize, so restoring a saved size does
                // not report it back.
                if (fromUser) {
                    onFontSizeChanged(MIN_SIZE + progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Width 0 with weight 1 lets the slider fill whatever the two labels leave.
        content.addView(slider, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        content.addView(label(activity, 20));
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setFocusable(true);
    }

    private static TextView label(Activity activity, int sp) {
        TextView text = new TextView(activity);
        text.setText("A");
        text.setTextColor(Color.WHITE);
        // The one-argument setTextSize takes the value in sp.
        text.setTextSize(sp);
        return text;
    }

    /** Told the size the user slid to. */
    public abstract void onFontSizeChanged(float size);

    /** Puts the slider at a saved size without reporting it. */
    public void setFontSize(int fontSize) {
        // Clamped into the slider's range: 70 becomes 60 (progress 30); 20 gives an offset of -10,
        // which is raised to 0, so the size shown is 30.
        slider.setProgress(Math.max(0, Math.min(fontSize, MAX_SIZE) - MIN_SIZE));
    }

    public void show(View root) {
        // Pinned to the bottom edge with no offset.
        showAtLocation(root, Gravity.BOTTOM, 0, 0);
    }
}
