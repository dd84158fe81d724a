/*
 * Copies a collection into an array, taking size only as a first guess and following the iterator.
 * A collection that shrinks or grows mid-copy still yields exactly the elements iterated.
 */
package app.util2

private val EMPTY_ARRAY = arrayOfNulls<Any>(0)

fun toArray(collection: Collection<*>): Array<Any?> {
    val size = collection.size
    // An empty collection always returns the same shared zero-length array.
    if (size == 0) return EMPTY_ARRAY
    val it = collection.iterator()
    if (!it.hasNext()) {
        return EMPTY_ARRAY
    }
    var array = arrayOfNulls<Any>(size)
    var i = 0
    while (true) {
        array[i++] = it.next()
        if (i >= array.size) {
            if (!it.hasNext()) {
                return array
            }
            // Grows by about half, for example i = 10 gives (31 ushr 1) = 15.
            var newCapacity = (3 * i + 1) ushr 1
            // If growth fails to exceed i, capacity jumps to Int.MAX_VALUE - 2, or
            // OutOfMemoryError is thrown when i is already at that bound.
            if (newCapacity <= i) {
                if (i < Int.MAX_VALUE - 2) { // just in case we reach the bound
                    newCapacity = Int.MAX_VALUE - 2
                } else {
                    throw OutOfMemoryError()
                }
            }
            array = array.copyOf(newCapacity)
        } else {
            if (!it.hasNext()) {
                // The iterator ended early, so the result is trimmed to the i elements actually
                // read.
                return array.copyOf(i)
            }
        }
    }
}

fun toArrayWith(collection: Collection<*>, array: Array<Any?> ): Array<Any?> {
    val size = collection.size

    if (size == 0) {
        // For an empty collection, the caller's array comes back with slot 0 set to null as an end
        // marker.
        if (array.size > 0) array[0] = null
        return array
    }

    val it = collection.iterator()

    if (!it.hasNext()) {
        if (array.size > 0) array[0] = null
        return array
    }

    // Reuses the caller's array when it is large enough. Otherwise it makes a new array with the
    // same component type, sized to the collection.
    var localArray = if (size <= array.size) array else java.lang.reflect.Array.newInstance(array::class.java.componentType, size) as Array<Any?>

    var i = 0

    while (true) {
        localArray[i++] = it.next()
        if (i >= localArray.size) {
            if (!it.hasNext()) {
                return localArray
            }
            var newCapacity = (3 * i + 1) ushr 1 // int overflow is possible here
            if (newCapacity <= i) {
                if (i < Int.MAX_VALUE - 2) { // just in case we reach the bound
                    newCapacity = Int.MAX_VALUE - 2
                } else {
                    throw OutOfMemoryError()
                }
            }
            localArray = localArray.copyOf(newCapacity)
        } else {
            if (!it.hasNext()) {
                // the caller's array was filled in place: mark the end with null
                if (localArray === array) {
                    array[i] = null
                    return array
                } else {
                    // A new array was used, so it is trimmed to i elements and no marker is
                    // needed.
                    return localArray.copyOf(i)
                }
            }
        }
    }
}
