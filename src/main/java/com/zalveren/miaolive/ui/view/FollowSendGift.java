/*
 * Shows a follow-gift icon over an animated Fresco background. The gift list lives in the shared
 * GiftCache, and the view keeps the gift it is showing plus a task that moves to the next gift
 * every 3 s while more than one is queued. showGift adds a gift and sets up the display for the
 * first one, onGiftChanged removes one and moves on, and reset clears the cache and hides the
 * view. A tap hides the tip, reports the current gift to OnFollowGiftListener, plays a short scale
 * pulse and restarts the 3 s cycle.
 */
package com.zalveren.miaolive.ui.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.manager.GiftCache;
import app.manager.GiftCache2;
import app.manager.SelectedGiftCache;

import listener.OnFollowGiftListener;

import app.util3.FragmentUtil;
import app.util3.PrefsUtils;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.shejiao.liveup.R;
import com.zalveren.miaolive.model.Gift;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class FollowSendGift extends RelativeLayout {

    private SimpleDraweeView animBackground;
    private SimpleDraweeView giftIcon;
    private Gift gift;
    private AnimatorSet animatorSet;
    private OnFollowGiftListener giftListener;
    private TextView tipView;

    /**
     * Steps from the current gift's index to the next, wrapping, and posts itself again only while
     * more than one gift remains; an empty list ends the cycle.
     */
    private Runnable giftCycleTask = new Runnable() {
        @Override
        public void run() {
            List<Gift> gifts = GiftCache.getInstance().getGifts();
            if (!showNextGift(gifts.indexOf(gift), gifts)) return;
            if (gifts.size() > 1) {
                postDelayed(this, 3000);
            }
        }
    };

    public FollowSendGift(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FollowSendGift(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A tap anywhere on the view hides the tip and runs the gift action.
        setOnClickListener(this::hideTipAndAnimate);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        animBackground = findViewById(R.id.sd_anim_bg);
        giftIcon = findViewById(R.id.sd_follow_gift_icon);
        tipView = findViewById(R.id.tv_follow_tip);
    }

    private void hideTipAndAnimate(View view) {
        tipView.setVisibility(GONE);
        playGiftAnimation();
    }

    /**
     * Nothing happens without a current gift or with an empty cache.
     */
    private void playGiftAnimation() {
        if (gift == null) {
            return;
        }
        List<Gift> gifts = GiftCache.getInstance().getGifts();
        if (gifts.size() == 0) {
            return;
        }

        // Restarting the delay gives the tapped gift a full 3 s before the cycle moves on.
        if (gifts.size() > 1) {
            removeCallbacks(giftCycleTask);
            postDelayed(giftCycleTask, 3000);
        }
        if (giftListener != null) {
            giftListener.onFollowGift(gift);
        }
        // Built once and reused: both axes go 1 to 1.1 and back within 100 ms.
        if (animatorSet == null) {
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(giftIcon, "scaleX", 1, 1.1f, 1);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(giftIcon, "scaleY", 1, 1.1f, 1);
            animatorSet = new AnimatorSet();
            animatorSet.playTogether(scaleX, scaleY);
            animatorSet.setDuration(100);
            animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        }
        // A running pulse is cancelled so each tap starts from the beginning.
        if (animatorSet.isRunning()) {
            animatorSet.cancel();
        }
        animatorSet.start();
    }

    /**
     * Picks index + 1, or 0 past the end, so with 3 gifts index 2 goes to 0 and index -1 goes to
     * 0. The icon is loaded from the local file path GiftCache2 gives for that gift id. Returns
     * false only for an empty list.
     */
    private boolean showNextGift(int index, List<Gift> gifts) {
        if (gifts.size() == 0) return false;
        gift = gifts.get((index + 1) < gifts.size() ? index + 1 : 0);
        giftIcon.setImageURI("file://" + GiftCache2.getInstance(getContext()).getGiftIconPath(gift
                .getGiftId()));
        return true;
    }

    /**
     * Clears the shared cache, stops the cycle, forgets the current gift and stops the background
     * animation before hiding.
     */
    public void reset() {
        GiftCache.getInstance().clear();
        removeCallbacks(giftCycleTask);
        gift = null;
        DraweeController controller = animBackground.getController();
        if (controller != null) {
            Animatable animatable = controller.getAnimatable();
            if (animatable != null) {
                animatable.stop();
            }
        }
        setVisibility(GONE);
    }

    /**
     * The current index is read before removal. Passing index - 1 makes showNextGift pick the
     * entry now at the removed gift's position, wrapping to 0; a current gift not in the list
     * gives -2, clamped to -1, so the first entry.
     */
    public void onGiftChanged(int giftId) {
        GiftCache giftCache = GiftCache.getInstance();
        List<Gift> gifts = giftCache.getGifts();
        if (gifts.size() <= 0) {
            return;
        }
        int currentIndex = gifts.indexOf(gift);
        Gift removeGift = giftCache.removeGift(giftId);
        if (removeGift == gift) {
            removeCallbacks(giftCycleTask);
            showNextGift(Math.max(currentIndex - 1, -1), gifts);
            if (gifts.size() > 1)
                postDelayed(giftCycleTask, 3000);
        }
        // Once the list is empty the whole view is reset.
        if (gifts.size() > 0) return;
        reset();
    }

    /**
     * Starts or stops the background animation together with the view's visibility.
     */
    public void setAnimationVisible(boolean show) {
        DraweeController controller = animBackground.getController();
        if (controller != null) {
            Animatable animatable = controller.getAnimatable();
            if (animatable != null) {
                if (show) {
                    animatable.start();
                } else {
                    animatable.stop();
                }
            }
        }
        setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * Whether SelectedGiftCache is empty is read before adding, and only that decides if the first
     * gift is shown. If addGift returns false, nothing happens. Only the second gift starts the
     * cycle; later additions rely on the running one.
     */
    public void showGift(int index) {
        boolean empty = FragmentUtil.isEmptyList(SelectedGiftCache.getInstance().getGifts());
        GiftCache giftCache = GiftCache.getInstance();
        boolean b = giftCache.addGift(index);
        if (!b) {
            return;
        }
        int size = giftCache.getGifts().size();
        if (size > 1) {
            if (size == 2) {
                removeCallbacks(giftCycleTask);
                postDelayed(giftCycleTask, 3000);
            }
            return;
        }
        gift = giftCache.findGift(index);
        setVisibility(empty ? VISIBLE : GONE);
        giftIcon.setImageURI("file://" + GiftCache2.getInstance(getContext()).getGiftIconPath(index));
        DraweeController controller = animBackground.getController();
        if (controller != null) {
            Animatable animatable = controller.getAnimatable();
            // An existing background animation is restarted and the method returns, so the tip
            // below runs only when a new controller is built.
            if (animatable != null) {
                animatable.start();
                return;
            }
        }
        // The controller autoplays the background and reuses the old one where there is one.
        DraweeController draweeController = Fresco.newDraweeControllerBuilder().setUri(Uri.parse("res:///2131231148"))
                .setAutoPlayAnimations(true)
                .setOldController(controller)
                .build();
        animBackground.setController(draweeController);
        // The follow tip is shown at most once per day.
        String currentDate = SimpleDateFormat.getDateInstance().format(new Date(System.currentTimeMillis()));
        // The key is the formatted date string; it defaults to true, is set to false on first
        // display, and the tip hides after 1.5 s.
        boolean followGiftShow = PrefsUtils.getBoolean(currentDate, true);
        if (followGiftShow) {
            PrefsUtils.putBoolean(currentDate, false);
            tipView.setVisibility(VISIBLE);
            postDelayed(this::hideTip, 1500);
        }
    }

    private void hideTip() {
        tipView.setVisibility(GONE);
    }

    public void setFollowGiftListener(OnFollowGiftListener giftListener) {
        this.giftListener = giftListener;
    }
}
