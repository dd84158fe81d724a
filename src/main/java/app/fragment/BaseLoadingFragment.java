/*
 * Shows a single loading dialog on demand and releases a presenter when the view is torn down.
 * Subclasses assign the protected presenter, and both cancelRequests and onDestroyView dispose it.
 */
package app.fragment;

import android.app.Dialog;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.shejiao.liveup.R;
import com.zalveren.miaolive.ui.view.LoadingDialog;

import app.util3.ResourceUtil;

public abstract class BaseLoadingFragment extends Fragment {

    protected BasePresenter presenter;
    private Dialog loadingDialog;


    public void cancelRequests() {
        if (presenter != null) {
            presenter.dispose();
        }
    }

    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void showLoading() {
        showLoading("");
    }

    public void showLoading(String message) {
        // The dialog is built only once, so the message from the first call stays for later calls.
        // An empty or null message falls back to the loading string resource.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.create(requireActivity(), TextUtils.isEmpty(message) ? ResourceUtil.getString(R.string.loading) : message);
        }
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                return;
            }
            loadingDialog.show();
        }
    }

    @Override
    public void onDestroyView() {
        // The dialog is dismissed before the view goes so it does not outlive its window. The
        // presenter is then disposed, just as cancelRequests does.
        dismissLoading();
        super.onDestroyView();
        if (presenter != null) {
            presenter.dispose();
        }
    }
}
