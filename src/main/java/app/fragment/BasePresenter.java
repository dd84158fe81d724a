package app.fragment;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Base of a screen's presenter: the work it has started is disposed with the screen's view.
 */
public abstract class BasePresenter {

    protected final CompositeDisposable disposables = new CompositeDisposable();

    public void dispose() {
        disposables.clear();
    }
}
