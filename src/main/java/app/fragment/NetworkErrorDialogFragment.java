/*
 * Shows a non-cancelable network-unavailable alert, but only over the splash screen; any other
 * screen gets a toast instead. In the alert, OK opens the Wi-Fi settings and Cancel kills the
 * process, and neither back presses nor outside touches close it.
 */
package app.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.shejiao.liveup.R;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.ui.activity.SplashActivity;

import app.util3.AppUtils;
import app.util3.ToastUtil;

public class NetworkErrorDialogFragment extends BaseDialogFragment {

    private void goToWifiSettings(DialogInterface dialogInterface, int i) {
        FragmentActivity activity = getActivity();
        if (activity == null) return;
        // The result for request code 256 goes to the host activity rather than this fragment,
        // because startActivityForResult is called on the activity.
        activity.startActivityForResult(new Intent(Settings.ACTION_WIFI_SETTINGS), 256);
    }

    public static void showNetworkErrorDialog() {
        Activity topActivity = AppHolder.getInstance().getCurrentActivity();
        // Any screen other than SplashActivity, including a null current activity, gets only a
        // toast.
        if (!(topActivity instanceof SplashActivity)) {
            ToastUtil.showResToast(R.string.network_unavailable);
            return;
        }

        final String TAG = NetworkErrorDialogFragment.class.getSimpleName();
        final FragmentManager fragmentManager = ((FragmentActivity) topActivity).getSupportFragmentManager();
        Fragment fragmentByTag = fragmentManager.findFragmentByTag(TAG);
        // A dialog already added under this tag stops here, so repeated calls show just one
        // dialog.
        if (fragmentByTag != null) return;

        NetworkErrorDialogFragment fragment = new NetworkErrorDialogFragment();
        // Committing immediately makes the fragment findable by tag before a later call checks.
        // Allowing state loss lets the commit go through after the activity has saved its state.
        fragmentManager.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back presses cannot dismiss the dialog.
        setCancelable(false);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog is built on the app's current activity, not on getActivity().
        Dialog alertDialog = new androidx.appcompat.app.AlertDialog.Builder(AppHolder.getInstance().getCurrentActivity())
                .setMessage(R.string.network_unavailable)
                .setNegativeButton(android.R.string.cancel, NetworkErrorDialogFragment::onCancelClick)
                .setPositiveButton(android.R.string.ok, this::goToWifiSettings)
                .create();
        alertDialog.setCanceledOnTouchOutside(false);
        return alertDialog;
    }

    private static void onCancelClick(DialogInterface dialog, int which) {
        AppUtils.killProcess();
    }
}
