/*
 * The constructor is private, so the dialog is built only through the static create method: a
 * vertical column on a rounded translucent box, with a default ProgressBar and a white message
 * below it.
 */
package com.zalveren.miaolive.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.util3.DeviceUtils;

/**
 * Small modal "loading" box: a spinner over a message. Back closes it; a touch outside doesn't.
 */
public class LoadingDialog extends Dialog {

    private LoadingDialog(Context context) {
        super(context);
    }

    /**
     * Returns the dialog without showing it, so the caller shows and dismisses it; Dialog stays
     * cancelable by default, which lets the back key close it.
     */
    public static Dialog create(Context context, String message) {
        LoadingDialog dialog = new LoadingDialog(context);
        int padding = DeviceUtils.dpToPx(context, 16);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        content.setPadding(padding, padding, padding, padding);
        GradientDrawable box = new GradientDrawable();
        box.setColor(0xCC000000);
        box.setCornerRadius(DeviceUtils.dpToPx(context, 8));
        content.setBackground(box);
        content.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setTextColor(Color.WHITE);
        text.setText(message);
        // Top padding only, half of the 16 dp padding, which separates the text from the spinner.
        text.setPadding(0, padding / 2, 0, 0);
        content.addView(text);
        dialog.setContentView(content);
        dialog.setCanceledOnTouchOutside(false);
        // The window's own background is made transparent so that only the rounded box shows;
        // getWindow can return null, hence the check.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        return dialog;
    }
}
