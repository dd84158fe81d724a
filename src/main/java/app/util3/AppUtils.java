/*
 * Static helpers that each stand alone: number formatting, ending or restarting the app, the
 * dialling code for the user's country, the app's label, and installing or probing packages. They
 * keep no state between calls.
 */
package app.util3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.shejiao.liveup.R;

import java.io.File;
import java.text.NumberFormat;
import java.util.Locale;

/**
 * App-level helpers: the app's label and country code, other apps, the process.
 */
public class AppUtils {

    /** A coin count grouped by thousands: 1234567 gives "1,234,567". */
    public static String formatCount(long count) {
        // Locale.US fixes the separator to a comma whatever the device locale.
        return NumberFormat.getIntegerInstance(Locale.US).format(count);
    }

    public static void killProcess() {
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * The dialling code ("+86") of the SIM's country, else of the locale's, looked up in the
     * country list (R.array.cities_data, "name+code+ISO"); the list's first code when unknown.
     */
    public static String getCountryCode(Context context) {
        // Example: an entry "Name+86+CN" splits on '+' into three parts; a SIM iso of "cn" matches
        // the third part ignoring case, so the result is "+86". Entries with fewer than three
        // parts are skipped, and the first usable entry's code is kept as the fallback.
        String iso = null;
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            iso = tm.getSimCountryIso();
        }
        if (TextUtils.isEmpty(iso)) {
            iso = context.getResources().getConfiguration().getLocales().get(0).getCountry();
        }
        String[] countries = context.getResources().getStringArray(R.array.cities_data);
        String first = null;
        for (String country : countries) {
            String[] parts = country.split("\\+");
            if (parts.length < 3) {
                continue;
            }
            if (first == null) {
                first = "+" + parts[1];
            }
            if (parts[2].equalsIgnoreCase(iso)) {
                return "+" + parts[1];
            }
        }
        // Empty only when no entry in the list has three parts.
        return first == null ? "" : first;
    }

    public static String getAppLabel(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        return String.valueOf(context.getPackageManager().getApplicationLabel(info));
    }

    /** Opens the system installer on the downloaded apk. */
    public static void installApk(Context context, File apkFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The authority has to be the one the app's FileProvider is declared under.
        intent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apkFile),
                "application/vnd.android.package-archive");
        // NEW_TASK lets a non-activity context start the installer; the read grant lets the
        // installer open the content uri.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            // Flag 0 asks for no extra details; a NameNotFoundException means the package is
            // absent.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Starts the app afresh from its launcher activity, closing the given one. */
    public static void launchApp(Activity activity) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        if (intent != null) {
            // CLEAR_TASK only takes effect together with NEW_TASK; the pair empties the current
            // task before the launcher activity starts.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
        }
        // Runs even when there is no launch intent, so the activity closes either way.
        activity.finish();
    }
}
