package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.graphics.Typeface;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class SelectableTabView extends ColorTransitionPagerTitleView {

    @Override
    public void onEnter(int position, int count, float progress, boolean selected) {
        super.onEnter(position, count, progress, selected);
        // The entered tab becomes bold at size 20, and onLeave restores regular weight at size 16.
        setTypeface(Typeface.DEFAULT_BOLD);
        setTextSize(20);
    }

    @Override
    public void onLeave(int position, int count, float progress, boolean selected) {
        super.onLeave(position, count, progress, selected);
        setTextSize(16);
        setTypeface(Typeface.DEFAULT);
    }

    public SelectableTabView(Context context) {
        super(context);
    }
}
