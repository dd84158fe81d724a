/*
 * Message list whose height is fixed at 206 dp plus an adjustable extra amount, overriding
 * whatever height the parent's spec allows.
 */
package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.util3.DeviceUtils;

public class PublicMessageRecyclerView extends RecyclerView {
    private int baseHeight;
    private int currentHeight;

    public PublicMessageRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PublicMessageRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The base height is fixed at construction; setExtraHeight always adds to this, never to
        // the current height.
        baseHeight = DeviceUtils.dpToPx(context, 206.0F);
        currentHeight = baseHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Width comes from normal measuring, but the height spec is ignored in favour of
        // currentHeight.
        setMeasuredDimension(getMeasuredWidth(), currentHeight);
    }

    public void setExtraHeight(int extraHeight) {
        currentHeight = baseHeight + extraHeight;
        // Needs the view to have layout params already, so it must be called after the view is
        // added to a parent.
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.height = currentHeight;
        setLayoutParams(layoutParams);
    }
}
