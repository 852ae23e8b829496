package pool

import app.util.th
import org.junit.Assert.*
import org.junit.Test

class ObjectPoolTest {
    @Test fun acquireRelease() {
        val p = ObjectPool<String>(2); val a = String(charArrayOf('a')); val b = String(charArrayOf('a'))
        assertNull(p.acquire())
        assertEquals(listOf(true, true, false), listOf(a, b, "c").map { p.release(it) })
        th<IllegalStateException>("Already in the pool!") { p.release(a) }
        assertEquals(2, p.size)
        List(3) { p.acquire() }.zip(listOf(b, a, null)).forEach { assertSame(it.second, it.first) }
        assertEquals(0, p.size)
        assertTrue(p.release(a))
        th<IllegalArgumentException>("The max pool size must be > 0") { ObjectPool<Any>(0) }
    }
}
