// Stand-in for PictureSelector's com.luck.picture.lib.basic.PictureSelectionModel. There is no
// gallery screen here: the picked file is the one that the system property app.picker.file names
// (none: the pick is cancelled). It goes through the sandbox engine and the compress engine, as
// the selector would, and is handed to the result listener on the main thread. No crop screen is
// shown.
package com.luck.picture.lib.basic;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.engine.CropFileEngine;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.engine.UriToFileTransformEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.io.File;
import java.util.ArrayList;

public final class PictureSelectionModel {
    private final Context context;
    private final int selectMimeType;
    private final Handler main = new Handler(Looper.getMainLooper());
    private ImageEngine imageEngine;
    private CompressFileEngine compressFileEngine;
    private CropFileEngine cropFileEngine;
    private UriToFileTransformEngine sandboxFileEngine;
    private int maxSelectNum = 1;

    PictureSelectionModel(Context context, int selectMimeType) {
        this.context = context;
        this.selectMimeType = selectMimeType;
    }

    public PictureSelectionModel setImageEngine(ImageEngine engine) {
        imageEngine = engine;
        return this;
    }

    public PictureSelectionModel setCompressEngine(CompressFileEngine engine) {
        compressFileEngine = engine;
        return this;
    }

    public PictureSelectionModel setCropEngine(CropFileEngine engine) {
        cropFileEngine = engine;
        return this;
    }

    public PictureSelectionModel setSandboxFileEngine(UriToFileTransformEngine engine) {
        sandboxFileEngine = engine;
        return this;
    }

    /**
     * The count is stored but never read, so at most one file is returned; the library lets the
     * user pick up to this many.
     */
    public PictureSelectionModel setMaxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    public void forResult(final OnResultCallbackListener<LocalMedia> call) {
        String picked = System.getProperty("app.picker.file", "");
        if (picked.isEmpty() || !new File(picked).isFile()) {
            main.post(call::onCancel);
            return;
        }
        // Every pick is typed image/jpeg, whatever the file or the selectMimeType given to the
        // constructor; the library records each file's own type.
        final LocalMedia media = LocalMedia.generateLocalMedia(picked, "image/jpeg");
        if (sandboxFileEngine != null) {
            sandboxFileEngine.onUriToFileAsyncTransform(context, picked, media.getMimeType(),
                    (src, result) -> media.setSandboxPath(result));
        }
        final ArrayList<LocalMedia> result = new ArrayList<>();
        result.add(media);
        if (compressFileEngine == null) {
            main.post(() -> call.onResult(result));
            return;
        }
        ArrayList<Uri> sources = new ArrayList<>();
        sources.add(Uri.fromFile(new File(picked)));
        compressFileEngine.onStartCompress(context, sources, (src, compressed) -> {
            media.setCompressPath(compressed);
            main.post(() -> call.onResult(result));
        });
    }
}
