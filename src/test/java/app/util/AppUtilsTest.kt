package app.util

import android.animation.*
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import app.util.AppUtils as U
import base.HandledFailure
import com.google.android.gms.internal.auth.v1_2
import com.unlockthemove.app.R
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment.getApplication
import org.robolectric.shadows.ShadowLog
import shape.*
import java.io.*
import java.util.concurrent.Executor

inline fun <reified T : Throwable> th(m: String? = null, noinline f: () -> Any?) {
    val e = assertThrows(T::class.java) { f() }
    if (m != null) assertEquals(m, e.message)
}
fun b(h: String) = h.chunked(2).map { it.toInt(16).toByte() }.toByteArray()
fun s(h: String) = ByteArrayInputStream(b(h))

class AppUtilsTest {
    fun d(h: String): String = with(U) {
        val x = b(h); val a = CharArray(2)
        when (x.size) {
            2 -> decodeTwoBytes(x[0], x[1], a, 0)
            3 -> decodeThreeBytes(x[0], x[1], x[2], a, 0)
            else -> decodeFourBytes(x[0], x[1], x[2], x[3], a, 0)
        }
        return String(a, 0, x.size / 2)
    }

    @Test fun utf8() = with(U) {
        for (x in listOf("C3A9", "E282AC", "F09F9880", "F48FBFBF")) assertEquals(b(x).decodeToString(), d(x))
        assertTrue(isAscii(0x41) && !isAscii(-128))
        assertEquals(listOf(false, false, true, true), b("80BFC041").map { isNotContinuation(it) })
        for (x in listOf("C181", "C241", "E08080", "EDA080", "F08FBFBF", "F4908080")) th<v1_2> { d(x) }
    }

    @Test fun search() = with(U) {
        val v = intArrayOf(1, 3, 5)
        assertEquals(listOf(-3, 2, -1, -3), listOf(3 to 4, 3 to 5, 3 to 0, 2 to 5).map { binarySearchInts(it.first, it.second, v) })
        assertEquals(listOf(1, -4), listOf(20L, 40L).map { binarySearchLongs(longArrayOf(10, 20, 30), 3, it) })
    }

    @Test fun decimals() = with(U) {
        for (x in listOf("1.50", "1E-9999")) assertEquals(x, parseDecimal(x).toString())
        checkNumberLength("1".repeat(10000))
        for (x in listOf("1E-10000", "1E+10000")) th<NumberFormatException>("Number has unsupported scale: $x") { parseDecimal(x) }
        th<NumberFormatException>("Number string too large: ${"1".repeat(30)}...") { parseDecimal("1".repeat(10001)) }
        th<NumberFormatException> { parseDecimal("12abc") }
    }

    @Test fun guards() = with(U) {
        checkParallelism(1)
        th<IllegalArgumentException>("Expected positive parallelism level, but got 0") { checkParallelism(0) }
        assertTrue(!isVersionAtLeast2(1) && isVersionAtLeast2(2))
    }

    @Test fun zip() = with(U) {
        val h = b("7801CB48CDC9C90700062C0215")
        assertArrayEquals(h, deflate("hello".toByteArray()))
        assertArrayEquals(b("7801030000000001"), deflate(ByteArray(0)))
        fun i(x: ByteArray, c: Int, n: Int) = File.createTempFile("zip", null).run {
            deleteOnExit(); writeBytes(x); FileInputStream(this).use { inflate(it, c, n) }
        }
        val r = ByteArray(5000).also { java.util.Random(1).nextBytes(it) }; val z = deflate(r)
        assertArrayEquals(r, i(z, z.size, 5000))
        listOf("Didn't read enough bytes during decompression. expected=14 actual=13" to { i(h, 14, 5) },
            "Inflater did not finish" to { i(h, 13, 3) }, "incorrect header check" to { i(b("01020304050607"), 7, 5) },
            "Invalid zip data. Stream ended after 5 bytes. Expected 13 bytes" to { i(h.copyOf(5), 13, 5) })
            .forEach { th<IllegalStateException>(it.first, it.second) }
    }

    @Test fun littleEndian() = with(U) {
        assertEquals(listOf(4660L, 4294967295L, Long.MIN_VALUE), listOf(s("3412"), s("FFFFFFFF"), s("0000000000000080"))
            .map { readUnsignedLong(it, it.available()) })
        val x = s("FFFF07")
        assertEquals(65535, readUnsignedShort(x)); assertEquals(7, x.read())
        val o = ByteArrayOutputStream()
        for ((v, n) in listOf(0x123456L to 2, 1L to 0, -1L to 8)) writeLittleEndian(o, v, n)
        writeUnsignedShort(o, 0x12345)
        assertArrayEquals(b("5634FFFFFFFFFFFFFFFF4523"), o.toByteArray())
        th<IllegalStateException>("Not enough bytes to read: 4") { readFully(s("010203"), 4) }
    }

    @Test fun misc() = with(U) {
        assertTrue(newStrategy(0) is RoundedCorner && newStrategy(1) is CutCorner && newStrategy(2) is RoundedCorner)
        val m = String::class.java.getMethod("length")
        assertTrue(hasReturnType(m, Int::class) && !hasReturnType(m, Long::class))
        Executor {}.let { assertSame(it, it.toDispatcher().executor) }
        assertEquals(listOf(5L, 5L, null), listOf(5, 5L, 5.0).map { asLong(it) })
        assertTrue(!allowsBody("GET") && !allowsBody("HEAD") && allowsBody("get"))
    }

    @Test fun interleave() = with(U) {
        assertEquals(listOf("abcde", "acbd"), listOf("ace" to "bd", "ab" to "cd").map { interleave(it.first, it.second) })
        for ((a, c) in listOf("a" to "bc", "abc" to "a")) th<IllegalArgumentException>("Invalid input received") { interleave(a, c) }
    }

    @Test fun failure() = with(U) {
        val h = HandledFailure()
        assertSame(h, assertThrows(HandledFailure::class.java) { handle(h) })
        assertNotSame(REMOVED_TASK, CLOSED_EMPTY)
    }
}

@RunWith(RobolectricTestRunner::class)
class AppUtilsAndroidTest {
    val c = getApplication()

    @Test fun reflectionGuard() = with(U) {
        assertTrue(guardReflection("t") { true })
        th<IllegalStateException> { guardReflection("t") { error("x") } }
        assertFalse(guardReflection(null) { false } || guardReflection("t") { false } ||
            guardReflection("t") { throw ClassNotFoundException() } || guardReflection("t") { throw NoSuchMethodException() })
        assertEquals(listOf("t", "ClassNotFound: t", "NoSuchMethod: t"), ShadowLog.getLogsForTag("ReflectionGuard").map { it.msg })
    }

    @Test fun animators() {
        val l = arrayListOf<Animator>(ValueAnimator().apply { duration = 300; startDelay = 100 }, ValueAnimator().apply { duration = 350 })
        val a = AnimatorSet().also { U.playWithMaxDuration(it, l) }
        assertEquals(400L, (l[0] as ValueAnimator).duration)
        assertEquals(l, a.childAnimations)
    }

    @Test fun ownerTag() {
        val v = View(c); val o = object : LifecycleOwner { override val lifecycle get() = TODO() }
        for (x in listOf(o, null)) {
            U.setViewTreeLifecycleOwner(v, x)
            assertSame(x, v.getTag(R.id.view_tree_lifecycle_owner))
        }
    }

    @Test fun parentElevation() {
        val v = View(c).apply { elevation = 2f }
        FrameLayout(c).apply { elevation = 4f; addView(FrameLayout(c).apply { elevation = 6f; addView(v) }) }
        var n = 0
        for (o in listOf(null, ElevationOverlay(false), ElevationOverlay(true))) {
            val d = object : ShapeDrawable(ShapeState(o)) { override fun updateElevation() { n++ } }
            repeat(2) { U.updateParentOffset(v, d) }
            assertEquals(if (o?.enabled == true) 10f else 0f, d.state.parentElevation)
        }
        assertEquals(1, n)
    }
}
