/*
 * Tests AppUtils, on the plain JVM for pure helpers and under Robolectric for view, animation and
 * logging helpers. Shared helpers turn hex text into bytes or streams and assert an exception type
 * and, optionally, its message. Each test calls AppUtils inside with(AppUtils) and pins exact
 * results and exact error messages, so changing any message breaks the matching test.
 */
package app.util

import android.animation.*
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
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

/**
 * Reified, so the exception class comes from the type argument; a null message skips the message
 * check.
 */
inline fun <reified T : Throwable> expectThrows(message: String? = null, noinline action: () -> Any?) {
    val thrown = assertThrows(T::class.java) { action() }
    if (message != null) assertEquals(message, thrown.message)
}
/**
 * Two hex digits per byte; an odd-length string ends with a one-digit chunk.
 */
fun bytesOf(hex: String) = hex.chunked(2).map { it.toInt(16).toByte() }.toByteArray()
fun streamOf(hex: String) = ByteArrayInputStream(bytesOf(hex))

class AppUtilsTest {
    // Pads the input to four bytes with zeros so the destructuring always has four values, then
    // picks the decoder by hex length.
    fun decode(hex: String) = with(AppUtils) {
        val (first, second, third, fourth) = bytesOf(hex).copyOf(4)
        val chars = CharArray(2)
        when (hex.length) {
            4 -> decodeTwoBytes(first, second, chars, 0)
            6 -> decodeThreeBytes(first, second, third, chars, 0)
            else -> decodeFourBytes(first, second, third, fourth, chars, 0)
        }
        // The number of chars is hex.length / 4: 8 / 4 gives 2, while 4 / 4 and 6 / 4 give 1.
        String(chars, 0, hex.length / 4)
    }

    @Test fun utf8() = with(AppUtils) {
        // Each valid sequence must decode exactly as Kotlin's decodeToString decodes it; each
        // listed invalid one must throw v1_2.
        for (hex in listOf("C3A9", "E282AC", "F09F9880", "F48FBFBF")) assertEquals(bytesOf(hex).decodeToString(), decode(hex))
        assertTrue(isAscii(0x41) && !isAscii(-128))
        for (hex in listOf("C181", "C241", "E08080", "EDA080", "E228AC", "E282C0", "F08FBFBF", "F4908080", "F0288CBC", "F09028BC", "F0908C28"))
            expectThrows<v1_2> { decode(hex) }
    }

    @Test fun search() = with(AppUtils) {
        // The expected values fit the first argument as the length searched and the second as the
        // key. Key 5 is found at index 2. Key 4 misses with insertion point 2, giving -(2)-1 = -3.
        // With length 2, key 5 is hidden and also gives -3.
        assertEquals(listOf(-3, 2, -3), listOf(3 to 4, 3 to 5, 2 to 5).map { binarySearchInts(it.first, it.second, intArrayOf(1, 3, 5)) })
        // Key 20 is at index 1; key 40 misses with insertion point 3, giving -4.
        assertEquals(listOf(1, -4), listOf(20L, 40L).map { binarySearchLongs(longArrayOf(10, 20, 30), 3, it) })
    }

    @Test fun decimals() = with(AppUtils) {
        // An exponent of -9999 parses and prints back unchanged; an exponent of 10000 either way
        // must fail with the scale message.
        assertEquals("1E-9999", parseDecimal("1E-9999").toString())
        // A 10000-digit string passes the length check; 10001 digits fail, and the message quotes
        // the first 30 digits and an ellipsis.
        checkNumberLength("1".repeat(10000))
        for (text in listOf("1E-10000", "1E+10000")) expectThrows<NumberFormatException>("Number has unsupported scale: $text") { parseDecimal(text) }
        expectThrows<NumberFormatException>("Number string too large: ${"1".repeat(30)}...") { parseDecimal("1".repeat(10001)) }
    }

    @Test fun guards() = with(AppUtils) {
        // 1 is the smallest parallelism accepted, and 2 is the first version that
        // isVersionAtLeast2 accepts.
        checkParallelism(1)
        expectThrows<IllegalArgumentException>("Expected positive parallelism level, but got 0") { checkParallelism(0) }
        assertTrue(!isVersionAtLeast2(1) && isVersionAtLeast2(2))
    }

    @Test fun zip() = with(AppUtils) {
        // Fixed expected bytes for deflating the five-byte text, so any change in compression
        // output shows up here.
        val hello = bytesOf("7801CB48CDC9C90700062C0215")
        assertArrayEquals(hello, deflate("hello".toByteArray()))
        // Writes the data to a temp file so that inflate reads from a real FileInputStream; the
        // file is removed when the JVM exits.
        fun inflateFile(data: ByteArray, compressedSize: Int, size: Int) = File.createTempFile("zip", null).run {
            deleteOnExit()
            writeBytes(data)
            FileInputStream(this).use { inflate(it, compressedSize, size) }
        }
        // Seeded random data keeps the round trip repeatable.
        val random = ByteArray(5000).also { java.util.Random(1).nextBytes(it) }
        val compressed = deflate(random)
        assertArrayEquals(random, inflateFile(compressed, compressed.size, 5000))
        // Each case pins one inflate failure message: a compressed size larger than the data, an
        // output size too small, a bad header, and a stream cut short.
        listOf("Didn't read enough bytes during decompression. expected=14 actual=13" to { inflateFile(hello, 14, 5) },
            "Inflater did not finish" to { inflateFile(hello, 13, 3) },
            "incorrect header check" to { inflateFile(bytesOf("01020304050607"), 7, 5) },
            "Invalid zip data. Stream ended after 5 bytes. Expected 13 bytes" to { inflateFile(hello.copyOf(5), 13, 5) })
            .forEach { (message, action) -> expectThrows<IllegalStateException>(message, action) }
    }

    @Test fun littleEndian() = with(AppUtils) {
        // Little-endian unsigned reads: four 0xFF bytes give 4294967295, and eight bytes whose
        // last is 0x80 set only the top bit, giving Long.MIN_VALUE.
        assertEquals(listOf(4294967295L, Long.MIN_VALUE), listOf("FFFFFFFF", "0000000000000080")
            .map { readUnsignedLong(streamOf(it), it.length / 2) })
        assertEquals(65535, readUnsignedShort(streamOf("FFFF")))
        val output = ByteArrayOutputStream()
        // The low byteCount bytes are written low first: 0x123456 with 2 bytes writes 56 34 and
        // drops 12, and -1 with 8 bytes writes eight FF. writeUnsignedShort likewise writes 45 23
        // for 0x12345.
        for ((value, byteCount) in listOf(0x123456L to 2, -1L to 8)) writeLittleEndian(output, value, byteCount)
        writeUnsignedShort(output, 0x12345)
        assertArrayEquals(bytesOf("5634FFFFFFFFFFFFFFFF4523"), output.toByteArray())
        // Asking for four bytes when only three are available must throw, with the requested count
        // in the message.
        expectThrows<IllegalStateException>("Not enough bytes to read: 4") { readFully(streamOf("010203"), 4) }
    }

    @Test fun misc() = with(AppUtils) {
        // newStrategy maps 1 to CutCorner and both 0 and 2 to RoundedCorner.
        assertTrue(newStrategy(0) is RoundedCorner && newStrategy(1) is CutCorner && newStrategy(2) is RoundedCorner)
        val method = String::class.java.getMethod("length")
        // The return type of length must match Int, not Long.
        assertTrue(hasReturnType(method, Int::class) && !hasReturnType(method, Long::class))
        val received = mutableListOf<Runnable>()
        val work = Runnable {}
        // toDispatcher must pass the very runnable, once, to the wrapped executor.
        Executor { received += it }.toDispatcher().execute(work)
        assertEquals(listOf(work), received)
        // Int and Long values both give 5; a Double gives null.
        assertEquals(listOf(5L, 5L, null), listOf(5, 5L, 5.0).map { asLong(it) })
        // The check is case-sensitive: get is allowed, while GET and HEAD are not.
        assertTrue(!allowsBody("GET") && !allowsBody("HEAD") && allowsBody("get"))
    }

    @Test fun interleave() = with(AppUtils) {
        // Characters alternate, starting with the first argument: ace and bd give abcde, ab and cd
        // give acbd. The first argument must be as long as the second or one longer.
        assertEquals(listOf("abcde", "acbd"), listOf("ace" to "bd", "ab" to "cd").map { interleave(it.first, it.second) })
        for ((items, values) in listOf("a" to "bc", "abc" to "a"))
            expectThrows<IllegalArgumentException>("Invalid input received") { interleave(items, values) }
    }

    @Test fun failure() {
        val failure = HandledFailure()
        // handle must rethrow the very failure it receives, not a copy or a wrapper.
        assertSame(failure, assertThrows(HandledFailure::class.java) { AppUtils.handle(failure) })
    }
}

/**
 * Robolectric supplies the Android classes and captures Log output in ShadowLog.
 */
@RunWith(RobolectricTestRunner::class)
class AppUtilsAndroidTest {
    val context = getApplication()

    @Test fun reflectionGuard() = with(AppUtils) {
        // guardReflection returns the block's value. It logs its name argument when the block
        // returns false, and a prefixed line on ClassNotFoundException or NoSuchMethodException.
        // Any other exception becomes IllegalStateException, and a null name returns false without
        // a log.
        assertTrue(guardReflection("t") { true })
        expectThrows<IllegalStateException> { guardReflection("t") { error("x") } }
        assertFalse(guardReflection(null) { false } || guardReflection("t") { false } ||
            guardReflection("t") { throw ClassNotFoundException() } || guardReflection("t") { throw NoSuchMethodException() })
        assertEquals(listOf("t", "ClassNotFound: t", "NoSuchMethod: t"), ShadowLog.getLogsForTag("ReflectionGuard").map { it.msg })
    }

    @Test fun animators() {
        val animators = arrayListOf<Animator>(ValueAnimator().setDuration(300).apply { startDelay = 100 }, ValueAnimator().setDuration(350))
        // The expected 400 equals the longest start delay plus duration, 100 + 300 against 350;
        // the set must hold both animators in order.
        val set = AnimatorSet().also { AppUtils.playWithMaxDuration(it, animators) }
        assertEquals(400L, animators[0].duration)
        assertEquals(animators, set.childAnimations)
    }

    @Test fun ownerTag() {
        val view = View(context)
        val owner = object : LifecycleOwner { override val lifecycle get() = TODO() }
        // The owner must be stored as the view's tag under R.id.view_tree_lifecycle_owner.
        AppUtils.setViewTreeLifecycleOwner(view, owner)
        assertSame(owner, view.getTag(R.id.view_tree_lifecycle_owner))
    }

    @Test fun parentElevation() {
        // The view at 2 sits inside a parent at 6, inside a root at 4; the ancestors sum to 10.
        val view = View(context).apply { elevation = 2f }
        val parent = FrameLayout(context).apply { elevation = 6f }
        parent.addView(view)
        FrameLayout(context).apply { elevation = 4f }.addView(parent)
        var updates = 0
        // Only the enabled overlay gets updated, to 10. With null or a disabled overlay,
        // drawnElevation stays 0. A drawable's second call changes nothing, so exactly one update
        // happens in all.
        for (overlay in listOf(null, ElevationOverlay(false), ElevationOverlay(true))) {
            val drawable = object : ShapeDrawable(ShapeState(overlay)) {
                override fun updateElevation() {
                    updates++
                    super.updateElevation()
                }
            }
            repeat(2) { AppUtils.updateParentOffset(view, drawable) }
            assertEquals(if (overlay?.enabled == true) 10f else 0f, drawable.drawnElevation)
        }
        assertEquals(1, updates)
    }
}
