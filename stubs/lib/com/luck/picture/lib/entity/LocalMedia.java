// Stand-in for PictureSelector's com.luck.picture.lib.entity.LocalMedia: a picked file and what
// was made of it (cropped, compressed, sandbox copy).
package com.luck.picture.lib.entity;

import android.text.TextUtils;

public class LocalMedia {
    private String path;
    private String realPath;
    private String cutPath;
    private String compressPath;
    private String sandboxPath;
    private String mimeType;
    private boolean cut;
    private boolean compressed;

    public static LocalMedia generateLocalMedia(String path, String mimeType) {
        LocalMedia media = new LocalMedia();
        media.path = path;
        media.realPath = path;
        media.mimeType = mimeType;
        return media;
    }

    public String getMimeType() {
        return mimeType;
    }

    public boolean isCut() {
        return cut && !TextUtils.isEmpty(cutPath);
    }

    public String getCutPath() {
        return cutPath;
    }

    /**
     * Setting a path here also sets the flag that isCut reads; in the library that flag is set on
     * its own through setCut.
     */
    public void setCutPath(String cutPath) {
        this.cutPath = cutPath;
        cut = cutPath != null;
    }

    public boolean isCompressed() {
        return compressed && !TextUtils.isEmpty(compressPath);
    }

    public String getCompressPath() {
        return compressPath;
    }

    /**
     * Likewise, this also sets the flag for isCompressed, which the library sets apart through
     * setCompressed.
     */
    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
        compressed = compressPath != null;
    }

    public void setSandboxPath(String sandboxPath) {
        this.sandboxPath = sandboxPath;
    }

    /** The path to use: the compressed, else the cropped, else the sandbox copy, else the file. */
    public String getAvailablePath() {
        if (isCompressed()) {
            return compressPath;
        }
        if (isCut()) {
            return cutPath;
        }
        if (!TextUtils.isEmpty(sandboxPath)) {
            return sandboxPath;
        }
        return path;
    }
}
