/*
 * Builds the level-up barrage text from the upgrade_info string resource using the sender name and
 * level, and makes both bold and tinted. getContentWidth reports the measured text width plus
 * padding, with a 301dp minimum, so short messages still slide the full distance of a long one.
 * The text view is looked up in onFinishInflate, so bind needs an instance inflated from XML.
 */
package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.shejiao.liveup.R;
import com.zalveren.miaolive.model.Barrage;

import app.util3.DeviceUtils;

/* 等级系统弹幕
 */
public class BarrageUpgradeLayout extends RelativeLayout implements ContentWidthProvider {

    private TextView infoView;

    public BarrageUpgradeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BarrageUpgradeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() { //onFinishInflate()是当一个View从XML文件载入后所执行的方法，里面写的内容将在layout文件被设置成View的布局数据的时候调用
        super.onFinishInflate();
        infoView = (TextView) findViewById(R.id.tv_upgrade_info);
    }
    
    public void bind(Barrage barrage) {
        String userName = barrage.getFromName();
        // The level is turned into a string so it can be found inside the formatted message.
        String gradeLevel = String.valueOf(barrage.getFromGrandLevel());
        String upgradeInfo = getContext().getResources().getString(R.string.upgrade_info, userName, gradeLevel);
        SpannableString spannableString = new SpannableString(upgradeInfo);
        int nameIndex = TextUtils.isEmpty(userName) ? -1 : upgradeInfo.indexOf(userName);
        // Matches the first occurrence of the digits. If the name or the fixed text contains the
        // same digits earlier, that earlier spot is highlighted instead.
        int levelIndex = TextUtils.isEmpty(gradeLevel) ? -1 : upgradeInfo.indexOf(gradeLevel);
        if (nameIndex != -1) {
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), nameIndex, nameIndex + userName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#f92c1c")), nameIndex, nameIndex + userName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (levelIndex != -1) {
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), levelIndex, levelIndex + gradeLevel.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#f92c1c")), levelIndex, levelIndex + gradeLevel.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        infoView.setText(spannableString);
    }

    @Override
    public float getContentWidth() {//重写内容宽度
        Paint paint = infoView.getPaint();
        CharSequence text = infoView.getText();
        if (TextUtils.isEmpty(text)) return 0;
        // The left padding value is added twice.
        int contentW = (int) paint.measureText(text.toString()) + infoView.getPaddingLeft() + infoView.getPaddingLeft();
        // Example: text measuring 500 px with 20 px padding gives 540; if 301dp converts to 903 px
        // on the device, 903 is returned.
        int minW=DeviceUtils.dpToPx(getContext(),301);
        if(contentW<minW){
            return minW;
        }
        return contentW;
    }
}
