/*
 * Scrolls a single notice line showing content, sender name and level icon from right to left
 * across the screen. setRoomNoticeData fills the views and measures textWidth, so it must run
 * before startScroll; otherwise textWidth is 0. One ObjectAnimator on translationX is created
 * lazily and reused for each scroll, and cancelScroll stops it.
 */
package com.zalveren.miaolive.ui.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shejiao.liveup.R;
import com.zalveren.miaolive.model.RoomNotice;

import app.util3.DeviceUtils;
import app.util3.LevelIconRes;

public class RoomNoticeView extends LinearLayout {
    private ObjectAnimator scrollAnimator;
    /**
     * Width in px of the content text plus 60 dp; it sets both the end offset and the duration of
     * the scroll.
     */
    private int textWidth;
    private TextView contentText;
    private TextView nameText;
    private ImageView levelIcon;
    private Context context;

    public RoomNoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();

    }

    private void initViews() {
        View view = LayoutInflater.from(context).inflate(R.layout.room_notice_layout, this);
        contentText = (TextView) view.findViewById(R.id.tv_content);
        nameText = (TextView) view.findViewById(R.id.tv_name);
        levelIcon = (ImageView) view.findViewById(R.id.iv_level);
    }

    public void cancelScroll() {
        if (scrollAnimator != null && scrollAnimator.isRunning()) {
            scrollAnimator.cancel();
        }
    }

    public void startScroll() {
        this.setVisibility(VISIBLE);
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        if (scrollAnimator == null) {
            scrollAnimator = new ObjectAnimator();
            scrollAnimator.setTarget(this);
            scrollAnimator.setPropertyName("translationX");
            scrollAnimator.setInterpolator(new LinearInterpolator());
        }
        // Starts fully off the right edge and ends when the whole text has left the left edge.
        scrollAnimator.setFloatValues(screenWidth, -textWidth);
        // 5000 ms plus 5 ms per px of text: a textWidth of 600 gives 8000 ms.
        long duration = 5000 + (textWidth * 5);
        scrollAnimator.setDuration(duration);
        scrollAnimator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Forces an exact width of 5000 px, so the long notice lays out on one line instead of
        // being limited by the screen width.
        super.onMeasure(MeasureSpec.makeMeasureSpec(5000, MeasureSpec.EXACTLY), heightMeasureSpec);
    }

    public void setRoomNoticeData(RoomNotice data) {
        contentText.setText(data.getContent());
        // The 60 dp is added to the measured text width, so the scroll runs on past the end of the
        // text before it stops.
        textWidth = (int) contentText.getPaint().measureText(data.getContent()) + DeviceUtils.dpToPx(context, 60.0F);
        levelIcon.setImageResource(LevelIconRes.getLevelIcon(data.getLevel()));
        nameText.setText(data.getName());
    }
}
