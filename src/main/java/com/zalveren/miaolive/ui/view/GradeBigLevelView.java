/*
 * Grade level view that attaches the large grade layout as its own children and then calls the
 * inherited initViews.
 */
package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.shejiao.liveup.R;

public class GradeBigLevelView extends GradeLevelView {
    public GradeBigLevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void inflateLayout(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_grade_big_level, this, true);
        initViews();
    }

}
