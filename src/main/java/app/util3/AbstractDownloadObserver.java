package app.util3;

import com.zalveren.miaolive.model.DownloadInfo;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observes a download: progress updates and failures are only logged; subclasses act when the
 * file is complete.
 */
public abstract class AbstractDownloadObserver implements Observer<DownloadInfo> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(DownloadInfo info) {
    }

    @Override
    public void onError(Throwable e) {
        DebugLog.logError("download", "failed: " + e);
    }

    @Override
    public abstract void onComplete();
}
