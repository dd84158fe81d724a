/*
 * One reusable view serves barrage types 2, 4, 8, 9 and 10. bind restyles it for the type
 * (background, icon, text colour and visibility of the join button) and sets the text, splitting
 * type 10 content into a name part and a gift part with different colours. getContentWidth adds a
 * fixed space that depends on whether the join button is visible. Clicks on the text or the join
 * button are throttled, ignored for types 2, 8 and 9, refused with a toast while AppHolder reports
 * a live broadcast, and otherwise passed to onGameClick for type 4 or onMaoliaoClick for type 10.
 */
package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.shejiao.liveup.R;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.model.Barrage;

import app.util3.ClickTimer;
import app.util3.DeviceUtils;
import app.util3.ToastUtil;

public class BarrageWinLayout extends RelativeLayout implements ContentWidthProvider, View.OnClickListener {

    private ImageView cupView;

    private TextView infoView;

    private ImageView joinView;

    /**
     * The barrage from the latest bind; onClick reads its type.
     */
    private Barrage barrage;

    private BarrageLayout.OnBarrageListener barrageListener;

    public BarrageWinLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BarrageWinLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void bind(Barrage barrage) {   //根据不同参数类型对弹幕进行绑定处理
        if (barrage == null) return;
        this.barrage = barrage;

        int type = barrage.getType();

        switch (type) {
            case 8://关注弹幕
                infoView.setTextColor(Color.WHITE);
                infoView.setBackgroundResource(R.drawable.win_bg_follow);
                cupView.setImageResource(R.drawable.win_follow_cup);
                joinView.setVisibility(View.GONE);
                break;
            case 9: //拦截的布局
                infoView.setTextColor(Color.WHITE);
                infoView.setBackgroundResource(R.drawable.win_bg_intercept);
                cupView.setImageResource(R.drawable.win_intercept_cup);
                joinView.setVisibility(View.GONE);
                break;
            case 10: //猫聊弹幕
                // No text colour is set here, so a type 10 barrage keeps the colour from whichever
                // barrage was bound before it, or the XML default.
                infoView.setBackgroundResource(R.drawable.win_bg_maoliao);
                cupView.setImageResource(R.drawable.win_maolive_cup);
                joinView.setVisibility(View.GONE);
                break;
            case 4:   //游戏弹幕
                infoView.setTextColor(Color.parseColor("#9c5636"));
                infoView.setBackgroundResource(R.drawable.win_bg);
                cupView.setImageResource(R.drawable.win_game_cup);
                joinView.setVisibility(View.VISIBLE);
                break;
            case 2:
                infoView.setTextColor(Color.parseColor("#ffffff"));
                infoView.setBackgroundResource(R.drawable.sl_room_gift_winbg);
                cupView.setImageResource(R.drawable.sl_room_horn);
                joinView.setVisibility(View.GONE);
                break;
            // Other types keep all styling from the previous bind.
            default:
                break;
        }
        if (type == 10) {
            // The last four characters are treated as the gift part and everything before them as
            // the name. For example, 12-character content gives 8 name characters and 4 gift
            // characters. Content shorter than four characters makes substring throw.
            String name = barrage.getContent().substring(0, barrage.getContent().length() - 4); //名字
            SpannableString sNameBarrage = new SpannableString(name);
            sNameBarrage.setSpan(new ForegroundColorSpan(Color.parseColor("#bd5f13")), 0, sNameBarrage.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            String gift = barrage.getContent().substring(barrage.getContent().length() - 4, barrage.getContent().length());//礼物
            SpannableString sGiftBarrage = new SpannableString(gift);
            sGiftBarrage.setSpan(new ForegroundColorSpan(Color.parseColor("#ff3000")), 0, sGiftBarrage.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            SpannableStringBuilder sBuilder = new SpannableStringBuilder();
            sBuilder.append(sNameBarrage);
            sBuilder.append(sGiftBarrage);
            infoView.setText(sBuilder);
        } else {
            infoView.setText(barrage.getContent());
        }
    }

    @Override
    public float getContentWidth() {
        int space;
        // The join button is visible only after a type 4 bind, which reserves 140dp instead of
        // 55dp for the icon and the button.
        space = joinView.getVisibility() == View.GONE ? 55 : 140;
        int spaceWidth = DeviceUtils.dpToPx(getContext(), space);
        Paint paint = infoView.getPaint();
        CharSequence text = infoView.getText();
        if (TextUtils.isEmpty(text)) return 0;
        return (int) paint.measureText(text.toString()) + spaceWidth;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        cupView = (ImageView) findViewById(R.id.iv_win_cup);
        joinView = (ImageView) findViewById(R.id.iv_join);
        infoView = (TextView) findViewById(R.id.tv_win_info);
        joinView.setOnClickListener(this);
        infoView.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Repeated taps within the throttle interval do nothing.
        if (ClickTimer.isThrottledDefault()) return; //点击频率限制
        if (barrage == null) return;
        int type = barrage.getType();
        // Follow, intercept and type 2 barrages are not clickable.
        if (type == 2 || type == 8 || type == 9) {
            return;
        }

        // While the user is broadcasting live, a toast is shown instead of opening the game or
        // chat.
        if (AppHolder.getInstance().isLiving()) { //直播过程中不可跳转
            ToastUtil.showResToast(R.string.live_no_skip_game);  //toast提示
        } else {
            if (barrage.getType() == 4) {    //游戏弹幕处理
                if (barrageListener != null) {
                    barrageListener.onGameClick(barrage);
                }
            } else if (barrage.getType() == 10) {    //猫聊弹幕处理
                if (barrageListener != null) {
                    barrageListener.onMaoliaoClick();
                }
            }
        }

    }

    /**
     * BarrageLayout sets this only when it first inflates the layout, passing its own listener at
     * that time.
     */
    public void setOnBarrageListener(BarrageLayout.OnBarrageListener barrageListener) {
        this.barrageListener = barrageListener;
    }
}
