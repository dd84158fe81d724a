/*
 * Callback contract a stream consumer implements to receive subscription, items, errors and
 * completion.
 */
package app.rx.core;

import org.reactivestreams.Subscription;

public interface Observer<T>
{
    void onNext(final T p0);
    
    void onError(final Throwable p0);
    
    void onSubscribe(final Subscription p0);
    
    void onComplete();
}
