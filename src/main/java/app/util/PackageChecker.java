/*
 * Tells whether an installed package is enabled and has at least a minimum version code.
 */
package app.util;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class PackageChecker {
    public static boolean isModuleReady(PackageManager packageManager, String packageName) {
        try {
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, 0);
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            return applicationInfo.enabled && packageInfo.versionCode >= 1729;
        } catch (PackageManager.NameNotFoundException e) {
            // A package that is not installed is reported as not ready instead of throwing.
            return false;
        }
    }
}
