package com.zalveren.miaolive.ui.view;

import android.content.Context;

import com.shejiao.liveup.R;

import androidx.core.content.ContextCompat;

import app.util3.DeviceUtils;

import tab.TabItem;
import tab.TabLayoutBase;

import java.util.List;

/**
 * Tab bar styled with the app's colors and text sizes.
 */
public class ThemedTabBar extends TabLayoutBase {

    private Context context;

    public ThemedTabBar(Context context, List<? extends TabItem> items) {
        super(context, items);
        this.context = context;
        // Must run after the context field is assigned, because every size and color in applyStyle
        // is resolved through it.
        applyStyle();
    }

    private void applyStyle() {
        setTextSize(DeviceUtils.spToPx(context, 15.0F));
        setSelectedTextSize(DeviceUtils.spToPx(context, 25.0F));
        setSelectedColor(ContextCompat.getColor(context, R.color.color_primary));
        setBackgroundColor(ContextCompat.getColor(context, R.color.profile_bg));
    }
}
