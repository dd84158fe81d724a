/*
 * Drives three overlay areas of a live room: a gift banner, a transfer banner that offers a jump
 * to another room, and a firecracker countdown bar, each looked up by id in onFinishInflate and
 * toggled by public show and hide methods. The transfer and firecracker texts are built as HTML in
 * which level-icon resource ids serve as img sources, and imageGetter turns those into drawables.
 * A tap on the gift area passes the sender index to OnFireworkClickListener. A tap on the transfer
 * area either opens a dialog whose confirm button posts an EventChangeRoom on EventBus, or shows a
 * short tip.
 */
package com.zalveren.miaolive.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.facebook.drawee.view.SimpleDraweeView;
import com.shejiao.liveup.R;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.model.Anchor;
import com.zalveren.miaolive.model.Firework;
import com.zalveren.miaolive.model.FireworkFirecracker;
import com.zalveren.miaolive.model.FireworkTransfer;
import com.zalveren.miaolive.model.event.EventChangeRoom;

import app.util3.DeviceUtils;
import app.util3.LevelIconRes;

public class FireworkView extends LinearLayout implements View.OnClickListener {
    private OnFireworkClickListener clickListener;
    private RelativeLayout transferLayout;
    private RelativeLayout giftLayout;
    private Context context;
    /**
     * Set by showGift and read when the gift area is tapped, so a gift tap needs a prior showGift.
     */
    private Firework firework;
    /**
     * Stored before the same-room check in showTransfer, so taps act on the latest transfer passed
     * in, even one that was not displayed.
     */
    private FireworkTransfer transfer;
    private RelativeLayout firecrackerLayout;
    /**
     * Created only when the firecracker area starts hidden; hideFirecracker drops it after
     * cancelling a running one.
     */
    private ValueAnimator firecrackerAnimator;

    /**
     * Kept so dismissDialog can close it on detach.
     */
    private AlertDialog dialog;
    private TextView transferDoorTip;
    // Resolves an <img> source either as a drawable resource id or as a local file path.
    private Html.ImageGetter imageGetter = new Html.ImageGetter() {

        // A source with no dot is parsed as an integer resource id and drawn at half its intrinsic
        // size, so a 48x32 icon gets 24x16 bounds. A source with a dot is a file path drawn as a
        // 20dp square. Id 0, an unreadable file or an OutOfMemoryError while loading all give
        // null.
        @Override
        public Drawable getDrawable(String source) {
            if (TextUtils.isEmpty(source))
                return null;
            Drawable mDrawable = null;
            if (!source.contains(".")) {
                int mInt = Integer.parseInt(source);
                if (mInt != 0) {
                    try {
                        mDrawable = context.getResources().getDrawable(mInt);
                        if (mDrawable != null) {
                            mDrawable.setBounds(0, 0, (int) (mDrawable.getIntrinsicWidth() * 0.5), (int) (mDrawable.getIntrinsicHeight() * 0.5));
                        }
                    } catch (OutOfMemoryError e) {
                        System.gc();
                    }
                }
            } else {
                mDrawable = Drawable.createFromPath(source);
                if (mDrawable == null) {
                    return null;
                }
                int mDpToPx = DeviceUtils.dpToPx(context, 20.0F);
                mDrawable.setBounds(0, 0, mDpToPx, mDpToPx);
            }
            return mDrawable;
        }
    };

    /**
     * Only the XML constructors exist, so the view is meant to be inflated; the stored context
     * supplies resources, animations and the dialog.
     */
    public FireworkView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FireworkView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

    }

    public void setOnFireworkClickListener(OnFireworkClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    protected void onFinishInflate() {
        // The show methods use these layouts without null checks, so they must not be called
        // before inflation finishes.
        super.onFinishInflate();
        firecrackerLayout = findViewById(R.id.rl_firecracker);
        transferLayout = findViewById(R.id.rl_firework_transfer);
        transferLayout.setOnClickListener(this);
        giftLayout = findViewById(R.id.rl_firework_gift);
        giftLayout.setOnClickListener(this);
        transferDoorTip = findViewById(R.id.tv_transfer_door_tip);
    }

    /**
     * A null firework is ignored and leaves the previous one in place.
     */
    public void showGift(Firework firework) {
        if (firework == null) {
            return;
        }
        this.firework = firework;
        TextView name = giftLayout.findViewById(R.id.from_name);
        SimpleDraweeView head = giftLayout.findViewById(R.id.from_head);
        ImageView level = giftLayout.findViewById(R.id.from_user_level);
        name.setText(firework.getFromName());
        head.setImageURI(firework.getFromPhoto());
        level.setImageResource(LevelIconRes.getLevelIcon(firework.getFromLevel()));
        giftLayout.setVisibility(VISIBLE);

    }

    /**
     * The null check lets this run before inflation.
     */
    public void hideGift() {
        if (giftLayout == null) {
            return;
        }
        giftLayout.setVisibility(GONE);
    }


    /**
     * Does nothing when the transfer targets the room of the current anchor held by AppHolder.
     */
    public void showTransfer(FireworkTransfer transfer) {
        if (transfer == null) {
            return;
        }
        this.transfer = transfer;
        if (transfer.getRoomid() == AppHolder.getInstance().getAnchor().getRoomId()) {
            return;
        }

        // If the banner is already showing, it is hidden and its background restored before being
        // shown again, so the new transfer replaces the old one.
        if (transferLayout.getVisibility() == VISIBLE) {
            transferLayout.setVisibility(GONE);
            transferLayout.setBackgroundResource(R.drawable.firework_transfer_bg);
        }
        transferLayout.setVisibility(VISIBLE);

        TextView text = transferLayout.findViewById(R.id.tv_firework_desc);

        // A fromIdx of -1 means no sender line: the background and description are cleared and
        // only the spinning ring and target avatar remain.
        if (transfer.getFromIdx() == -1) {
            transferLayout.setBackgroundDrawable(null);
            text.setVisibility(GONE);
        } else {
            Animation anim = AnimationUtils.loadAnimation(context, R.anim.right_to_left_in);
            transferLayout.startAnimation(anim);
            transferLayout.setBackgroundResource(R.drawable.firework_transfer_bg);
            int fromLevelRes = LevelIconRes.getLevelIcon(transfer.getFromLevel());
            // Names are HTML-escaped so characters in them are not read as markup by
            // Html.fromHtml.
            String fromName = htmlEncode(transfer.getFromName());
            String second = "&nbsp;&nbsp;" + getContext().getString(R.string.stay) + "&nbsp;&nbsp;" + "</font>";
            int toLevelRes = LevelIconRes.getLevelIcon(transfer.getToLevel());
            String toName = htmlEncode(transfer.getToName());
            String third = "&nbsp;&nbsp;" + getContext().getString(R.string.fireworks_hint4) + "</font>";
            // Arguments 1 and 4 are level-icon resource ids that imageGetter resolves; the second
            // and third text pieces close the font tags opened here.
            String html = "<img src = '%1$d'/>" +
                    "<font color =\"#772708\"  style =\"font-weight:bold;\">%2$s%3$s<img src = '%4$d'/>" +
                    "<font color =\"#772708\">%5$s%6$s";

            html = String.format(html, fromLevelRes, fromName, second, toLevelRes, toName, third);

            SpannableString spanned = new SpannableString(Html.fromHtml(html, imageGetter, null));
            text.setText(spanned);
            text.setVisibility(VISIBLE);
        }

        // Spins the ring one full turn every 5 s around its centre, with no end.
        RotateAnimation imgAnim = new RotateAnimation(
                0.0f, 359f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        imgAnim.setDuration(5 * 1000);
        imgAnim.setRepeatCount(-1);
        imgAnim.setInterpolator(new LinearInterpolator());
        imgAnim.setRepeatMode(Animation.RESTART);
        transferLayout.findViewById(R.id.iv_firework_rotate).startAnimation(imgAnim);

        // The avatar fades from full to 0.2 opacity over 500 ms after a 300 ms delay, then
        // reverses, repeating forever.
        AlphaAnimation headAnim = new AlphaAnimation(1, 0.2f);
        headAnim.setDuration(500);
        headAnim.setStartOffset(300);
        headAnim.setRepeatCount(-1);
        headAnim.setRepeatMode(Animation.REVERSE);
        headAnim.setInterpolator(new LinearInterpolator());

        SimpleDraweeView imageView = transferLayout.findViewById(R.id.iv_firework_head);
        imageView.setImageURI(transfer.getToPhoto());
        imageView.startAnimation(headAnim);

        // After 10 s only the description and background go; the ring and avatar keep animating
        // until hideTransfer.
        postDelayed(this::hideTransferDesc, 10 * 1000);
    }

    /**
     * Cancels both endless animations before hiding, because a hidden view would otherwise keep
     * them.
     */
    public void hideTransfer() {
        if (transferLayout == null) {
            return;
        }
        if (transferLayout.getVisibility() != VISIBLE)
            return;


        View head = transferLayout.findViewById(R.id.iv_firework_head);
        Animation animation = head.getAnimation();
        if (animation != null) {
            animation.cancel();
        }

        View rotate = transferLayout.findViewById(R.id.iv_firework_rotate);
        Animation animation1 = rotate.getAnimation();
        if (animation1 != null) {
            animation1.cancel();
        }

        transferLayout.setVisibility(GONE);
    }

    private void hideTransferDesc() {
        TextView text = transferLayout.findViewById(R.id.tv_firework_desc);
        text.setVisibility(GONE);
        transferLayout.setBackgroundDrawable(null);
    }

    /**
     * Hides the transfer banner first so the two never show together; the firecracker argument
     * must not be null. The text is refreshed on every call, but the countdown bar starts only
     * while the area is hidden, so calls during a running countdown change only the text.
     */
    public void showFirecracker(FireworkFirecracker firecracker) {
        hideTransfer();
        TextView text = firecrackerLayout.findViewById(R.id.tv_firecracker_desc1);
        int fromLevelRes = LevelIconRes.getLevelIcon(firecracker.getFromLevel());
        String fromName = htmlEncode(firecracker.getFromName());
        String second = "&nbsp;&nbsp;" + getContext().getString(R.string.fireworks_hint3);
        int lastTime = firecracker.getLastTime();
        // Closes the font tag opened in the format string below.
        String third = getContext().getString(R.string.fireworks_hint8) + "</font>";

        // Argument 4 puts the remaining seconds into the sentence as a number.
        String html = "<img src = '%1$d'/>" +
                "<font color =\"#ffc600\">%2$s%3$s%4$d%5$s";

        html = String.format(html, fromLevelRes, fromName, second, lastTime, third);

        SpannableString spanned = new SpannableString(Html.fromHtml(html, imageGetter, null));
        text.setText(spanned);

        if (firecrackerLayout.getVisibility() != VISIBLE) {
            View firecrackerView = firecrackerLayout.findViewById(R.id.iv_firecracker);
            // The bar width runs linearly from 300dp to 0 over lastTime seconds; with lastTime 30
            // the run lasts 30000 ms and the bar is 150dp wide at 15 s.
            firecrackerAnimator = ValueAnimator.ofInt(DeviceUtils.dpToPx(context, 300.0F), 0).setDuration(firecracker.getLastTime() * 1000);
            firecrackerAnimator.setInterpolator(new LinearInterpolator());
            firecrackerAnimator.addUpdateListener(animation -> updateWidth(firecrackerView, animation));
            firecrackerAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Restores the full 300dp width so the next countdown starts from a full bar,
                    // then hides the area.
                    ViewGroup.LayoutParams layoutParams = firecrackerView.getLayoutParams();
                    layoutParams.width = DeviceUtils.dpToPx(context, 300.0F);
                    firecrackerView.setLayoutParams(layoutParams);
                    firecrackerLayout.setVisibility(GONE);
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    // The area becomes visible only when the animator starts, which is what the
                    // visibility check above relies on.
                    firecrackerLayout.setVisibility(VISIBLE);
                    // The burn image's drawable must be an AnimationDrawable, or this cast throws.
                    AnimationDrawable drawable = (AnimationDrawable) ((ImageView) findViewById(R.id.iv_firecracker_burn)).getDrawable();
                    drawable.start();
                }
            });
            firecrackerAnimator.start();
        }
    }

    private static String htmlEncode(String text) {
        // Null passes through, and String.format then prints it as the word null.
        return text == null ? null : TextUtils.htmlEncode(text);
    }

    /**
     * Applies the animated int as the view's layout width each frame; setLayoutParams requests the
     * new layout.
     */
    private static void updateWidth(View view, ValueAnimator animation) {
        Integer val = (Integer) animation.getAnimatedValue();
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = val;
        view.setLayoutParams(layoutParams);
    }

    /**
     * Stops the burn frames and cancels the countdown. Cancelling a ValueAnimator also calls
     * onAnimationEnd, so the bar is reset to full width as well.
     */
    public void hideFirecracker() {
        if (firecrackerLayout == null) {
            return;
        }
        ImageView imageView = firecrackerLayout.findViewById(R.id.iv_firecracker_burn);
        Drawable drawable = imageView.getDrawable();
        if (drawable != null && drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).stop();
        }
        if (firecrackerAnimator != null && firecrackerAnimator.isRunning()) {
            firecrackerAnimator.cancel();
            firecrackerAnimator = null;
        }
        firecrackerLayout.setVisibility(GONE);
    }

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * A transfer tap does nothing until some transfer has been stored.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_firework_transfer:
                if (transfer == null) {
                    return;
                }

                // Outside the living state a confirmation dialog offers the jump; otherwise only a tip is shown.
                if (!AppHolder.getInstance().isLiving() || transferLayout == null) {

                    // The confirm button calls jumpToRoom; cancel just closes the dialog.
                    dialog = new AlertDialog.Builder(context)
                            .setTitle(R.string.transport)
                            .setMessage(context.getString(R.string.transport_msg, transfer.getToName()))
                            .setNegativeButton(R.string.cancel, null)
                            .setPositiveButton(R.string.transport_go, (dialog, which) -> jumpToRoom(view, dialog, which))
                            .show();

                    return;
                }
                // While the tip is shown, further taps are ignored, so timers do not pile up.
                if (transferDoorTip.getVisibility() == VISIBLE) {
                    return;
                }
                transferDoorTip.setText(getResources().getString(R.string.transfer_door_tip, transfer.getToName()));
                transferDoorTip.setVisibility(VISIBLE);
                // The tip hides itself after 3 s.
                transferDoorTip.postDelayed(this::hideTransferDoorTip, 3000);
                break;
            case R.id.rl_firework_gift:
                if (clickListener != null) {
                    clickListener.onGiftClick(firework.getFromIdx());
                }
                break;
        }
    }

    /**
     * Builds an Anchor for the stored transfer's room, server and target user, posts it as an
     * EventChangeRoom for other code to handle, then hides the tapped transfer banner.
     */
    private void jumpToRoom(View view, DialogInterface dialog, int which) {
        Anchor anchor = new Anchor();
        anchor.setRoomId(transfer.getRoomid());
        anchor.setServerId(transfer.getServerid());
        anchor.setUserIdx(transfer.getToIdx());
        org.greenrobot.eventbus.EventBus.getDefault().post(new EventChangeRoom(anchor));
        view.setVisibility(GONE);
    }

    private void hideTransferDoorTip() {
        transferDoorTip.setVisibility(GONE);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Closes any open dialog before the view leaves its window.
        dismissDialog();
        super.onDetachedFromWindow();
    }

    /**
     * Receives the sender index of the shown gift when its area is tapped.
     */
    public interface OnFireworkClickListener {
        void onGiftClick(long idx);
    }
}
