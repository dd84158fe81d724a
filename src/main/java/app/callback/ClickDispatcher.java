package app.callback;

import android.view.View;

/**
 * Click listener that a binding class sets on its views: each tap is passed to the binding's
 * onClick together with the callback id the listener was made with.
 */
public final class ClickDispatcher implements View.OnClickListener {

    public interface ClickCallback {
        void onClick(int callbackId, View view);
    }

    private final ClickCallback callback;
    private final int callbackId;

    public ClickDispatcher(ClickCallback callback, int callbackId) {
        this.callback = callback;
        this.callbackId = callbackId;
    }

    @Override
    public void onClick(View view) {
        callback.onClick(callbackId, view);
    }
}
