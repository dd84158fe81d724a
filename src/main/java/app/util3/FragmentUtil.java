/*
 * Mixed helpers: saving fragments into a saved-state Bundle under their simple class names, plus
 * checks on text, lists, IPv4-style patterns and phone masking.
 */
package app.util3;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;
import java.util.regex.Pattern;

public class FragmentUtil {

    public static void saveFragments(FragmentManager fragmentManager, List<Fragment> list, Bundle bundle) {
        for (Fragment fragment : list) {
            if (fragment == null)
                continue;
            // Keys are simple class names, so two fragments of one class share a key and the later
            // one replaces the earlier; null entries are skipped.
            fragmentManager.putFragment(bundle, fragment.getClass().getSimpleName(), fragment);
        }
    }

    public static boolean isIpAddress(String ip) {
        Pattern pattern = Pattern.compile("^((\\d|[1-9]\\d|1\\d\\d|2[0-4]\\d|25[0-5]|[*])\\.){3}(\\d|[1-9]\\d|1\\d\\d|2[0-4]\\d|25[0-5]|[*])$");
        return pattern.matcher(ip).matches();
    }

    public static String maskPhone(String phone) {
        if (TextUtils.isEmpty(phone))
            return null;

        // Keeps the first 3 and last 4 of eleven consecutive digits and masks the middle 4, so
        // 13812345678 becomes 138****5678; empty input returns null.
        return phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
    }

    public static boolean allEmptyText(CharSequence... numberStrs) {
        // A null or zero-length argument array counts as all empty.
        if (numberStrs == null || numberStrs.length <= 0)
            return true;

        for (CharSequence numberStr : numberStrs) {
            if (!isEmptyText(numberStr))
                return false;
        }

        return true;
    }


    public static boolean isEmptyText(CharSequence numberStr) {
        return null == numberStr || numberStr.length() == 0;
    }


    public static <T> boolean isEmptyList(List<T> list) {
        return null == list || list.size() == 0;
    }


    public static boolean isNotEmptyText(CharSequence str) {
        return !isEmptyText(str);
    }


    public static <T> boolean isNotEmptyList(List<T> list) {
        return !isEmptyList(list);
    }


    public static void saveFragment(FragmentManager fm, Bundle bundle, Fragment fragment) {
        if (null != bundle && null != fragment) {
            // A null bundle or fragment makes this a no-op.
            fm.putFragment(bundle, fragment.getClass().getSimpleName(), fragment);
        }
    }
}
