// Stand-in for PictureSelector's com.luck.picture.lib.utils.SandboxTransformUtils: copies a picked
// file or content URI into the app's own files directory and gives the copy's path.
package com.luck.picture.lib.utils;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class SandboxTransformUtils {
    private SandboxTransformUtils() {
    }

    public static String copyPathToSandbox(Context context, String url, String mineType) {
        File dir = context.getExternalFilesDir("Sandbox");
        if (dir == null) {
            dir = new File(context.getFilesDir(), "Sandbox");
        }
        dir.mkdirs();
        String suffix = mineType != null && mineType.startsWith("image/") ? "." + mineType.substring(6) : ".jpg";
        File out = new File(dir, DateUtils.getCreateFileName("IMG_") + suffix);
        try (InputStream in = url.startsWith("content://")
                ? context.getContentResolver().openInputStream(Uri.parse(url)) : new FileInputStream(url.replace("file://", ""));
             OutputStream os = new FileOutputStream(out)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                os.write(buffer, 0, n);
            }
            return out.getAbsolutePath();
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }
}
