// Stand-in for uCrop's (PictureSelector fork) com.yalantis.ucrop.UCrop. There is no crop screen
// here: starting a crop loads the source through the image engine (or reads the file) and
// writes it unchanged, as JPEG, to the destination.
package com.yalantis.ucrop;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

public class UCrop {
    private final Uri source;
    private final Uri destination;
    private final ArrayList<String> dataSource;
    private Bundle options = new Bundle();
    private UCropImageEngine imageEngine;

    private UCrop(Uri source, Uri destination, ArrayList<String> dataSource) {
        this.source = source;
        this.destination = destination;
        this.dataSource = dataSource;
    }

    public static UCrop of(Uri source, Uri destination, ArrayList<String> dataSource) {
        return new UCrop(source, destination, dataSource);
    }

    /**
     * The bundle is only stored; nothing in this stub reads it.
     */
    public UCrop withOptions(Options options) {
        this.options = options.getOptionBundle();
        return this;
    }

    public void setImageEngine(UCropImageEngine engine) {
        imageEngine = engine;
    }

    /**
     * uCrop opens its crop screen from the fragment for a result under requestCode. This stub
     * ignores fragment, requestCode, the options and dataSource. It writes the loaded source,
     * uncropped, to destination as JPEG, and nothing happens without an image engine.
     */
    public void start(Context context, Fragment fragment, int requestCode) {
        if (imageEngine == null) {
            return;
        }
        imageEngine.loadImage(context, source, 0, 0, bitmap -> {
            if (bitmap == null || destination.getPath() == null) {
                return;
            }
            // Write failures are dropped, and no crop result is delivered to the caller.
            try (OutputStream os = new FileOutputStream(destination.getPath())) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, os);
            } catch (IOException ignored) {
            }
        });
    }

    public static class Options {
        private final Bundle optionBundle = new Bundle();

        public Bundle getOptionBundle() {
            return optionBundle;
        }

        public void setHideBottomControls(boolean hide) {
            optionBundle.putBoolean("HideBottomControls", hide);
        }

        public void setFreeStyleCropEnabled(boolean enabled) {
            optionBundle.putBoolean("FreeStyleCrop", enabled);
        }

        public void setShowCropFrame(boolean show) {
            optionBundle.putBoolean("ShowCropFrame", show);
        }

        public void setShowCropGrid(boolean show) {
            optionBundle.putBoolean("ShowCropGrid", show);
        }

        public void setCircleDimmedLayer(boolean circle) {
            optionBundle.putBoolean("CircleDimmedLayer", circle);
        }

        public void withAspectRatio(float x, float y) {
            optionBundle.putFloat("AspectRatioX", x);
            optionBundle.putFloat("AspectRatioY", y);
        }

        public void setCropOutputPathDir(String dir) {
            optionBundle.putString("CropOutputPathDir", dir);
        }

        public void isCropDragSmoothToCenter(boolean smooth) {
            optionBundle.putBoolean("CropDragSmoothToCenter", smooth);
        }

        public void setSkipCropMimeType(String... mimeTypes) {
            ArrayList<String> list = new ArrayList<>();
            for (String type : mimeTypes) {
                if (type != null) {
                    list.add(type);
                }
            }
            optionBundle.putStringArrayList("SkipCropMimeType", list);
        }

        public void isForbidCropGifWebp(boolean forbid) {
            optionBundle.putBoolean("ForbidCropGifWebp", forbid);
        }

        public void isForbidSkipMultipleCrop(boolean forbid) {
            optionBundle.putBoolean("ForbidSkipCrop", forbid);
        }

        public void setMaxScaleMultiplier(float multiplier) {
            optionBundle.putFloat("MaxScaleMultiplier", multiplier);
        }

        public void setStatusBarColor(int color) {
            optionBundle.putInt("StatusBarColor", color);
        }

        public void setToolbarColor(int color) {
            optionBundle.putInt("ToolbarColor", color);
        }

        public void setToolbarWidgetColor(int color) {
            optionBundle.putInt("UcropToolbarWidgetColor", color);
        }

        public void isDarkStatusBarBlack(boolean dark) {
            optionBundle.putBoolean("isDarkStatusBarBlack", dark);
        }
    }
}
