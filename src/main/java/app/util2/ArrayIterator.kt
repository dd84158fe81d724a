/*
 * Walks an array in index order.
 */
package app.util2

import java.util.NoSuchElementException

private class ArrayIterator<T> (private val array: Array<T>) : Iterator<T> {
    private var index = 0

    override fun hasNext(): Boolean {
        return index < array.size
    }

    override fun next(): T {
        try {
            return array[index++]
        } catch (e: ArrayIndexOutOfBoundsException) {
            // Rolls the index back so that repeated calls past the end keep failing and hasNext
            // stays false.
            index--
            throw NoSuchElementException(e.message)
        }
    }
}
