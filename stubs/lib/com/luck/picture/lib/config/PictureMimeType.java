// Stand-in for PictureSelector's com.luck.picture.lib.config.PictureMimeType: what kind of file a
// path names, by its form and extension.
package com.luck.picture.lib.config;

import java.util.Locale;

public final class PictureMimeType {
    private PictureMimeType() {
    }

    public static boolean isHasHttp(String path) {
        return path != null && (path.startsWith("http://") || path.startsWith("https://"));
    }

    public static boolean isUrlHasGif(String url) {
        return url != null && url.toLowerCase(Locale.US).endsWith(".gif");
    }

    public static boolean isUrlHasImage(String url) {
        if (url == null) {
            return false;
        }
        String u = url.toLowerCase(Locale.US);
        return u.endsWith(".jpg") || u.endsWith(".jpeg") || u.endsWith(".png") || u.endsWith(".webp")
                || u.endsWith(".gif") || u.endsWith(".bmp") || u.endsWith(".heic");
    }
}
