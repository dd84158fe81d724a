/*
 * A RelativeLayout that readies a heart image for placement and tracks its own size. At
 * construction it loads the heart drawable and builds layout params sized to that drawable plus 10
 * px each way, centred horizontally and pinned to the parent's bottom. Every measure pass records
 * the measured width and height. A heart count can be read and set from outside.
 */
package com.zalveren.miaolive.ui.view;

import android.animation.Animator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import com.shejiao.liveup.R;

import java.util.ArrayList;
import java.util.Random;

public class EnterLoveLayout extends RelativeLayout {


    private Interpolator interpolator = new LinearInterpolator(); //变化速度 线性增长
    private Random random = new Random();
    private int loveCount = 0; // 飘心数量
    private final int maxLoves = 6;
    private int measuredHeight; // 布局高度
    private int measuredWidth; // 布局宽度
    private Drawable loveDrawable; // 心形图片
    private ArrayList<Animator> animators;
    private LayoutParams layoutParams;

    public EnterLoveLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EnterLoveLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initResources();
    }

    private void initResources() {
        animators = new ArrayList<>();
        loveDrawable = getResources().getDrawable(R.drawable.enter_room_35_love);
        // For a 40×36 drawable the params become 50 wide by 46 high.
        int height = loveDrawable.getIntrinsicHeight() + 10;
        int width = loveDrawable.getIntrinsicWidth() + 10;
        layoutParams = new LayoutParams(width, height);
        layoutParams.addRule(CENTER_HORIZONTAL, TRUE);
        layoutParams.addRule(ALIGN_PARENT_BOTTOM, TRUE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Cached after super.onMeasure so later code can read the size without remeasuring; both
        // are zero until the first measure pass.
        measuredWidth = getMeasuredWidth();
        measuredHeight = getMeasuredHeight();
    }

    public int getLoveCount() {
        return loveCount;
    }

    public void setLoveCount(int loveCount) {
        // Stored as given, without comparing it to maxLoves.
        this.loveCount = loveCount;
    }
}
