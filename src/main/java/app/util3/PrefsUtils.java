package app.util3;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalveren.miaolive.AppHolder;

/**
 * The app's settings, in one private preferences file. The numbered variants (getString2,
 * putBoolean3, ...) read and write the same file as the plain ones: callers store a key through one
 * variant and read it back through another (for example "login_user" or "area_id").
 */
public class PrefsUtils {

    private static final String FILE = "PrefsFile";

    private static SharedPreferences prefs() {
        return AppHolder.getInstance().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean3(String key, boolean defValue) {
        return getBoolean(key, defValue);
    }

    public static void putBoolean3(String key, boolean value) {
        putBoolean(key, value);
    }

    public static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static String getString2(String key, String defValue) {
        return getString(key, defValue);
    }

    public static void putString3(String key, String value) {
        putString(key, value);
    }

    public static int getInt2(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public static void putInt2(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static long getLong(String key, long defValue) {
        return prefs().getLong(key, defValue);
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static long getLong2(String key, long defValue) {
        return getLong(key, defValue);
    }

    public static void putLong2(String key, long value) {
        putLong(key, value);
    }
}
