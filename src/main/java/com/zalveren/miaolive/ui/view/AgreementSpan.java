/*
 * A clickable text span for a user-agreement link. When its flag is on, a tap opens WebActivity
 * with web_type set to web_user_agreement; when it is off, taps do nothing. The same flag picks
 * the span's text colour.
 */
package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.shejiao.liveup.R;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.ui.activity.WebActivity;

public class AgreementSpan extends ClickableSpan {

    private Context context;
    private boolean clickable;

    public AgreementSpan(Context context, boolean clickable) {
        this.context = context;
        this.clickable = clickable;
    }

    @Override
    public void onClick(View widget) {
        if (!clickable) {
            return;
        }
        Intent intent = new Intent(AppHolder.getInstance().getCurrentActivity(), WebActivity.class);
        intent.putExtra("web_type", "web_user_agreement");
        context.startActivity(intent);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The colour follows the clickable flag, so a disabled span still draws, only greyed and
        // inert to taps.
        int color = clickable ? R.color.agreement_color : R.color.color_gray_9;
        ds.setColor(context.getResources().getColor(color));
    }
}
