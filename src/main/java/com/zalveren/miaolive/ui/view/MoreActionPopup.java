package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.shejiao.liveup.R;

/**
 * Action Popup for more
 */
public class MoreActionPopup extends PopupWindow implements View.OnClickListener {
    private OnMoreActionListener listener;
    /**
     * Also the code reported when the second button is tapped; any value other than 1 or 2 leaves
     * that button with the layout's own label.
     */
    private int actionType;

    public MoreActionPopup(Context context, int action) {
        super(context);
        actionType = action;
        initView(context);
    }

    private void notifyAction(View view, int action) {
        if (listener != null) {
            listener.onAction(view, action);
        }
    }

    public void initView(Context context) {
        View contentView = View.inflate(context, R.layout.more_photo_pop, null);
        setOutsideTouchable(true);
        setFocusable(true);
        setAnimationStyle(R.style.MorePopupWindowAnimStyle);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        setBackgroundDrawable(dw);
        contentView.findViewById(R.id.tv_more_share).setOnClickListener(this);
        TextView tvRecord = contentView.findViewById(R.id.tv_more_record_screen);
        tvRecord.setOnClickListener(this);
        // 1 = delete, 2 = report
        if (actionType == 1) {
            tvRecord.setText(context.getString(R.string.delete));
        } else if (actionType == 2) {
            tvRecord.setText(context.getString(R.string.report));
        }
        // The width comes from a dimension resource, and the height wraps the content.
        int width = context.getResources().getDimensionPixelSize(R.dimen.screen_record_width);
        setWidth(width);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(contentView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_more_share:
                // Share always reports 3, so passing 3 as the action would make both buttons
                // report the same code.
                notifyAction(v, 3);
                break;
            case R.id.tv_more_record_screen:
                notifyAction(v, actionType);
                break;
        }
        // Dismisses after any click, even when no listener is set.
        dismiss();
    }

    public void setOnMoreActionListener(OnMoreActionListener listener) {
        this.listener = listener;
    }

    public interface OnMoreActionListener {
        void onAction(View view, int action);
    }
}
