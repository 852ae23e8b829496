/*
 * Keeps up to maxSize released instances in a fixed array used as a stack, so the most recently
 * released instance is reused first.
 */
package pool

/**
 * A simple object pool for reusing instances of `T`.
 */
class ObjectPool<T : Any>(maxSize: Int) {
    var size: Int = 0
    val items: Array<Any?>

    @Suppress("UNCHECKED_CAST")
    fun acquire(): T? {
        if (size > 0) {
            val finalIdx = size - 1
            val item = items[finalIdx]
            items[finalIdx] = null
            --size
            return item as T
        }
        return null
    }

    fun release(instance: T): Boolean {
        // Duplicates found by identity throw IllegalStateException; a full pool returns false and
        // keeps nothing.
        if (items.any { it === instance }) {
            error("Already in the pool!")
        }
        return if (size < items.size) {
            items[size++] = instance
            true
        } else false
    }

    init {
        require(maxSize > 0) { "The max pool size must be > 0" }
        items = arrayOfNulls<Any>(maxSize)
    }
}
