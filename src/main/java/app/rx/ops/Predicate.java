/*
 * Narrows RxJava's Predicate so that test declares no checked exception.
 */
package app.rx.ops;

public interface Predicate<T> extends io.reactivex.functions.Predicate<T>
{
    boolean test(final T p0);
}
