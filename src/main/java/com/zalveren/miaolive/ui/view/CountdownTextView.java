/*
 * Counts a number of whole seconds down, one per second, on the Handler created with the view, and
 * shows each remaining value as mm:ss, optionally inside a format pattern. The tick Runnable
 * reposts itself, decrements remainSeconds and rewrites the text. When the count reaches zero it
 * shows the tiproom_red string, notifies the finish listener and calls stop, which zeroes the
 * count and removes the pending tick. Detaching from the window also calls stop.
 */
package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.shejiao.liveup.R;

public class CountdownTextView extends AppCompatTextView {
    /**
     * Pattern with one placeholder that receives either the mm:ss text or the finish string; when
     * null, that text is shown on its own.
     */
    String format;
    /**
     * Seconds left; package-visible, decremented only by tickRunnable and reset to 0 by stop.
     */
    long remainSeconds;
    private Handler handler = new Handler();
    private OnTaskTimeFinishListener finishListener;

    public CountdownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountdownTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            // Reposts itself before any check, so every finishing branch below relies on stop
            // removing this post.
            handler.postDelayed(this, 1000);
            if (remainSeconds > 0) {
                remainSeconds--;
                if (remainSeconds == 0) {
                    // Reaching zero on this tick shows the tiproom_red string instead of 00:00,
                    // then notifies and stops.
                    setText(format == null ? getResources().getString(R.string.tiproom_red) :
                            String.format(format, getResources().getString(R.string.tiproom_red)));
                    if (finishListener != null) {
                        finishListener.onFinish();
                    }
                    stop();
                } else {
                    // For example, 65 seconds left with no format shows 01:05.
                    setText(format == null ? formatTime(remainSeconds) :
                            String.format(format, formatTime(remainSeconds)));
                }
            } else if (remainSeconds == 0) {
                // The count was already zero when the tick ran, so the listener is notified
                // without changing the text.
                if (finishListener != null) {
                    finishListener.onFinish();
                }
                stop();
            } else {
                // Negative counts stop without notifying the listener.
                stop();
            }
        }
    };

    private String formatTime(long secs) {
        // Hours are dropped: 3725 s gives 3725 % 3600 = 125, so minute 2 and second 5, shown as
        // 02:05.
        long minute = secs % 3600 / 60;
        long second = secs % 60;
        String minuteString = "";
        String secondString = "";
        if (minute < 10) {
            if (minute == 0) {
                minuteString += "0" + "0";
            } else {
                minuteString += "0" + String.valueOf(minute);
            }
        } else {
            minuteString += String.valueOf(minute);
        }
        // 秒位
        if (second < 10) {
            if (second == 0) {
                secondString += "0" + "0";
            } else {
                secondString += "0" + String.valueOf(second);
            }
        } else {
            secondString += String.valueOf(second);
        }
        return minuteString + ":" + secondString;
    }

    @Override
    public void removeOnAttachStateChangeListener(OnAttachStateChangeListener listener) {
        super.removeOnAttachStateChangeListener(listener);
    }

    @Override
    public void removeOnLayoutChangeListener(OnLayoutChangeListener listener) {
        super.removeOnLayoutChangeListener(listener);
    }

    public void setOnTaskTimeFinishListener(OnTaskTimeFinishListener listener) {
        this.finishListener = listener;
    }

    /**
     * Zeroes the count and drops any pending tick; both finishing branches of the tick and the
     * detach callback call it.
     */
    public void stop() {
        remainSeconds = 0;
        handler.removeCallbacks(tickRunnable);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops ticking so the Handler keeps no posted Runnable after the view leaves the window.
        stop();
    }

    public interface OnTaskTimeFinishListener {
        void onFinish();
    }
}
