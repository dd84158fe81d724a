/*
 * Tab item that inflates its icon-and-title layout into itself and offers setFocus to give the
 * icon frame a highlight background.
 */
package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.shejiao.liveup.R;

/**
 * - 通用tab
 */
public class TabView extends RelativeLayout {
    private TextView titleView;
    private SimpleDraweeView icon;
    private RelativeLayout iconLayout;

    public TabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public void setFocus(boolean focus) {
        // Only true changes anything; false leaves the current background as it is, and the null
        // check skips layouts that lack the icon frame.
        if (null != iconLayout && focus)
            iconLayout.setBackgroundResource(R.drawable.shape_tab_image);
    }

    private void initView(Context context) {
        // attachToRoot is true, so the inflated children become children of this view and the
        // findViewById lookups below can find them.
        LayoutInflater.from(context).inflate(R.layout.view_tab_image, this, true);
        iconLayout = findViewById(R.id.icon_tab_layout);
        icon = findViewById(R.id.icon_tab_img);
        titleView = findViewById(R.id.icon_tab_text);
    }

}
