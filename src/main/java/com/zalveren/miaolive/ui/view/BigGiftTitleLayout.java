/*
 * Title view for a gift display: after XML inflation it looks up the level image and the
 * from-name, to-name and gift-name text views by id.
 */
package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.shejiao.liveup.R;
import com.zalveren.miaolive.model.Gift;

public class BigGiftTitleLayout extends RelativeLayout {

    private Gift gift;

    private ImageView levelView;

    private TextView fromNameView, toNameView, giftNameView;

    public BigGiftTitleLayout(Context context, AttributeSet attrs) {
        // Calls the superclass directly instead of passing a default style of 0 to the
        // three-argument constructor as the barrage layouts do.
        super(context, attrs);
    }

    public BigGiftTitleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public Gift getGift() {
        return gift;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        levelView = (ImageView) findViewById(R.id.iv_level);
        fromNameView = (TextView) findViewById(R.id.tv_from_name);
        toNameView = (TextView) findViewById(R.id.tv_to_name);
        giftNameView = (TextView) findViewById(R.id.tv_gift_name);
    }

}
