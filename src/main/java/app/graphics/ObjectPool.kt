/*
 * Fixed-capacity stack pool. release pushes an instance and acquire pops the most recent one,
 * returning null when the pool is empty.
 */
package app.graphics

open class ObjectPool <T> (maxSize: Int) {

        private var size = 0

        init {
            require(maxSize > 0) { "The max pool size must be > 0" }
        }

        private val pool: Array<Any?> = arrayOfNulls<Any?>(maxSize)

        /**
         * Compares by identity (===), not equals, and scans only the filled slots.
         */
        private fun isInPool(instance: T) : Boolean {
            for (i in 0 until size) {
                if (pool[i] === instance) return true
            }

            return false
        }


        @Suppress("UNCHECKED_CAST")
        open fun acquire(): T? {
            if (size > 0) {
                // Pre-decrements, then clears the slot so the pool keeps no reference to the
                // handed-out object.
                return (pool[--size] as T?)
                        .also { pool[size] = null }
            }

            return null
        }

        open fun release(instance: T) : Boolean {
            if (isInPool(instance)) {
                throw IllegalStateException("Already in the pool!")
            } else {
                if (size < pool.size) {
                    pool[size++] = instance
                    return true
                } else {
                    // The pool is full; the instance is not stored and stays with the caller.
                    return false
                }
            }
        }


}
