package com.zalveren.miaolive.ui.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.shejiao.liveup.R;

import app.util3.DeviceUtils;

/**
 * Bottom share panel of a room or web page (for the user, from the given share source): a tip line and a "share with friends" button that
 * offers the page (its title and address) to the apps that can send text. The tip goes away once
 * a share succeeds or when hidden.
 */
public class RoomPanelView extends PopupWindow {

    private final Activity activity;
    private final String url;
    private final String title;
    private final TextView tipView;

    public RoomPanelView(Activity activity, long userIdx, int shareFrom, String url, String title) {
        super(activity);
        this.activity = activity;
        this.url = url;
        this.title = title;
        ShareDialogFragment.shareFrom = shareFrom;
        int padding = DeviceUtils.dpToPx(activity, 16);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(padding, padding, padding, padding);
        content.setBackgroundColor(Color.WHITE);
        tipView = new TextView(activity);
        tipView.setText(R.string.shar_friend);
        tipView.setTextColor(Color.DKGRAY);
        content.addView(tipView);
        Button share = new Button(activity);
        share.setText(R.string.shar_friend);
        share.setOnClickListener(this::onShareClick);
        content.addView(share);
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setFocusable(true);
    }

    private void onShareClick(View view) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        send.putExtra(Intent.EXTRA_TEXT, title == null ? url : title + " " + url);
        activity.startActivity(Intent.createChooser(send, activity.getString(R.string.shar_friend)));
    }

    /** Shows the panel at the bottom of the activity's window. */
    public void show() {
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    public void hideTip() {
        tipView.setVisibility(View.GONE);
    }

    /** The share went through: nothing is left to ask for. */
    public void onShareSuccess() {
        hideTip();
    }
}
