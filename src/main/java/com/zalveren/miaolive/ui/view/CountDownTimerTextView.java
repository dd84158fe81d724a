/*
 * Shows a countdown in a text view and forwards each tick to an optional listener. startCountDown
 * replaces any running timer with one that ticks once a second. Each tick writes the remaining
 * whole seconds as formatted text; at the finish the view shows the expired string, reports 0 and
 * changes its text color.
 */
package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.shejiao.liveup.R;

import listener.TimeTickListener;
import app.util3.ResourceUtil;
import app.util3.TextFormatter;

public class CountDownTimerTextView extends AppCompatTextView {
    private TimeTickListener tickListener;
    private long totalMillis;
    private TickCountDown countDownTimer;

    public CountDownTimerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountDownTimerTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void startCountDown(long totalMillis) {
        this.totalMillis = totalMillis;
        cancelCountDown();
        // The argument is treated as seconds despite its name: 90 becomes a 90000 ms timer.
        // Cancelling first keeps only one timer writing to the view.
        countDownTimer = new TickCountDown(1000L * this.totalMillis, 1000L);
        countDownTimer.start();
    }

    public void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    public void setDownTimeCallBackListener(TimeTickListener tickListener) {
        this.tickListener = tickListener;
    }

    /**
     * 使用CountDownTimer
     */
    private class TickCountDown extends CountDownTimer {
        public TickCountDown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Truncates to whole seconds: 59500 ms remaining shows as 59.
            long mSeconds = millisUntilFinished / 1000L;
            setText(TextFormatter.formatMinutesSeconds(mSeconds));
            if (tickListener != null)
                tickListener.onTick(millisUntilFinished);
        }

        @Override
        public void onFinish() {
            setText(ResourceUtil.getString(R.string.expired));
            if (tickListener != null) {
                // The listener sees 0 at the end, after the text has switched to the expired
                // string.
                tickListener.onTick(0L);
            }
            setTextColor(Color.parseColor("#999999"));
        }
    }

}
