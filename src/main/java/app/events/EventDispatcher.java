/*
 * Fans lifecycle events out to registered listeners on the thread of the injected Handler.
 * register files every Listener in one weak-keyed map and, when it also implements ExtraListener,
 * in a second map. Each notify method posts a Runnable that copies the matching key set and calls
 * one callback on each entry. Because keys are weak, a listener no longer referenced elsewhere
 * drops out without unregister.
 */
package app.events;

import android.os.Handler;

import java.util.ArrayList;
import java.util.WeakHashMap;

public final class EventDispatcher implements EventSource {
    /**
     * Weak keys with Void values act as a weak set; an entry vanishes once its listener is
     * otherwise unreachable.
     */
    private final WeakHashMap<Listener, Void> listeners = new WeakHashMap<>();
    private final WeakHashMap<ExtraListener, Void> extraListeners = new WeakHashMap<>();
    private final Handler handler;

    EventDispatcher(Handler handler) {
        this.handler = handler;
    }

    @Override
    public final void unregister(Listener listener) {
        listeners.remove(listener);
        // Removing from both maps means a listener registered as both types also stops getting
        // onExtra.
        extraListeners.remove(listener);
    }

    @Override
    public final void register(Listener listener) {
        listeners.put(listener, null);
        // A listener that also implements ExtraListener hears notifyExtra too.
        if (listener instanceof ExtraListener) {
            extraListeners.put((ExtraListener) listener, null);
        }
    }

    public final void notifyStop() {
        handler.post(new Runnable() {
            public final void run() {
                // Iterating a copy lets a callback register or unregister without a
                // ConcurrentModificationException, and holds strong references for the loop.
                for (Listener listener : new ArrayList<>(listeners.keySet())) {
                    listener.onStop();
                }
            }
        });
    }

    public final void notifyPause() {
        handler.post(new Runnable() {
            public final void run() {
                for (Listener listener : new ArrayList<>(listeners.keySet())) {
                    listener.onPause();
                }
            }
        });
    }

    public final void notifyResume() {
        handler.post(new Runnable() {
            public final void run() {
                for (Listener listener : new ArrayList<>(listeners.keySet())) {
                    listener.onResume();
                }
            }
        });
    }

    public final void notifyExtra() {
        handler.post(new Runnable() {
            public final void run() {
                for (ExtraListener l : new ArrayList<>(extraListeners.keySet())) {
                    l.onExtra();
                }
            }
        });
    }
}
