package app.util3;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.zalveren.miaolive.AppHolder;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

/**
 * Screen sizes and unit conversion, device identity and device checks.
 */
public class DeviceUtils {

    /** The live-push SDK needs MediaCodec surface input, which came with API 18. */
    private static final int MIN_LIVE_SDK = 18;

    private static final String[] SU_PATHS = {
            "/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/app/Superuser.apk",
            "/data/local/xbin/su", "/data/local/bin/su", "/system/sd/xbin/su", "/su/bin/su"
    };

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** dpToPx against the application's resources. */
    public static int dpToPxApp(float dp) {
        return dpToPx(AppHolder.getInstance(), dp);
    }

    public static int spToPx(Context context, float sp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                context.getResources().getDisplayMetrics()) + 0.5f);
    }

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** The full display height, system bars included. */
    public static int getScreenRealHeight(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        return metrics.heightPixels;
    }

    public static int getAppScreenWidth() {
        return getScreenWidth(AppHolder.getInstance());
    }

    public static float getAppScreenHeight() {
        return getScreenHeight(AppHolder.getInstance());
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * The device's ANDROID_ID; where the system has none, a random id made once and kept in the
     * settings.
     */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(id)) {
            id = PrefsUtils.getString("device_uuid", "");
            if (TextUtils.isEmpty(id)) {
                id = UUID.randomUUID().toString().replace("-", "");
                PrefsUtils.putString("device_uuid", id);
            }
        }
        return id;
    }

    /** The MD5 (lower-case hex) of getDeviceId, so the raw id is never sent. */
    public static String getHashedDeviceId(Context context) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(getDeviceId(context).getBytes());
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xFF));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return getDeviceId(context);
        }
    }

    /** The IMEI where the phone permission allows reading it, else the device id. */
    public static String buildDeviceInfo(Activity activity) {
        try {
            TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.O ? null : tm.getImei();
            if (!TextUtils.isEmpty(imei)) {
                return imei;
            }
        } catch (SecurityException | UnsupportedOperationException e) {
            DebugLog.logError("DeviceUtils", "imei: " + e);
        }
        return getDeviceId(activity);
    }

    public static boolean isRooted() {
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return Build.TAGS != null && Build.TAGS.contains("test-keys");
    }

    public static boolean isEmulator(Context context) {
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.startsWith("unknown")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for x86")
                || Build.MANUFACTURER.contains("Genymotion")
                || Build.HARDWARE.contains("goldfish")
                || Build.HARDWARE.contains("ranchu")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"));
    }

    /** True where the live-push SDK can't run, so going live is refused. */
    public static boolean isDisabled() {
        return Build.VERSION.SDK_INT < MIN_LIVE_SDK;
    }

    /** The HTC Desire 10 (model "HTC D10w"). */
    public static boolean isHtcD10w() {
        return "HTC D10w".equalsIgnoreCase(Build.MODEL);
    }

    /** text in a font of the given colour, in bold when {@code bold}, for Html.fromHtml. */
    public static String buildColoredHtml(String text, String color, boolean bold) {
        String body = TextUtils.htmlEncode(text == null ? "" : text);
        if (bold) {
            body = "<b>" + body + "</b>";
        }
        return "<font color=\"" + color + "\">" + body + "</font>";
    }

    /** Puts text on the clipboard; false when there is no clipboard service. */
    public static boolean copyToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard == null) {
            return false;
        }
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
        return true;
    }
}
