package app.rx.ops;

import ma.BaseFilter;

public interface Predicate<T> extends BaseFilter<T>
{
    /**
     * Decides for each item whether it passes this filter.
     */
    boolean test(final T p0);
}
