package app.rx.util;

import java.util.Iterator;

/**
 * Sequences over iterators.
 */
public class IteratorObservables
{
    /**
     * A sequence over the iterator's remaining items. It can be walked only once, since the
     * iterator can't be rewound.
     */
    public static <T> Sequence<T> fromIterator(final Iterator<T> iterator) {
        return new Sequence<T>() {
            private boolean used;

            @Override
            public Iterator<T> iterator() {
                if (used) {
                    throw new IllegalStateException("This sequence can be consumed only once.");
                }
                used = true;
                return iterator;
            }
        };
    }
}
