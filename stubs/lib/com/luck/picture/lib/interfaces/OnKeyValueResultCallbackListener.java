// Stand-in for PictureSelector's com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener:
// the result path made from a source path (null when nothing was made).
package com.luck.picture.lib.interfaces;

public interface OnKeyValueResultCallbackListener {
    void onCallback(String srcPath, String resultPath);
}
