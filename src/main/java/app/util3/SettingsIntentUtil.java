/*
 * Builds an intent for a permission or app-details settings screen. It first tries the launch
 * intent of a fixed vendor security package, and when there is none or no activity resolves it,
 * falls back to the system app-details screen for the given package.
 */
package app.util3;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.zalveren.miaolive.AppHolder;

import java.util.List;

public class SettingsIntentUtil {

    public static Intent buildAppSettingsIntent(String packageName) {
        Intent intent = AppHolder.getInstance().getPackageManager().getLaunchIntentForPackage("com.mediatek.security");
        if (intent == null || !isIntentResolvable(intent)) {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // The package:<name> URI selects which app the details screen shows.
            Uri uri = Uri.fromParts("package", packageName, null);
            intent.setData(uri);
        }
        return intent;
    }

    public static boolean isIntentResolvable(Intent intent) {
        List<ResolveInfo> list = AppHolder.getInstance().getPackageManager().queryIntentActivities(intent, 0);
        // Resolvable when at least one activity matches the intent.
        return list.size() > 0;
    }

    public static boolean isMeituDevice() {
        // Exact, case-sensitive comparison with the manufacturer string.
        return "Meitu".equals(Build.MANUFACTURER);
    }

}
