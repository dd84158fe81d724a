/*
 * Shows one gift in a lane of the gift display and runs that lane's life cycle. startGift fills in
 * the icon, sender and recipient and runs an optional slide-in. showGiftNow then hands the running
 * total to the count view. When that count animation ends, a pending gift of the same kind is
 * merged in and shown, or a hide countdown starts whose end calls animateOut. animateOut resets
 * the lane and reports the shown gift to the dismiss listener. Lucky wins stored on the current
 * gift are shown one at a time as a small or big badge, and each hide pulls the next win.
 */
package com.zalveren.miaolive.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.TypefaceSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.manager.GiftCache2;
import app.manager.UserManager;
import app.util3.DeviceUtils;
import app.util3.SoundPlayer;
import app.util3.TextSizeSpan;

import com.facebook.drawee.view.SimpleDraweeView;
import com.shejiao.liveup.R;
import com.zalveren.miaolive.model.Chat;
import com.zalveren.miaolive.model.Gift;
import com.zalveren.miaolive.model.LuckyWin;
import com.zalveren.miaolive.model.event.EventRoomMessage;
import com.zalveren.miaolive.ui.view.wheelview.NumView;

import java.util.ArrayList;
import java.util.List;

/**
 * 礼物特效布局
 */
public class GiftChannelLayout extends FrameLayout {

    /**
     * Countdown until the lane exits, or null when none runs. addPendingGift reads a running
     * countdown with no exit under way as the sign that a merge can be shown at once.
     */
    private CountDownTimer hideTimer = null;
    private Gift currentGift = null;
    /**
     * Gift of the same kind that arrived while this one was showing. Further arrivals are merged
     * into it until mergePendingGift swaps it in as currentGift.
     */
    private Gift pendingGift = null;
    /**
     * True from startGift until clearGift or the end of the exit. The control layout reads it to
     * tell whether a lane is free.
     */
    private boolean playing;
    /**
     * True while the exit animation runs, so callers neither merge into nor start a gift on a lane
     * that is leaving.
     */
    private boolean animating = false;
    private GiftDismissListener dismissListener;
    /**
     * Reads the src of each img tag as a resource id and sizes the drawable to its intrinsic
     * bounds so the text can lay it out. On OutOfMemoryError a collection is requested and
     * whatever drawable was obtained, possibly null, is returned.
     */
    private Html.ImageGetter imageGetter = new Html.ImageGetter() {
        @Override
        public Drawable getDrawable(String redId) {
            int id = Integer.parseInt(redId);
            Drawable drawable = null;
            // getIdentifier yields 0 when no drawable of that name exists, so such a tag gets no
            // image.
            if (id == 0) {
                return null;
            }
            try {
                drawable = context.getResources().getDrawable(id);
                if (drawable == null) {
                    return null;
                }
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                        drawable.getIntrinsicHeight());
            } catch (OutOfMemoryError e) {
                System.gc();
            }
            return drawable;
        }
    };
    /**
     * When false, entry, exit and win badges skip their animations, and win badges hide after a
     * fixed 2200 ms.
     */
    private boolean animEnabled = true;
    private SimpleDraweeView giftImage;
    private RelativeLayout giftInfoLayout;
    private SimpleDraweeView fromUserAvatar;
    private TextView fromUserText;
    private TextView toUserText;
    private TextView smallWinText;
    private RelativeLayout bigWinLayout;
    private TextView bigWinNumText;
    private ImageView rotateImage;
    private GiftActionListener listener;
    private NumView giftCountView;
    private AnimatorSet enterAnimator;
    private AnimatorSet exitAnimator;
    private Context context;

    public GiftChannelLayout(Context context) {
        this(context,null);
    }

    public GiftChannelLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates the lane's child views once; every other method assumes these fields are set.
     */
    public GiftChannelLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    /**
     * 添加新送出的礼物，将礼物数量合并
     */
    public void addPendingGift(Gift gift) {
        // Arrivals pile up in a single pending gift, merged through mergeGift, rather than in a
        // queue.
        if (pendingGift == null) {
            pendingGift = gift;
        } else {
            pendingGift.mergeGift(gift);
        }
        // If the count animation is done and the hide countdown is running, the merge is shown at
        // once. Otherwise onNumAnimationDone picks it up when the current count finishes. During
        // an exit nothing is shown, and the exit's reset discards the pending gift.
        if (!animating && hideTimer != null) {
            mergePendingGift();
        }
    }

    /**
     * 开始显示礼物
     */
    public void startGift(Gift gift) {
        // Nothing is shown to a logged-out user, and the lane's state is left as it was.
        if (!UserManager.getInstance().isLoggedIn()) return;
        currentGift = gift;
        playing = true;
        final GiftCache2 giftManager = GiftCache2.getInstance(context);
        // Copies the hot icon from the cached gift with the same id, if there is one. Without it,
        // the icon is loaded from the locally stored file for that gift id.
        for (Gift tempGift : giftManager.getGifts()) {
            if (tempGift.getGiftId() == gift.getGiftId()) {
                gift.setHotIcon(tempGift.getHotIcon());
                break;
            }
        }
        if (TextUtils.isEmpty(gift.getHotIcon())) {
            Uri uri = Uri.parse("file://" + giftManager.getGiftIconPath(gift.getGiftId()));
            giftImage.setImageURI(uri);
        }else {
            giftImage.setImageURI(gift.getHotIcon());
        }
        fromUserAvatar.setImageURI(gift.getHeadUrl());
        fromUserText.setText(gift.getFromName());

        // A gift sent to the current user gets the purple, 60%-opaque background and the localized
        // "you" text instead of the recipient's name.
        if (gift.getToUserIdx() == UserManager.getInstance().getUserId()) {
            giftInfoLayout.setBackgroundResource(R.drawable.bg_purple);
            giftInfoLayout.setAlpha(0.6f);
            toUserText.setText(getResources().getString(R.string.you));
        } else {
            giftInfoLayout.setBackgroundResource(R.drawable.gift_channel_bg);
            giftInfoLayout.setAlpha(1f);
            toUserText.setText(gift.getToName());
        }

        // The enter set is built once and reused. The lane slides in from 200 dp left of its place
        // in 150 ms, while the gift image moves from 0 to 130 dp in 300 ms.
        if (animEnabled) {
            if (enterAnimator == null) {
                ObjectAnimator topAnimator = ObjectAnimator.ofFloat(this, "X", -DeviceUtils.dpToPx(context, 200), 0);
                topAnimator.setDuration(150);

                ObjectAnimator bottomAnimator = ObjectAnimator.ofFloat(giftImage, "X", 0, DeviceUtils.dpToPx(context, 130));
                bottomAnimator.setDuration(300);

                enterAnimator = new AnimatorSet();
                enterAnimator.playTogether(topAnimator, bottomAnimator);
                enterAnimator.setInterpolator(new AccelerateInterpolator());
                enterAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // This is checked when the slide-in ends, not when it starts, because the
                        // gift may have been cleared while the lane slid in.
                        if (currentGift != null && playing) {
                            showGiftNow(currentGift);
                        }
                    }
                });
            }
            enterAnimator.start();
        } else {
            showGiftNow(currentGift);
        }
        // Shows the first lucky win the gift already carries, unless a win badge is already
        // visible.
        getWinCount();
    }

    public void addWinToGift(LuckyWin win) {
        // While the lane exits, the win is kept on the pending gift if one exists; otherwise it is
        // not stored. When the lane is not exiting, the win joins the current gift's wins and is
        // shown now unless a badge is already up.
        List<LuckyWin> winList = new ArrayList<>();
        winList.add(win);
        if (animating) {
            if (pendingGift != null) {
                pendingGift.addWins(winList);
            }
            return;
        }

        currentGift.addWins(winList);
        getWinCount();
    }

    /**
     * 是否可以合并，合并礼物方案：
     * 1. 已经有待显示的礼物，合并数量到即将显示的礼物
     * 2. 动画完成，隐藏计时器没有完成，合并数量到当前正在显示的礼物去，下一步可以显示合并数量
     * 3. 动画完成，隐藏计时器已经完成，不能合并，送出礼物
     */
    public boolean matchesGift(Gift gift) {
        // Only tests equality with the current gift; the control layout applies the merge rules
        // using isPlaying and isAnimating.
        return currentGift != null && currentGift.equals(gift);
    }

    public boolean isPlaying() {
        return playing;
    }

    public Gift getCurrentGift() {
        return currentGift;
    }

    public boolean isAnimating() {
        return animating;
    }

    /**
     * 清除礼物显示，播放撤出动画
     */
    public void clearGift() {
        // Only a playing lane is cleared. The countdown is cancelled so it cannot start a second
        // exit, and the exit then runs with zero duration.
        if (playing) {
            playing = false;
            if (hideTimer!=null) hideTimer.cancel();
            hideTimer = null;
            animateOut(0);
        }
    }

    public void setAnim(boolean enabled) {
        animEnabled = enabled;
    }

    private void onHeadClick(View view) {
        if (listener != null && currentGift != null) {
            listener.onHeadClick(currentGift);
        }
    }

    private void hideBigWin() {
        // Used when animations are off; hiding the badge lets getWinCount show the next stored
        // win.
        bigWinLayout.setVisibility(INVISIBLE);
        getWinCount();
    }

    private void hideSmallWin() {
        // Used when animations are off; hiding the text lets getWinCount show the next stored win.
        smallWinText.setVisibility(INVISIBLE);
        getWinCount();
    }

    /**
     * 获取送出礼物的时间
     * 100个以下是1.5秒
     * 100个以上是3秒
     */
    public int durationFor(Gift gift) {
        // Example: a count of 99 gets 1500 ms and a count of 100 gets 3000 ms. A null gift counts
        // as small.
        if (gift == null || gift.getCount() <= 99) {
            return 1500;
        } else {
            return 3000;
        }
    }

    private void onNumAnimationDone() {
        // A lane that has been cleared ignores a late count callback. Otherwise a same-kind
        // arrival is merged before any hide countdown starts, so repeated gifts keep the lane on
        // screen.
        if (!playing) return;

        if (pendingGift != null) {
            mergePendingGift();
        } else {
            startHideTimer();
        }
    }

    private void showBigWin() {
        bigWinLayout.setVisibility(VISIBLE);
        // With animations off, the badge simply hides after 2200 ms.
        if (!animEnabled) {
            postDelayed(this::hideBigWin, 2200);
            return;
        }
        // Scales the badge from 2.5x to normal in 200 ms, then turns rotateImage once over 2000
        // ms. At the end the badge hides and the next stored win, if any, is shown.
        ObjectAnimator rotation = ObjectAnimator.ofFloat(rotateImage, "rotation", 0f, 360f);
        rotation.setDuration(2000);
        ObjectAnimator topScaleXAnimator = ObjectAnimator.ofFloat(bigWinLayout, "scaleX", 2.5f, 1f);
        topScaleXAnimator.setDuration(200);

        ObjectAnimator topScaleYAnimator = ObjectAnimator.ofFloat(bigWinLayout, "scaleY", 2.5f, 1f);
        topScaleYAnimator.setDuration(200);

        AnimatorSet topInAnimator = new AnimatorSet();
        topInAnimator.play(topScaleXAnimator)
                .with(topScaleYAnimator)
                .before(rotation);
        topInAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                bigWinLayout.setVisibility(INVISIBLE);
                getWinCount();
            }
        });
        topInAnimator.start();
    }

    private void showSmallWin() {
        smallWinText.setVisibility(VISIBLE);
        if (!animEnabled) {
            postDelayed(this::hideSmallWin, 2200);
            return;
        }
        // Fades and scales the text in over 200 ms, then fades it to 0.4 over 200 ms after an 1800
        // ms delay. That is 2200 ms in all, the same as the no-animation delay.
        ObjectAnimator topScaleXAnimator = ObjectAnimator.ofFloat(smallWinText, "scaleX", 1.5f, 1f);
        topScaleXAnimator.setDuration(200);

        ObjectAnimator topScaleYAnimator = ObjectAnimator.ofFloat(smallWinText, "scaleY", 1.5f, 1f);
        topScaleYAnimator.setDuration(200);

        ObjectAnimator topInAnimator = ObjectAnimator.ofFloat(smallWinText, "alpha", 0.4f, 1f);
        topInAnimator.setDuration(200);

        ObjectAnimator topOutAnimator = ObjectAnimator.ofFloat(smallWinText, "alpha", 1f, 0.4f);
        topOutAnimator.setDuration(200);
        topOutAnimator.setStartDelay(1800);

        AnimatorSet topAnimator = new AnimatorSet();
        topAnimator.play(topInAnimator)
                .with(topScaleXAnimator)
                .with(topScaleYAnimator)
                .before(topOutAnimator);
        topAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                smallWinText.setVisibility(INVISIBLE);
                getWinCount();
            }
        });
        topAnimator.start();
    }

    /**
     * 合并掉即将显示的礼物数量
     */
    private void mergePendingGift() {
        if (pendingGift != null) {
            // Cancelling the countdown keeps the lane from exiting while the merged total counts
            // up; a new countdown starts after that count animation.
            if (hideTimer != null) {
                hideTimer.cancel();
                hideTimer = null;
            }

            // If the current gift still has wins waiting, the pending wins are appended and that
            // list moves to the pending gift, so the stored wins keep their order.
            if (currentGift.getLuckyWinList() != null && currentGift.getLuckyWinList().size() > 0) {
                currentGift.addWins(pendingGift.getLuckyWinList());
                pendingGift.setLuckyWinList(currentGift.getLuckyWinList());
            }
            // The running total continues: a current end number of 10 and a pending one of 5 give
            // 15.
            pendingGift.setEndNum(currentGift.getEndNum() + pendingGift.getEndNum());
            currentGift = pendingGift;
            pendingGift = null;
            showGiftNow(currentGift);
        }
    }

    /**
     * 显示获得数量
     */
    private void showWinNum(int winNum) {
        if (!UserManager.getInstance().isLoggedIn()) return;
        // Restarts the hide countdown from now, so the lane stays up for the full duration after a
        // win appears.
        startHideTimer();
        // Wins under 500 use the text badge, with one background from 50 up and another below 50.
        // Wins of 500 or more use the image badge.
        if (winNum < 500) {
            if (winNum >= 50) {
                smallWinText.setBackground(getResources().getDrawable(R.drawable.sl_win_bg_50));
            } else {
                smallWinText.setBackground(getResources().getDrawable(R.drawable.sl_win_bg_10));
            }

            String winText = context.getString(R.string.gift_award, winNum);
            SpannableStringBuilder spannableString = new SpannableStringBuilder(winText);
            spannableString.setSpan(new ForegroundColorSpan(Color.WHITE), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new TypefaceSpan("default-bold"), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(DeviceUtils.spToPx(getContext(), 13)), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Characters from offset 4, over the length of the number, get yellow, regular weight
            // and 18 sp; this marks the number where the formatted text places it at offset 4.
            // Example: 120 spans offsets 4 to 7.
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFC00")), 4, String.valueOf(winNum).length() + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new TypefaceSpan("default"), 4, String.valueOf(winNum).length() + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new TextSizeSpan(DeviceUtils.spToPx(getContext(), 18)), 4, String.valueOf(winNum).length() + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            smallWinText.setText(spannableString);
            showSmallWin();
        } else {
            // Builds HTML from img tags: a fixed opening image, one digit drawable per digit, then
            // a fixed closing image. For example, 1234 yields lucky_num1 through lucky_num4
            // between them, and imageGetter turns each id into a drawable.
            char[] charts = String.valueOf(winNum).toCharArray();
            String number = "<img src = '2131231992'/>";
            for (char la : charts) {
                number += buildDigitImage(Integer.valueOf(la + ""));
            }
            number += "<img src = '2131231993'/>";
            Spanned spannable = Html.fromHtml(number, imageGetter, null);
            SpannableStringBuilder builder = new SpannableStringBuilder(spannable);
            bigWinNumText.setText(builder);
            showBigWin();
            // Only on the sender's own device: it waits 100 ms, vibrates 10 ms, pauses 100 ms and
            // vibrates 1000 ms without repeating. It then tells the listener a lucky display began
            // and plays the lucky sound.
            if (currentGift.getFromUserIdx() == UserManager.getInstance().getUserId()) {
                Vibrator vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
                if (vibrator != null) {
                    long[] patter = new long[]{100, 10, 100, 1000};
                    vibrator.vibrate(patter, -1);
                }
                listener.onLuckyStart(GiftChannelLayout.this);
                SoundPlayer.play(getContext(), R.raw.lucky, GiftChannelLayout::onLuckySoundDone);
            }
        }
    }

    /**
     * 开始显示礼物
     */
    private void showGiftNow(Gift gift) {
        if (!UserManager.getInstance().isLoggedIn()) return;
        UserManager.getInstance().getUserId();
        // Gifts with a count of 77 or more are also posted to the event bus as a room chat
        // message.
        if (gift.getCount() >= 77) {
            Chat chat = new Chat(gift);
            EventRoomMessage message = new EventRoomMessage(20007, chat);
            org.greenrobot.eventbus.EventBus.getDefault().post(message);
        }
        // The listener is set again on every show so that each count animation end reaches
        // onNumAnimationDone. The count view gets the running total, not this gift's count.
        giftCountView.setOnAnimatorListener(GiftChannelLayout.this::onNumAnimationDone);
        giftCountView.setValue(gift.getEndNum(), animEnabled);
    }

    private void startHideTimer() {
        // Only one countdown runs at a time; an old one is cancelled before it can fire.
        if (hideTimer != null) {
            hideTimer.cancel();
        }
        // The interval equals the total, so the timer acts as a single delay of
        // durationFor(currentGift). When it ends, the lane exits over 200 ms.
        hideTimer = new CountDownTimer(durationFor(currentGift), durationFor(currentGift)) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                hideTimer.cancel();
                hideTimer = null;
                animateOut(200);
            }
        };
        hideTimer.start();
    }

    private void getWinCount() {
        // One badge at a time: nothing is taken while either badge is visible. Each hide calls
        // back here, so wins are shown first in, first out, and each is removed from the gift's
        // list as it is shown.
        if (smallWinText.getVisibility() == VISIBLE ||
                bigWinLayout.getVisibility() == VISIBLE) return;
        Gift gift = currentGift;
        if (gift == null) return;
        List<LuckyWin> winList = gift.getLuckyWinList();
        if (winList.size() > 0) {
            int winNum = winList.remove(0).getWinCount();
            showWinNum(winNum);
        }
    }

    /**
     * Wraps the id of the drawable named lucky_num plus the digit in an img tag; for example, 7
     * gives the id of lucky_num7.
     */
    private String buildDigitImage(int number) {
        return "<img src = '" + getResources().getIdentifier("lucky_num" + number, "drawable", "com.shejiao.liveup") + "'/>";
    }

    /**
     * Runs the exit and then resets the lane. The exit set is built once, and only its duration
     * changes between calls.
     */
    private void animateOut(int duration) {
        // Without animations the reset happens at once, with the same steps as the end of the
        // animated exit.
        if (!animEnabled) {
            animating = true;
            giftCountView.setVisibility(GONE);
            smallWinText.setVisibility(INVISIBLE);
            bigWinLayout.setVisibility(INVISIBLE);
            playing = false;
            Gift fGift = currentGift;
            animating = false;
            currentGift = null;
            pendingGift = null;
            if (dismissListener != null) {
                dismissListener.onGiftDismiss(GiftChannelLayout.this, fGift);
            }
            return;
        }

        if (exitAnimator == null) {
            ObjectAnimator left = ObjectAnimator.ofFloat(this, "alpha", 1, 0);
            // Slides the lane to 50 dp from getTranslationX() as read when the set is built, while
            // fading it out.
            ObjectAnimator top = ObjectAnimator.ofFloat(this, "X", getTranslationX(), DeviceUtils.dpToPx(context, 50));

            exitAnimator = new AnimatorSet();
            exitAnimator.playTogether(left, top);
            exitAnimator.setInterpolator(new AccelerateInterpolator());
            exitAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    animating = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Alpha and translation are restored so the next startGift begins with a
                    // visible lane at its home position.
                    setAlpha(1);
                    setTranslationX(0);
                    giftCountView.setVisibility(GONE);
                    smallWinText.setVisibility(INVISIBLE);
                    bigWinLayout.setVisibility(INVISIBLE);
                    playing = false;
                    // The shown gift is read before currentGift is cleared so the dismiss listener
                    // still receives it; the control layout uses it for later merges.
                    Gift fGift = currentGift;
                    animating = false;
                    currentGift = null;
                    pendingGift = null;
                    if (dismissListener != null) {
                        dismissListener.onGiftDismiss(GiftChannelLayout.this, fGift);
                    }
                }
            });
        }
        // clearGift passes 0 for an instant exit, and the hide countdown passes 200.
        exitAnimator.setDuration(duration);
        exitAnimator.start();
    }

    private void initViews() {
        // Attaches the inflated layout to this lane, so the child lookups below resolve inside it.
        View child = LayoutInflater.from(context).inflate(R.layout.view_gift_effects_new, this);
        giftInfoLayout = child.findViewById(R.id.rlGiftInfo);
        fromUserAvatar = child.findViewById(R.id.fromUserHead);
        fromUserAvatar.setOnClickListener(this::onHeadClick);
        fromUserText = child.findViewById(R.id.fromUser_gift);
        fromUserText.setSelected(true);
        toUserText = child.findViewById(R.id.toUser_gift);
        toUserText.setSelected(true);
        giftImage = child.findViewById(R.id.iv_Gift);
        giftCountView = child.findViewById(R.id.giftCountView);

        smallWinText = child.findViewById(R.id.tvSmallWin);
        bigWinLayout = child.findViewById(R.id.rlBigWin);
        bigWinNumText = child.findViewById(R.id.tvBigWinNum);
        rotateImage = child.findViewById(R.id.iv_rotate);
    }

    private static void onLuckySoundDone() {
    }

    public void setOnDismissListener(GiftDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public void setOnGiftListener(GiftActionListener listener) {
        this.listener = listener;
    }

    /**
     * Called after a lane has finished its exit and reset, with the gift it was showing.
     */
    public interface GiftDismissListener {
        void onGiftDismiss(GiftChannelLayout channelLayout, Gift gift);
    }

    /**
     * Callbacks for a tap on the sender's avatar and for the start of a big lucky win sent by the
     * current user.
     */
    public interface GiftActionListener {
        void onHeadClick(Gift gift);

        void onLuckyStart(GiftChannelLayout channelLayout);
    }
}
