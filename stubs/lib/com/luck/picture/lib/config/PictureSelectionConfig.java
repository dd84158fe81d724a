// Stand-in for PictureSelector's com.luck.picture.lib.config.PictureSelectionConfig: the style the
// selector was given (none unless set).
package com.luck.picture.lib.config;

import com.luck.picture.lib.style.PictureSelectorStyle;

public final class PictureSelectionConfig {
    public static PictureSelectorStyle selectorStyle;

    private PictureSelectionConfig() {
    }
}
