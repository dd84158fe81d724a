package com.zalveren.miaolive.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalveren.miaolive.model.Gift;

import app.util3.DeviceUtils;
import app.util3.FrescoImages;

/**
 * The quick-send button shown after a gift is sent: the gift's icon inside a ring that runs down
 * for a few seconds, with the coin balance under it. A tap while the ring runs sends the same gift
 * again and restarts the ring; when it runs out the button hides.
 */
public class QuickSendGift extends FrameLayout {

    private static final long COUNT_DOWN = 5000;

    private final RoundProgressBar ring;
    private final SimpleDraweeView icon;
    private final TextView cashView;
    private ValueAnimator countDown;
    private Gift gift;
    private GiftSendListener giftListener;
    private GiftSendListener countDownListener;

    public QuickSendGift(Context context) {
        this(context, null);
    }

    public QuickSendGift(Context context, AttributeSet attrs) {
        super(context, attrs);
        int size = DeviceUtils.dpToPx(context, 56);
        ring = new RoundProgressBar(context);
        ring.setMax(100);
        addView(ring, new LayoutParams(size, size, Gravity.CENTER_HORIZONTAL));
        icon = new SimpleDraweeView(context);
        int iconSize = DeviceUtils.dpToPx(context, 36);
        addView(icon, new LayoutParams(iconSize, iconSize, Gravity.CENTER_HORIZONTAL));
        ((LayoutParams) icon.getLayoutParams()).topMargin = (size - iconSize) / 2;
        cashView = new TextView(context);
        cashView.setTextColor(Color.WHITE);
        cashView.setTextSize(10);
        LayoutParams cashParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_HORIZONTAL);
        cashParams.topMargin = size;
        addView(cashView, cashParams);
        setOnClickListener(v -> sendAgain());
    }

    public void setGiftListener(GiftSendListener giftListener) {
        this.giftListener = giftListener;
    }

    /** Told (updateLuckyBoxLayout) when the button appears or goes away. */
    public void setCountDownListener(GiftSendListener countDownListener) {
        this.countDownListener = countDownListener;
    }

    /** Shows the button for the gift just sent and starts the ring. */
    public void showGift(Gift gift) {
        updateGift(gift, false);
        setVisibility(VISIBLE);
        startCountDown();
    }

    /** Puts another gift on the button; in a jackpot room (free gifts) no balance is shown. */
    public void updateGift(Gift gift, boolean jackpot) {
        this.gift = gift;
        if (gift != null && gift.getHotIcon() != null) {
            FrescoImages.loadUrl(gift.getHotIcon(), icon);
        }
        cashView.setVisibility(jackpot ? GONE : VISIBLE);
    }

    public void updateCash(String cash) {
        cashView.setText(cash);
    }

    /** What is left of the ring, 100 (full) down to 0 (not running). */
    public int getCurrentProgress() {
        return ring.getProgress();
    }

    /** Ends the ring and hides the button. */
    public void stop() {
        if (countDown != null) {
            countDown.cancel();
        }
        ring.setProgress(0);
        setVisibility(GONE);
        if (countDownListener != null) {
            countDownListener.updateLuckyBoxLayout();
        }
    }

    private void sendAgain() {
        if (gift == null || getCurrentProgress() == 0) {
            return;
        }
        if (giftListener != null) {
            giftListener.onSend(gift);
        }
        startCountDown();
    }

    private void startCountDown() {
        if (countDown != null) {
            countDown.cancel();
        }
        countDown = ValueAnimator.ofInt(100, 0);
        countDown.setDuration(COUNT_DOWN);
        countDown.setInterpolator(new LinearInterpolator());
        countDown.addUpdateListener(a -> {
            int left = (int) a.getAnimatedValue();
            ring.setProgress(left);
            if (left == 0) {
                stop();
            }
        });
        ring.setProgress(100);
        countDown.start();
        if (countDownListener != null) {
            countDownListener.updateLuckyBoxLayout();
        }
    }

    /**
     * Sends the button's gift again; updateLuckyBoxLayout when the button appears or goes away,
     * so what shares its place can move.
     */
    public interface GiftSendListener {
        void onSend(Gift gift);

        void updateLuckyBoxLayout();
    }
}
