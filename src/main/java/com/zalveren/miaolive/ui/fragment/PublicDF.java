/*
 * Shows a small centered dialog with a title, a body and up to two buttons, each described by a
 * DialogDataBean set through chained setters before the dialog is shown. onViewCreated copies each
 * bean's text, color and size onto its view and hides a button when it has no bean. It then wires
 * both buttons so a tap calls the listener and then dismisses.
 */
package com.zalveren.miaolive.ui.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.shejiao.liveup.R;
import com.zalveren.miaolive.model.DialogDataBean;

import app.fragment.BaseDialogFragment;

import app.util3.DeviceUtils;
import app.util3.StatusBarUtil;

public class PublicDF extends BaseDialogFragment {


    @BindView
    TextView tvTitle;

    @BindView
    TextView tvContent;

    @BindView
    TextView btLeft;

    @BindView
    TextView btRight;

    @BindView
    View viewLine;

    /**
     * Set by the chained setters before show; a null bean leaves the matching view with its layout
     * text.
     */
    DialogDataBean titleData;
    DialogDataBean contentData;

    DialogDataBean leftData;
    DialogDataBean rightData;
    private DialogButtonListener listener;
    private Unbinder unbinder;


    public interface DialogButtonListener {
        void onLeftClick();

        void onRightClick();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.view_public_df, container, false);
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog == null) return;
        Window window = dialog.getWindow();
        if (window == null) return;
        StatusBarUtil.setGravity(window, Gravity.CENTER);
        // Width fixed at 258 dp for this device, with the height following the content.
        StatusBarUtil.setWindowSize(window, DeviceUtils.dpToPx(getContext(), 258.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        applyTextStyle(tvTitle, titleData);
        applyTextStyle(tvContent, contentData);
        applyTextStyle(btLeft, leftData);
        applyTextStyle(btRight, rightData);
        // Runs after applyTextStyle, so a missing bean hides its button whatever text the layout
        // gave it.
        hideEmptyButtons();
        bindButtonClicks();
    }

    private void hideEmptyButtons() {
        // The divider is hidden when either button is missing, so it only shows when both buttons
        // are present.
        if (leftData == null) {
            viewLine.setVisibility(View.GONE);
            btLeft.setVisibility(View.GONE);
        }
        if (rightData == null) {
            viewLine.setVisibility(View.GONE);
            btRight.setVisibility(View.GONE);
        }
    }

    private void bindButtonClicks() {
        btLeft.setOnClickListener(this::handleLeftClick);
        btRight.setOnClickListener(this::handleRightClick);
    }

    private void handleLeftClick(View v) {
        // A tap dismisses the dialog even when no listener is set.
        if (listener != null) {
            listener.onLeftClick();
        }
        dismiss();
    }

    private void handleRightClick(View v) {
        if (listener != null) {
            listener.onRightClick();
        }
        dismiss();
    }

    private void applyTextStyle(TextView textView, DialogDataBean dialogDataBean) {
        if (dialogDataBean == null) return;
        textView.setText(String.valueOf(dialogDataBean.getTitle()));
        final String color = dialogDataBean.getColor();
        if (!TextUtils.isEmpty(color)) {
            // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
            // IllegalArgumentException on text it cannot read.
            textView.setTextColor(Color.parseColor(color));
        }
        final int size = dialogDataBean.getTextSize();
        // Treated as sp; 0 or a negative size keeps the layout's size.
        if (size > 0) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        }
    }


    /**
     * Returns a dialog with no data. The setters below return this so calls chain, e.g.
     * newInstance().setTitleData(t).setListener(l).
     */
    public static PublicDF newInstance() {
        return new PublicDF();
    }

    public PublicDF setListener(DialogButtonListener listener) {
        this.listener = listener;
        return this;
    }

    public PublicDF setContentData(DialogDataBean contentData) {
        this.contentData = contentData;
        return this;
    }

    public PublicDF setLeftData(DialogDataBean leftData) {
        this.leftData = leftData;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public PublicDF setRightData(DialogDataBean rightData) {
        this.rightData = rightData;
        return this;
    }

    public PublicDF setTitleData(DialogDataBean titleData) {
        this.titleData = titleData;
        return this;
    }


}
