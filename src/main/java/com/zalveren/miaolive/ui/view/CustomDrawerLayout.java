/*
 * A DrawerLayout that asks its ancestors not to intercept touch events whenever a drawer enters
 * the dragging state, so the drag gesture stays with the drawer.
 */
package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.drawerlayout.widget.DrawerLayout;

public class CustomDrawerLayout extends DrawerLayout {

    public CustomDrawerLayout(Context context, AttributeSet attrs) {
        // Delegates with defStyle 0, so the drawer listener is registered in one place.
        this(context, attrs, 0);
    }

    public CustomDrawerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerStateChanged(int newState) {
                if (newState == DrawerLayout.STATE_DRAGGING) {
                    // 抽屉滑动中，禁止父 View 拦截 Touch 事件
                    requestDisallowInterceptTouchEvent(true);
                }
            }
        });
    }
}
