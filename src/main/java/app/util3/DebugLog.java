/*
 * Debug and error logging gated by the static enabled flag, with a tag taken from the caller: a
 * String as is, a Class by its simple name, any other object by its class name.
 */
package app.util3;

import android.text.TextUtils;
import android.util.Log;

public class DebugLog {

    public static boolean enabled = true;

    public static void logDebug(Object tag, String str) {
        if (enabled) {
            if (tag instanceof String)
                tag = (String) tag;
            else if (tag instanceof Class<?>) {
                tag = ((Class<?>) tag).getSimpleName();
            } else {
                // Package and nested-class suffix are stripped, so an instance of
                // com.a.Outer$Inner is tagged Outer.
                String clsName = tag.getClass().getName();
                String[] strs = clsName.split("\\.");
                String name = strs[strs.length - 1];
                String[] strs2 = name.split("\\$");
                tag = strs2[0];
            }

            // A null or empty message is replaced by a fixed placeholder text, so a line is still
            // written.
            if (TextUtils.isEmpty(str))
                Log.d("sjw---------" + tag, "该log输出信息为空");
            else
                Log.d("sjw---------" + tag, str);
        }
    }

    /**
     * Same tag derivation as logDebug, but writes at error level.
     */
    public static void logError(Object tag, String str) {
        if (enabled) {
            if (tag instanceof String)
                tag = (String) tag;
            else if (tag instanceof Class<?>) {
                tag = ((Class<?>) tag).getSimpleName();
            } else {
                String clsName = tag.getClass().getName();
                String[] strs = clsName.split("\\.");
                String name = strs[strs.length - 1];
                String[] strs2 = name.split("\\$");
                tag = strs2[0];
            }

            if (TextUtils.isEmpty(str))
                Log.e("sjw---------" + tag, "该log输出信息为空");
            else
                Log.e("sjw---------" + tag, str);
        }
    }
}
