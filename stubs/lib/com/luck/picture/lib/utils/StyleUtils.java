// Stand-in for PictureSelector's com.luck.picture.lib.utils.StyleUtils.
package com.luck.picture.lib.utils;

public final class StyleUtils {
    private StyleUtils() {
    }

    /** A style value counts as set when it is not 0. */
    public static boolean checkStyleValidity(int value) {
        return value != 0;
    }
}
