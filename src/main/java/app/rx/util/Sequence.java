package app.rx.util;

import java.util.Iterator;

/**
 * Items produced lazily, one iterator at a time.
 */
public interface Sequence<T>
{
    Iterator<T> iterator();
}
