/*
 * Shows a dialog about the VIP membership's remaining time, built from the "vip_day" and
 * "vip_level" arguments once the view exists. onViewCreated binds the views and then picks one of
 * three states: more than three days left, one to three days left, or expired. In the two active
 * states it renders a styled day count and appends a flag line made of a prefix, a level icon and
 * a colored level name. The close button dismisses the dialog, and renew opens a web page before
 * dismissing.
 */
package com.zalveren.miaolive.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.shejiao.liveup.R;
import com.zalveren.miaolive.ui.activity.WebActivity;
import com.zalveren.miaolive.ui.view.ImageTextButton;

import app.util3.LevelIconRes;

public class VIPExpiredDialogFragment extends DialogFragment {
    @BindView(R.id.vip_day_left)
    TextView vipDayLeft;
    @BindView(R.id.vip_expired_tip)
    TextView vipExpiredTip;
    @BindView(R.id.vip_flag)
    TextView vipFlag;
    @BindView(R.id.vip_expired_img)
    ImageView vipExpiredImg;
    @BindView(R.id.vip_expired_close)
    ImageView vipExpiredClose;
    @BindView(R.id.renew)
    ImageTextButton renew;

    private Unbinder unbinder;

    /**
     * Styles the entire string with one size, in density-independent units because of the true
     * flag, and one color. An empty origin gives zero-length spans.
     */
    private Spanned makeColoredText(String origin, int size, int color) {
        Spannable spannable = new SpannableString(origin);
        spannable.setSpan(new AbsoluteSizeSpan(size, true), 0, origin.length(), 34);
        spannable.setSpan(new ForegroundColorSpan(color), 0, origin.length(), 34);
        return spannable;
    }

    /**
     * Splits origin by character position: indices 0–1 get 16 and black, index 2 gets 24 and the
     * primary color, and index 3 to the end gets 16 and black. For a 10-character string the spans
     * cover 0–2, 2–3 and 3–10. origin needs at least three characters, or setSpan throws an
     * IndexOutOfBoundsException.
     */
    private Spannable makeDayLeftText(String origin) {
        Spannable spannable = new SpannableString(origin);
        spannable.setSpan(new AbsoluteSizeSpan(16, true), 0, 2, 34);
        spannable.setSpan(new ForegroundColorSpan(Color.BLACK), 0, 2, 34);

        spannable.setSpan(new AbsoluteSizeSpan(24, true), 2, 3, 34);
        spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_primary)), 2, 3, 34);

        spannable.setSpan(new AbsoluteSizeSpan(16, true), 3, origin.length(), 34);
        spannable.setSpan(new ForegroundColorSpan(Color.BLACK), 3, origin.length(), 34);
        return spannable;
    }

    /**
     * Appends rather than sets, so it adds to whatever text the view already holds; calling it
     * twice repeats the whole flag line.
     */
    private void appendVipFlag(TextView tvFlag, int level) {
        String pre = getString(R.string.vip_flag);
        String name;
        int color;
        if (level == 30) {
            name = getString(R.string.vip_flag_blue);
            color = Color.parseColor("#09b3e3");
        } else if (level == 31) {
            name = getString(R.string.vip_flag_pink);
            color = Color.parseColor("#f33981");
        } else if (level == 32) {
            name = getString(R.string.vip_flag_super);
            color = Color.parseColor("#ffb946");
        } else if (level == 34) {
            name = getString(R.string.vip_flag_diamond);
            color = Color.parseColor("#d9402e");
        } else if (level == 35) {
            name = getString(R.string.vip_flag_king);
            color = Color.parseColor("#ffae21");
        } else if (level == 39) {
            name = getString(R.string.vip_flag_supremacy);
            color = Color.parseColor("#d21015");
        } else {
            name = "";
            color = Color.BLACK;
        }
        tvFlag.append(makeColoredText(pre, 16, Color.BLACK));
        
        // The image span covers only index 1, the '@', so the icon replaces that character and the
        // two spaces stay around it as padding.
        SpannableStringBuilder builder = new SpannableStringBuilder(" @ ");
        builder.setSpan(new ImageSpan(getActivity(), LevelIconRes.getLevelIcon(level)), 1, 2,
        		17);
        tvFlag.append(builder);
        tvFlag.append(makeColoredText(name, 16, color));
    }

    /**
     * With no ids given here, the binding class decides which views call this; only the close and
     * renew ids are acted on.
     */
    @OnClick
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.vip_expired_close:
                dismiss();
                break;
            case R.id.renew:
                // WebActivity is asked for the "web_level" page through the "web_type" extra. The
                // dialog is dismissed after the start request is made.
                Intent intent = new Intent(getActivity(), WebActivity.class);
                intent.putExtra("web_type", "web_level");
                startActivity(intent);
                dismiss();
                break;
        }
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This runs before the layout is inflated, while the dialog window has not yet been shown.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // With cancelable off, the back key and outside touches do not dismiss the dialog; only
        // the close and renew handlers do.
        setCancelable(false);
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        return inflater.inflate(R.layout.view_vip_expired, container);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is assigned in onViewCreated, which runs before this method for any view that
        // was created.
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding happens before the activity check, so unbinder is set even on the early return
        // and onDestroyView can still unbind.
        unbinder = ButterKnife.bind(this, view);
        if (getActivity() == null) {
            return;
        }

        // The arguments must be present, or the getInt calls below throw a NullPointerException. A
        // missing key reads as 0, so a missing "vip_day" takes the expired branch.
        Bundle bundle = getArguments();
        int vip_day = bundle.getInt("vip_day");
        int vip_level = bundle.getInt("vip_level");
        // For example, vip_day 5 uses the date7 image, 2 uses date3, and 0 or a negative value
        // falls to the expired branch. The two active branches differ only in their image and tip.
        if (vip_day > 3) {
            vipExpiredImg.setImageResource(R.drawable.vip_expired_date7);
            vipExpiredTip.setText(R.string.vip_day7);
            vipDayLeft.setVisibility(View.VISIBLE);
            vipDayLeft.setText(makeDayLeftText(getString(R.string.vip_day_left, vip_day)));
            appendVipFlag(vipFlag, vip_level);
        } else if (vip_day > 0) {
            vipExpiredImg.setImageResource(R.drawable.vip_expired_date3);
            vipExpiredTip.setText(R.string.vip_day3);
            vipDayLeft.setVisibility(View.VISIBLE);
            vipDayLeft.setText(makeDayLeftText(getString(R.string.vip_day_left, vip_day)));
            appendVipFlag(vipFlag, vip_level);
        } else {// 过期
            vipExpiredImg.setImageResource(R.drawable.vip_expired_date0);
            vipExpiredTip.setText(R.string.vip_day0);
            vipDayLeft.setVisibility(View.GONE);
            vipFlag.setText(R.string.vip_flag_day_out);
        }
    }
}
