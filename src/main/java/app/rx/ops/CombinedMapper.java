/*
 * Joins index mapping with a Reactive Streams Subscription's request and cancel.
 */
package app.rx.ops;

import org.reactivestreams.Subscription;

public interface CombinedMapper<T> extends IndexMapper<T>, Subscription
{
}
