/*
 * Shows a centered dialog from the dialog_jackpot_reset_coin layout with two actions, tv_reset and
 * tv_win. A tap on either reports to the optional listener and then closes the dialog.
 */
package app.mall;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.shejiao.liveup.R;

public class JackpotResetCoinDialog extends BaseDialog implements View.OnClickListener {

    private JackpotResetCoinListener listener;

    public JackpotResetCoinDialog(Context context) {
        show(context);
        // Relies on show(context) having created dialog. Only gravity is set here, so the window
        // keeps its default width.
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

    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Reopens the same dialog instance; views and the listener set earlier are kept.
     */
    public void showDialog() {
        if (dialog != null) {
            dialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        // The callback comes first and dismissDialog second, so the dialog closes even when no
        // listener was set.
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
        return R.layout.dialog_jackpot_reset_coin;
    }

    public void setListener(JackpotResetCoinListener listener) {
        this.listener = listener;
    }

    public interface JackpotResetCoinListener {
        void onReset();

        void onWin();
    }
}
