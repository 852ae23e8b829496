/*
 * Checks that a pool of 2 takes two objects and refuses a third, rejects the same instance twice,
 * hands objects back last in first out then null, and refuses size 0.
 */
package pool

import app.util.expectThrows
import org.junit.Assert.*
import org.junit.Test

class ObjectPoolTest {
    @Test fun acquireRelease() {
        val pool = ObjectPool<String>(2)
        // These are two equal but separate strings, so both releases succeed: the pool compares by
        // identity.
        val first = String(charArrayOf('a'))
        val second = String(charArrayOf('a'))
        assertNull(pool.acquire())
        assertEquals(listOf(true, true, false), listOf(first, second, "c").map { pool.release(it) })
        expectThrows<IllegalStateException>("Already in the pool!") { pool.release(first) }
        for (expected in listOf(second, first, null)) assertSame(expected, pool.acquire())
        assertTrue(pool.release(first))
        expectThrows<IllegalArgumentException>("The max pool size must be > 0") { ObjectPool<Any>(0) }
    }
}
