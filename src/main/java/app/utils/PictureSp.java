/*
 * Static wrapper over one private SharedPreferences file, cached after first access; writes use
 * apply, which saves asynchronously.
 */
package app.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PictureSp {
    private static SharedPreferences prefs;

    private static SharedPreferences getPrefs(Context context) {
        // The first caller's context opens the file; later calls reuse the cached instance
        // whatever context they pass.
        if (null == prefs) {
            prefs = context.getSharedPreferences("PictureSpUtils",
                    Context.MODE_PRIVATE);
        }

        return prefs;
    }

    public static void putBoolean2(Context context, String key, boolean value) {
        getPrefs(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean2(Context context, String key,
                                      boolean defValue) {
        return getPrefs(context).getBoolean(key, defValue);
    }
    public static void putString2(Context context, String key,
                                        String dname) {
        getPrefs(context).edit().putString(key, dname).apply();

    }

}
