/*
 * Builds a new EventDispatcher on each get() call, taking a Handler from the injected Provider
 * each time, in the shape Dagger's Factory expects; create is the only entry point.
 */
package app.events;

import android.os.Handler;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class EventDispatcherFactory implements Factory<EventDispatcher> {
    private final Provider<Handler> provider;

    private EventDispatcherFactory(Provider<Handler> handlerProvider) {
        provider = handlerProvider;
    }

    @Override
    public final EventDispatcher get() {
        return new EventDispatcher(provider.get());
    }

    public static Factory<EventDispatcher> create(Provider<Handler> handlerProvider) {
        return new EventDispatcherFactory(handlerProvider);
    }
}
