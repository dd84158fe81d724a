/*
 * Static facade that sends iterator-to-Sequence conversion to IteratorObservables and
 * Sequence-to-Iterable or List conversion to ObservableUtils, with no logic of its own.
 */
package app.rx.util;

import java.util.Iterator;
import java.util.List;

public final class Observables extends ObservableUtils
{
    public static Sequence fromIterator(final Iterator obj) {
        return IteratorObservables.fromIterator(obj);
    }
    
    public static Iterable toIterable(final Sequence observer) {
        return ObservableUtils.toIterable(observer);
    }
    
    public static List toList(final Sequence observer) {
        return ObservableUtils.toList(observer);
    }
}
