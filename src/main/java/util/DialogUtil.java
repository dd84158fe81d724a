package util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.zalveren.miaolive.ui.fragment.RoomTouristLoginTipDialogFragment;

import app.manager.UserManager;

/**
 * Dialogs of the room screen.
 */
public class DialogUtil {

    private static final String LIMIT_TAG = "limit_dialog";

    /**
     * The room refused an action of the guest account (error 150): shows, once, the tip asking the
     * guest to bind the account type they signed in with.
     */
    public static void showLimitDialog(FragmentManager fm, Context context) {
        if (fm.findFragmentByTag(LIMIT_TAG) != null) {
            return;
        }
        RoomTouristLoginTipDialogFragment dialog = new RoomTouristLoginTipDialogFragment();
        Bundle args = new Bundle();
        args.putInt("loginType", UserManager.getInstance().copyUser().getLoginType());
        args.putBoolean("flagRoom", true);
        dialog.setArguments(args);
        dialog.showNow(fm, LIMIT_TAG);
    }

    /** Closes every dialog fragment shown through fm. */
    public static void dismissAll(FragmentManager fm) {
        for (Fragment fragment : fm.getFragments()) {
            if (fragment instanceof DialogFragment) {
                ((DialogFragment) fragment).dismissAllowingStateLoss();
            }
        }
    }

    /** Closes those of the dialogs that are showing; null ones are skipped. */
    public static void dismiss(Dialog... dialogs) {
        for (Dialog dialog : dialogs) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }
}
