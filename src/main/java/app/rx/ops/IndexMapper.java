/*
 * Adds to BaseMapper a method that maps one int index to another.
 */
package app.rx.ops;

public interface IndexMapper<T> extends BaseMapper<T>
{
    int mapIndex(final int p0);
}
