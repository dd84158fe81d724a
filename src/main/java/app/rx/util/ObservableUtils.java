package app.rx.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Collects the items of a sequence.
 */
public class ObservableUtils
{
    /** An Iterable view of the sequence: each iteration walks the sequence anew. */
    public static <T> Iterable<T> toIterable(final Sequence<T> sequence) {
        return new Iterable<T>() {
            @Override
            public Iterator<T> iterator() {
                return sequence.iterator();
            }
        };
    }

    /** The sequence's items, in order, in a new list. */
    public static <T> List<T> toList(Sequence<T> sequence) {
        List<T> list = new ArrayList<>();
        for (Iterator<T> it = sequence.iterator(); it.hasNext(); ) {
            list.add(it.next());
        }
        return list;
    }
}
