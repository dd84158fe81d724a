/*
 * Window styling helpers: status bar icon tint, a transparent full-screen status bar, window
 * gravity, window size and status bar color, each a no-op for a null window. The light status bar
 * combines a standard system UI visibility bit with a vendor-specific path, detected through
 * BuildProp properties and applied by reflection.
 */
package app.util3;

import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarUtil {

    private static boolean isMiuiDevice() {
        try {
            BuildProp buildProp = BuildProp.getInstance();
            // Any one of three vendor keys marks the device; a failure to read build.prop counts
            // as not matching.
            return buildProp.getProperty("ro.miui.ui.version.code", null) != null
                    || buildProp.getProperty("ro.miui.ui.version.name", null) != null
                    || buildProp.getProperty("ro.miui.internal.storage", null) != null;
        } catch (IOException e) {
            return false;
        }
    }

    private static boolean setMiuiDarkStatusBar(Window window, boolean darken) {
        Class<?> sysClz = window.getClass();

        try {
            int darkModeFlag = 0;
            // Both the flag constant and setExtraFlags are looked up by reflection, so where they
            // don't exist this throws, the trace is printed and false is returned.
            Class<?> layoutParamsClz = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParamsClz.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            darkModeFlag = field.getInt(layoutParamsClz);
            Method extraFlagField = sysClz.getMethod("setExtraFlags", int.class, int.class);
            // setExtraFlags takes a value and a mask: darken sets the flag bit, otherwise 0 is
            // written into the same masked bit, clearing it.
            extraFlagField.invoke(window, darken ? darkModeFlag : 0, darkModeFlag);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    public static void setLightStatusBar(Window window) {
        if (window == null) {
            return;
        }

        // Below API 23 the window is left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (isMiuiDevice()) {
                setMiuiDarkStatusBar(window, true);
            }
            View decorView = window.getDecorView();
            int option = decorView.getSystemUiVisibility();
            // OR keeps the existing visibility flags and only adds this bit.
            option |= 0x00002000;
            decorView.setSystemUiVisibility(option);
        }
    }

    public static void setTransparentStatusBar(Window window) {

        if (window == null) {
            return;
        }

        View decorView = window.getDecorView();
        // Layout flags let content draw under the status bar while keeping insets stable.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        // Drawing system bar backgrounds has to be on for the status bar color set next to take
        // effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        setStatusBarColor(window, Color.TRANSPARENT);
    }

    public static void setGravity(Window window, int gravity) {
        if (window == null) {
            return;
        }

        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = (gravity);
        // The attributes are edited and then set back, which is what makes the window apply the
        // change.
        window.setAttributes(wlp);
    }

    public static void setWindowSize(Window window, int width, int height) {
        if (window == null) {
            return;
        }

        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = width;
        attributes.height = height;
        window.setAttributes(attributes);
    }

    public static void setStatusBarColor(Window window, int color) {
        if (window == null) {
            return;
        }

        window.setStatusBarColor(color);
    }
}
