/*
 * Shows a full-screen translucent dialog that tells the user how many coins a photo costs and
 * offers confirm, cancel and a link to a web page. The layout's clickable views are all registered
 * to one onClick switch in onViewCreated. Confirm calls the listener set through
 * setConfirmListener and then dismisses, so the listener must be set before the user can click.
 * The tip text is built from ConfigManager's PHOTO_COINS value each time the view is created.
 */
package com.zalveren.miaolive.ui.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import app.fragment.BaseDialogFragment;
import app.manager.ConfigManager;

import com.shejiao.liveup.R;
import com.zalveren.miaolive.model.SwitchId;
import com.zalveren.miaolive.ui.activity.WebActivity;

public class BuyPhotosDialog extends BaseDialogFragment implements View.OnClickListener {

    private TextView tvAnnouncementTip;
    /**
     * Optional; when null, confirm only dismisses the dialog.
     */
    private OnConfirmListener confirmListener;

    @Override
    public void onClick(View v) {
        // ll_content is registered in onViewCreated but matches no case, so its clicks do nothing;
        // giving it a listener makes that view take its own clicks.
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_depends:
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                }
                dismiss();
                break;
            // Opens WebActivity with web_type "web_level" and, unlike the other cases, leaves the
            // dialog open.
            case R.id.tv_go_imperial:
                Intent intent = new Intent(getActivity(), WebActivity.class);
                intent.putExtra("web_type", "web_level");
                startActivity(intent);
                break;
            case R.id.rl_content:
                dismiss();
                break;
        }
    }

    public interface OnConfirmListener {
        void onConfirm();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The translucent no-title theme removes the dialog frame, and the status-bar flag lets
        // the content extend under the status bar.
        Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        return dialog;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.rl_content).setOnClickListener(this);
        view.findViewById(R.id.ll_content).setOnClickListener(this);
        view.findViewById(R.id.tv_go_imperial).setOnClickListener(this);
        view.findViewById(R.id.tv_depends).setOnClickListener(this);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        tvAnnouncementTip = view.findViewById(R.id.tv_announcement_tip);
        // Whatever getConfigData returns for PHOTO_COINS is passed as the single format argument
        // of announcement_tip.
        tvAnnouncementTip.setText(getString(R.string.announcement_tip, ConfigManager.getInstance().getConfigData(SwitchId.PHOTO_COINS)));
    }

    public void setConfirmListener(OnConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the DialogFragment attaches the returned view itself.
        View view = inflater.inflate(R.layout.view_buy_photos, container, false);
        return view;
    }
}
