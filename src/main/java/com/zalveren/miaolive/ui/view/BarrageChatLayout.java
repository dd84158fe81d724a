/*
 * Renders one barrage (floating chat) row. bind fills the avatar, name, level icon and message
 * from a Barrage and chooses the message background and avatar border by barrage type. Avatar and
 * transfer-icon taps are throttled and read the Barrage from the view tag that bind set. They then
 * report to the listener type defined by BarrageLayout. getContentWidth measures the current name
 * and message text to give the row's required width.
 */
package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.manager.UserManager;
import app.util3.ClickTimer;
import app.util3.DeviceUtils;
import app.util3.FragmentUtil;
import app.util3.LevelIconRes;
import app.util3.ToastUtil;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.shejiao.liveup.R;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.model.Barrage;

public class BarrageChatLayout extends RelativeLayout implements ContentWidthProvider {

    private SimpleDraweeView headView;
    private TextView contentView;
    private TextView nameView;
    private ImageView levelView;
    private ImageView transferIcon;

    /**
     * The last bound barrage. getContentWidth uses it to detect full-server styling.
     */
    private Barrage barrage;
    private BarrageLayout.OnBarrageListener barrageListener;

    public BarrageChatLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BarrageChatLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void onBarrageClick(View view) {
        // Rapid repeat taps are dropped by the shared click throttle.
        if (ClickTimer.isThrottledDefault()) {
            return;
        }
        // The tag is set in bind, so it is null until the row has been bound once.
        Barrage barrage = (Barrage) view.getTag(R.id.view_object);
        if (barrage == null) {
            return;
        }
        if (barrageListener != null) {
            barrageListener.onBarrageDismissed(barrage);
        }
    }

    private void onTransferClick(View view) {
        if (ClickTimer.isThrottledDefault()) {
            return;
        }
        // While the user is broadcasting live, a transfer tap shows a toast and the listener is
        // not called.
        if (AppHolder.getInstance().isLiving()) {
            ToastUtil.showResToast(R.string.live_no_skip);
            return;
        }
        Barrage barrage = (Barrage) view.getTag(R.id.view_object);
        if (barrageListener != null) {
            barrageListener.onBarrageShown(barrage);
        }
    }

    public void bind(Barrage barrage) {
        // A null barrage is ignored and the row keeps what it showed before.
        if (barrage == null) {
            return;
        }
        this.barrage = barrage;
        // Both clickable views carry the same Barrage, so their click handlers only need the view
        // that was tapped.
        headView.setTag(R.id.view_object, barrage);
        transferIcon.setTag(R.id.view_object, barrage);
        levelView.setImageResource(LevelIconRes.getLevelIcon(barrage.getFromLevel()));
        nameView.setText(barrage.getFromName());
        String fromHead = barrage.getFromHead();
        if (FragmentUtil.isNotEmptyText(fromHead)) {
            Uri uri = Uri.parse(fromHead);
            headView.setImageURI(uri);
        }

        // Reuses the avatar's existing rounding params and gives new ones a 1dp border. The border
        // color is reset to opaque white on every bind, so a purple upgrade border does not carry
        // over to the next item.
        RoundingParams params = headView.getHierarchy().getRoundingParams();
        if (params == null) {
            params = new RoundingParams();
            params.setBorderWidth(DeviceUtils.dpToPx(getContext(), 1));
        }
        params.setBorderColor(0xFFFFFFFF);
        TextView tvContent = contentView;
        String content = barrage.getContent();
        // The transfer icon is hidden unless the barrage is type 3.
        transferIcon.setVisibility(View.GONE);
        if (barrage.getType() == 3) {
            tvContent.setBackgroundResource(R.drawable.barrage_transfer);
            transferIcon.setVisibility(VISIBLE);
        } else if (barrage.getType() == 5) {
            // Upgrade styling applies only to grand levels that are multiples of 10 and below 100
            // (10, 20 up to 90). Level 30 gets a purple border and upgrade text. Level 35 or 100
            // keeps the original content and sets no background in this branch.
            if (barrage.getFromGrandLevel() % 10 == 0 && barrage.getFromGrandLevel() < 100) {
                params.setBorderColor(Color.parseColor("#b357f2"));
                tvContent.setBackgroundResource(R.drawable.room_upgrade_bg);
                content = getContext().getString(R.string.barrage_up_grade, barrage.getFromGrandLevel());
            }
        } else if (barrage.isFullServer()) {
            tvContent.setBackgroundResource(R.drawable.barrage_full_chat);
        } else if (barrage.getToIdx() == UserManager.getInstance().getUserId()) {
            // A mention of the current user's nickname is rewritten to "@" followed by the
            // localized "you" string, and the row gets the to-me background.
            content = content.replace("@" + UserManager.getInstance().copyUser().getNickname(),
                    "@" + getContext().getString(R.string.you));
            tvContent.setBackgroundResource(R.drawable.barrage_chat_to_me_bg);
        } else {
            tvContent.setBackgroundResource(R.drawable.bg_translucent);
        }
        // Applied after the type branches because type 5 may have changed the border color.
        headView.getHierarchy().setRoundingParams(params);
        tvContent.setText(content);
    }

    @Override
    public float getContentWidth() {
        TextView tvContent = contentView;
        // Width is 55dp of padding plus the larger of the name width and the message width plus
        // 21dp. At density 1, a name of 80px and a message of 120px give 55 + max(80, 141) = 196.
        int paddingWidth = DeviceUtils.dpToPx(getContext(), 55);
        Rect rect = new Rect();
        nameView.getPaint().getTextBounds(nameView.getText().toString(), 0, nameView.getText().toString().length(), rect);
        int nameWidth = rect.width();

        // The same Rect is reused, so from here on rect holds the message bounds without the 21dp.
        tvContent.getPaint().getTextBounds(tvContent.getText().toString(), 0, tvContent.getText().toString().length(), rect);
        int contentWidth = rect.width() + DeviceUtils.dpToPx(getContext(), 21);

        // For a full-server barrage whose message and name are both narrower than the background
        // bitmap, the width becomes 21dp plus the bitmap width.
        if (barrage != null && barrage.isFullServer()) {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.all_room_chat_bg);
            if (rect.width() < bitmap.getWidth() && nameWidth < bitmap.getWidth()) {
                return DeviceUtils.dpToPx(getContext(), 21) + bitmap.getWidth();
            }
        }
        return paddingWidth + (nameWidth > contentWidth ? nameWidth : contentWidth);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        headView = (SimpleDraweeView) findViewById(R.id.sd_head);
        contentView = (TextView) findViewById(R.id.tv_chat_content);
        nameView = (TextView) findViewById(R.id.tv_name);
        levelView = (ImageView) findViewById(R.id.iv_level);
        transferIcon = (ImageView) findViewById(R.id.iv_tap_transfer);

        // The click handlers are attached only after the child views have been found.
        headView.setOnClickListener(view -> onBarrageClick(view));
        transferIcon.setOnClickListener(view -> onTransferClick(view));
    }

    public void setOnBarrageListener(BarrageLayout.OnBarrageListener l) {
        this.barrageListener = l;
    }
}
