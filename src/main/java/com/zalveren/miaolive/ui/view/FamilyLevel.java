/*
 * Styles itself once in the constructor as a small, centred white label; each setLevel call sets
 * the text and a new rounded background.
 */
package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import app.util3.DeviceUtils;

/**
 * Family level badge: "Lv.N" in white on a rounded tag whose colour rises with the level
 * (1-5 blue, 6-10 purple, 11 and up gold).
 */
public class FamilyLevel extends TextView {

    public FamilyLevel(Context context) {
        this(context, null);
    }

    public FamilyLevel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        // Horizontal padding only, 4 dp converted to pixels.
        int padding = DeviceUtils.dpToPx(context, 4);
        setPadding(padding, 0, padding, 0);
    }

    public void setLevel(int level) {
        setText("Lv." + level);
        GradientDrawable tag = new GradientDrawable();
        tag.setCornerRadius(DeviceUtils.dpToPx(getContext(), 8));
        // The thresholds are inclusive: level 5 is blue, 6 and 10 are purple, and 11 is gold; zero
        // and negative levels fall in the blue band.
        tag.setColor(level <= 5 ? 0xFF42A5F5 : level <= 10 ? 0xFFAB47BC : 0xFFFFB300);
        setBackground(tag);
    }
}
