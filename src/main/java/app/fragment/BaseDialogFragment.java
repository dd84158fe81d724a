/*
 * Base DialogFragment with shared helpers: a lazily created loading dialog, bulk disposal of Rx
 * subscriptions, window gravity, size and animation setup, and a showOnce that adds the fragment
 * under its simple class name only when no fragment with that tag exists. On dismissal it reports
 * that tag to the host activity if it implements DismissListener, then to each non-null listener
 * added through addDismissListener. The dialog it builds has no title, closes on outside touch and
 * has a transparent window background, and dismiss always allows state loss.
 */
package app.fragment;

import listener.DismissListener;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.shejiao.liveup.R;
import com.zalveren.miaolive.ui.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import app.util3.StatusBarUtil;
import app.util3.ResourceUtil;
import io.reactivex.disposables.Disposable;

/**
 * dialog fragment 基类
 */
public class BaseDialogFragment extends DialogFragment {

    /**
     * Loading dialog, separate from the fragment's own dialog; created by the first
     * showLoadingWithMessage and reused afterwards.
     */
    private Dialog dialog;
    /**
     * Created by the first addDismissListener; null means no listener was added.
     */
    private List<DismissListener> dismissListeners;

    /**
     * 添加dialog消失监听
     */
    public void addDismissListener(DismissListener listener) {
        if (dismissListeners == null) {
            dismissListeners = new ArrayList<>();
        }
        dismissListeners.add(listener);
    }

    /**
     * dismiss loading dialog
     */
    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * 取消订阅
     *
     * @param disposables 待取消的订阅
     */
    protected void disposeAll(Disposable... disposables) {
        // Null or empty arrays, null entries and already disposed items are skipped, so calling
        // this twice on the same subscriptions does nothing more.
        if (disposables != null && disposables.length != 0) {
            for (Disposable disposable : disposables) {
                if (disposable == null) continue;
                if (!disposable.isDisposed()) {
                    disposable.dispose();
                }
            }
        }
    }

    /**
     * 判断是否正在显示
     *
     * @return true为正在显示
     */
    public boolean isDialogShowing() {
        // Checks the fragment's own dialog, not the loading dialog.
        Dialog dialog = getDialog();
        return dialog != null && dialog.isShowing();
    }

    /**
     * 布局参数
     */
    public Window applyWindowLayout(int gravity, int width, int height) {
        Dialog dialog = getDialog();
        // Returns null before the dialog or its window exists, for example before onCreateDialog
        // has run.
        if (dialog == null) return null;

        Window window = dialog.getWindow();
        if (window == null) return null;

        StatusBarUtil.setGravity(window, gravity);
        StatusBarUtil.setWindowSize(window, width, height);
        window.setWindowAnimations(R.style.Animation_CustomPopup);
        return window;
    }

    public void showOnce(FragmentManager fragmentManager) {
        // Because the tag is the simple class name, showOnce never adds a second instance of the
        // same subclass to a FragmentManager that still holds one.
        if (fragmentManager == null || isDialogShowing()) return;
        final String tag = getClass().getSimpleName();
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (fragment != null) {
            return;
        }
        // commitAllowingStateLoss lets this run after the activity has saved its state instead of
        // throwing.
        fragmentManager.beginTransaction().add(this, tag).commitAllowingStateLoss();
    }

    public void showLoadingWithMessage(String message) {
        if (dialog == null) {
            // The message is fixed when the dialog is first created, and later calls ignore a new
            // one; an empty or null message falls back to the loading string.
            dialog = LoadingDialog.create(requireActivity(), TextUtils.isEmpty(message) ? ResourceUtil.getString(R.string.loading) : message);
        }

        if (dialog != null) {
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Listeners receive the simple class name, the same tag that showOnce uses.
        String tag = getClass().getSimpleName();
        FragmentActivity activity = getActivity();
        if (activity instanceof DismissListener) {
            DismissListener listener = (DismissListener) activity;
            listener.onDismissed(tag);
        }
        if (dismissListeners == null) return;
        for (DismissListener listener : dismissListeners) {
            if (listener == null) continue;
            listener.onDismissed(tag);
        }
    }

    /**
     * 显示loading
     */
    public void showLoading() {
        showLoadingWithMessage("");
    }

    /**
     * 关闭弹窗，允许状态丢失
     */
    @Override
    public void dismiss() {
        // Every dismiss goes through dismissAllowingStateLoss, so it does not throw after state
        // has been saved.
        super.dismissAllowingStateLoss();
    }
}
