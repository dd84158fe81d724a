package app.rx.ops;

/**
 * Base type of the mappers over items of type T.
 */
public interface BaseMapper<T>
{
}
