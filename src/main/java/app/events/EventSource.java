/*
 * Contract for registering lifecycle listeners, with ExtraListener as a separate optional callback
 * type.
 */
package app.events;

public interface EventSource {
    void register(Listener listener);
    void unregister(Listener listener);

    interface Listener {
        void onStop();
        void onPause();
        void onResume();
    }

    interface ExtraListener {
        void onExtra();
    }
}
