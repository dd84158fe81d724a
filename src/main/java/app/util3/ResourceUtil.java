/*
 * Static shortcuts to the application's Resources for plain and formatted strings; the Resources
 * object is captured once, when the class is loaded.
 */
package app.util3;

import android.content.res.Resources;

import com.zalveren.miaolive.AppHolder;

public class ResourceUtil {

    private static Resources resources = AppHolder.getInstance().getResources();

    public static String getString(int id) {
        return resources.getString(id);
    }

    public static String getFormattedString(int id, Object... args) {
        return resources.getString(id, args);
    }
}
