/*
 * Shows the gifts held in the shared SelectedGiftCache one at a time. When more than one gift is
 * held, it rotates to the next every 3000 ms. currentGift marks which list entry is on screen, and
 * every method reads the same cache list. A tap pulses the icon, reports the shown gift to the
 * listener and restarts the rotation countdown. onFinishInflate must run before the other methods,
 * because it is what finds the icon and the tip views.
 */
package com.zalveren.miaolive.ui.view;

import app.listener.GiftSectionListener;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.manager.GiftCache2;
import app.manager.SelectedGiftCache;
import app.util3.PrefsUtils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.shejiao.liveup.R;
import com.zalveren.miaolive.model.Gift;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class InterceptSendGift extends RelativeLayout {

    private SimpleDraweeView giftIcon;
    private TextView tipView;
    private Gift currentGift;

    private GiftSectionListener listener;

    /**
     * Advances to the next cached gift and reposts itself every 3000 ms while the list holds more
     * than one. An empty list ends the cycle. If currentGift is not in the list, indexOf gives -1
     * and the gift at index 0 is shown.
     */
    private Runnable autoScrollRunnable = new Runnable() {
        @Override
        public void run() {
            List<Gift> gifts = SelectedGiftCache.getInstance().getGifts();
            if (!showNextGift(gifts.indexOf(currentGift), gifts)) return;
            if (gifts.size() > 1) postDelayed(this, 3000);
        }
    };

    public InterceptSendGift(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InterceptSendGift(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener((view) -> onGiftClick(view));
    }

    private void onGiftClick(View view) {
        // A tap hides the daily tip early, before its 1500 ms timer.
        tipView.setVisibility(GONE);
        pulseGiftIcon();
    }


    private void pulseGiftIcon() {
        if (currentGift == null) return;
        List<Gift> gifts = SelectedGiftCache.getInstance().getGifts();
        if (gifts.size() == 0) return;
        // Tapping restarts the 3000 ms countdown, so the chosen gift stays on screen a full
        // interval. removeCallbacks comes first so only one post is pending.
        if (gifts.size() > 1) {
            removeCallbacks(autoScrollRunnable);
            postDelayed(autoScrollRunnable, 3000);
        }
        if(listener!=null) {
            listener.onGiftSelected(currentGift);
        }
        // The animator is built on the first pulse and reused. It scales both axes 1.0 to 1.1 and
        // back to 1.0 over 100 ms.
        AnimatorSet animatorSet = this.animatorSet;
        if (animatorSet == null) {
            ObjectAnimator animatorX = ObjectAnimator.ofFloat(giftIcon, "scaleX", 1.0f, 1.1f, 1.0f);
            ObjectAnimator animatorY = ObjectAnimator.ofFloat(giftIcon, "scaleY", 1.0f, 1.1f, 1.0f);
            animatorSet = new AnimatorSet();
            this.animatorSet = animatorSet;
            animatorSet.playTogether(animatorX, animatorY);
            animatorSet.setDuration(100);
            animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        }
        // Cancelling before start restarts a pulse that is still running, instead of leaving it to
        // finish.
        if (animatorSet.isRunning()) {
            animatorSet.cancel();
        }
        animatorSet.start();
    }

    private AnimatorSet animatorSet;

    private boolean showNextGift(int currentIndex, List<Gift> gifts) {
        int size = gifts.size();
        if (size == 0) return false;
        // The index wraps: with three gifts, currentIndex 2 gives 3, which becomes 0. A
        // currentIndex of -1 gives 0.
        int index = currentIndex + 1;
        if (index >= gifts.size()) {
            index = 0;
        }
        currentGift = gifts.get(index);
        // The icon is loaded from a local file path that GiftCache2 returns for the gift id.
        giftIcon.setImageURI("file://" + GiftCache2.getInstance(getContext()).getGiftIconPath(currentGift.getGiftId()));
        return true;
    }

    /**
     * Empties the shared cache, stops the rotation and hides the view, so a later onGiftAdded
     * starts as the first gift.
     */
    public void clearGift() {
        SelectedGiftCache.getInstance().clear();
        removeCallbacks(autoScrollRunnable);
        currentGift = null;
        setVisibility(GONE);
    }

    public void onGiftRemoved(int giftId) {
        SelectedGiftCache cache = SelectedGiftCache.getInstance();
        List<Gift> gifts = cache.getGifts();
        if (gifts.size() <= 0) return;
        // The index is taken before removal. Once the removed entry is gone from gifts,
        // currentIndex - 1 makes showNextGift land on the gift that slid into its slot. For
        // example, removing b from [a,b,c] shows c.
        int currentIndex = gifts.indexOf(currentGift);
        Gift gift = cache.removeGift(giftId);
        // The display moves on only when the gift removed is the one on screen, compared by
        // reference.
        if (gift == currentGift) {
            removeCallbacks(autoScrollRunnable);
            showNextGift(currentIndex - 1, gifts);
            if (gifts.size() > 1) {
                postDelayed(autoScrollRunnable, 3000);
            }
        }
        // Once the list is empty, the view clears itself and hides.
        if (gifts.size() > 0) return;
        clearGift();
    }

    public void onGiftAdded(int giftId) {
        SelectedGiftCache cache = SelectedGiftCache.getInstance();
        // When addGift returns false, nothing on screen changes.
        if (!cache.addGift(giftId)) return;
        int size = cache.getGifts().size();
        // A second gift starts the rotation. Later gifts join the cycle already running without
        // another post. Only the first gift sets the icon and shows the view.
        if (size > 1) {
            if (size == 2) {
                postDelayed(autoScrollRunnable, 3000);
            }
            return;
        }
        currentGift = cache.findGift(giftId);
        setVisibility(VISIBLE);
        giftIcon.setImageURI("file://" + GiftCache2.getInstance(getContext()).getGiftIconPath(giftId));
        // The formatted date is the preference key, so the tip appears at most once per date
        // string and hides after 1500 ms.
        String date = SimpleDateFormat.getDateInstance().format(new Date(System.currentTimeMillis()));
        boolean firstClick = PrefsUtils.getBoolean3(date, true);
        if (firstClick) {
            PrefsUtils.putBoolean3(date, false);
            tipView.setVisibility(VISIBLE);
            postDelayed(() -> hideTip(), 1500);
        }
    }

    private void hideTip() {
        tipView.setVisibility(GONE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        giftIcon = (SimpleDraweeView) findViewById(R.id.sd_intercept_gift_icon);
        tipView = (TextView) findViewById(R.id.tv_intercept_tip);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // On ACTION_DOWN the parent is told not to intercept the rest of the gesture, so a
        // scrolling parent cannot take the tap. The return value is still left to super.
        int actionMasked = ev.getActionMasked();
        if (actionMasked == MotionEvent.ACTION_DOWN) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.onInterceptTouchEvent(ev);
    }

    public void setSectionGiftListener(GiftSectionListener sectionListener) {
        this.listener = sectionListener;
    }
}
