/*
 * Static checks on strings, ids and arrays, plus a helper that turns a color resource into a tint
 * filter.
 */
package app.utils;

import android.content.Context;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import androidx.core.content.ContextCompat;

public class CheckUtils {

    /**
     * 是否包含()
     *
     * @param title
     */
    public static boolean containsParentheses(String title) {
        // Needs "(", any non-")" characters, then ")", so "a (b) c" and "()" match but ")(" does
        // not; a null title throws.
        Pattern pattern = Pattern.compile("\\([^)]*\\)");
        Matcher matcher = pattern.matcher(title);
        return matcher.find();
    }

    /**
     * text中是否包含2个或2个以上占位符
     *
     * @param text
     */
    public static boolean hasMultiplePlaceholders(String text) {
        // Each match is "%", the longest run of non-"%" characters, then a digit: "%1$s and %2$d"
        // yields "%1" and "%2", count 2, true; "%d" alone yields none.
        Pattern pattern = Pattern.compile("%[^%]*\\d");
        Matcher matcher = pattern.matcher(text);

        int count = 0;
        while (matcher.find()) {
            count++;
        }
        return count >= 2;
    }

    /**
     * id数组是否非空
     */
    public static boolean isNonEmpty(int[] ids) {
        return null != ids && ids.length > 0;
    }

    /**
     * 是否大于0
     *
     * @param id
     */
    public static boolean isPositive(int id) {
        return id > 0;
    }

    /**
     * 是否非零
     *
     * @param id
     */
    public static boolean isNonZero(int id) {
        return id != 0;
    }

    /**
     * 是否非空字符串
     *
     * @param text
     */
    public static boolean isNotEmpty(String text) {
        return !TextUtils.isEmpty(text);
    }

    public static ColorFilter getColorFilter(Context context, int colorId) {
        int color = ContextCompat.getColor(context, colorId);
        // SRC_ATOP paints the resolved color over the drawable's existing pixels, keeping its
        // alpha shape.
        return new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }
}
