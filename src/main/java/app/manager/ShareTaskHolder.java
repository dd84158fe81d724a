/*
 * Holds the current share task in a lazily created singleton, so it lasts for the process.
 * setShareTask replaces any earlier task, and passing null clears it.
 */
package app.manager;

import com.zalveren.miaolive.model.ShareTask;

public class ShareTaskHolder {
    private ShareTask shareTask;

    private static ShareTaskHolder instance;

    public static ShareTaskHolder getInstance() {
        if (instance == null) {
            synchronized (ShareTaskHolder.class) {
                if (instance == null) {
                    instance = new ShareTaskHolder();
                }
            }
        }
        return instance;
    }

    public void setShareTask(ShareTask shareTask) {
        this.shareTask = shareTask;
    }

}
