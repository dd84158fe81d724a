package util;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * Pop-ups of a screen.
 */
public class PopupUtil {

    /**
     * Closes every pop-up (dialog fragment) of the activity, including those opened from inside its
     * fragments, for example a user card that belongs to someone who has just left.
     */
    public static void closeAll(FragmentActivity activity) {
        closeAll(activity.getSupportFragmentManager());
    }

    private static void closeAll(FragmentManager fm) {
        for (Fragment fragment : fm.getFragments()) {
            if (fragment instanceof DialogFragment) {
                ((DialogFragment) fragment).dismissAllowingStateLoss();
            } else if (fragment.isAdded()) {
                closeAll(fragment.getChildFragmentManager());
            }
        }
    }
}
