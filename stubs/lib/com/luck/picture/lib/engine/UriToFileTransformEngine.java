// Stand-in for PictureSelector's com.luck.picture.lib.engine.UriToFileTransformEngine: turns a
// picked URI into a file the app may read.
package com.luck.picture.lib.engine;

import android.content.Context;

import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;

public interface UriToFileTransformEngine {
    void onUriToFileAsyncTransform(Context context, String srcPath, String mineType, OnKeyValueResultCallbackListener call);
}
