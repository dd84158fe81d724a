/*
 * Shows a centered two-choice dialog whose tv_reset and tv_win views are wired in initListener.
 * Each tap notifies the optional listener and then dismisses the dialog.
 */
package app.mall;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.shejiao.liveup.R;

public class JackpotFreeTimeDialog extends BaseDialog implements View.OnClickListener {

    private JackpotFreeTimeListener listener;

    public JackpotFreeTimeDialog(Context context) {
        show(context);
        // dialog is read right after show(context), which is relied on to have created it. Only
        // the gravity changes, so the width stays as the layout and theme give it.
        Window window = dialog.getWindow();
        WindowManager.LayoutParams attr = window.getAttributes();

        attr.gravity = Gravity.CENTER;
        window.setAttributes(attr);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        view.findViewById(R.id.tv_reset).setOnClickListener(this);
        view.findViewById(R.id.tv_win).setOnClickListener(this);
    }

    /**
     * A null dialog is ignored, so calling this twice or before creation does not throw.
     */
    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void showDialog() {
        if (dialog != null) {
            dialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        // The listener runs before dismissDialog, so the dialog is still showing during the
        // callback. With no listener set, either tap just closes the dialog.
        switch (v.getId()) {
            case R.id.tv_reset:
                if (listener != null) {
                    listener.onReset();
                }
                dismissDialog();
                break;
            case R.id.tv_win:
                if (listener != null) {
                    listener.onWin();
                }
                dismissDialog();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_jackpot_free_time;
    }

    public void setListener(JackpotFreeTimeListener listener) {
        this.listener = listener;
    }

    public interface JackpotFreeTimeListener {
        void onReset();

        void onWin();
    }
}
