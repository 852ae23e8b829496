/*
 * Collects helpers shared across the app: UTF-8 byte decoding into a char array, binary search
 * over a sorted prefix of a primitive array, guarded numeric parsing, zlib compression and
 * length-checked decompression, little-endian integer reading and writing on streams, animator and
 * view-elevation adjustments, and reflection guarding. The decode functions rely on
 * isNotContinuation, write into the caller's array at resultPos and throw the exception from
 * v1_2.a() on malformed sequences. readUnsignedShort and readUnsignedLong build on readFully, and
 * writeUnsignedShort on writeLittleEndian, so reading and writing use the same byte order. The
 * object also acts as a FailureHandler that rethrows every failure it receives.
 */
package app.util

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import android.view.View

import androidx.datastore.preferences.protobuf.i_2
import androidx.lifecycle.LifecycleOwner

import com.google.android.gms.internal.auth.v1_2
import com.unlockthemove.app.R

import shape.CutCorner
import shape.RoundedCorner
import shape.ShapeDrawable

import java.io.ByteArrayOutputStream
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.lang.reflect.Method
import java.math.BigDecimal
import java.util.concurrent.Executor
import java.util.zip.DataFormatException
import java.util.zip.Deflater
import java.util.zip.DeflaterOutputStream
import java.util.zip.Inflater

import viewsupport.ViewSupport

import common.CornerTreatment
import common.ExecutorDispatcher

import base.FailureHandler
import base.HandledFailure
import base.Marker

import kotlin.math.abs
import kotlin.reflect.KClass

/**
 * A Kotlin object, so one shared instance exists; its mutable fields are visible to every caller
 * without any synchronization here.
 */
object AppUtils : FailureHandler {
    /**
     * Zero-length arrays have no elements to change, so these single instances can be handed out
     * anywhere instead of allocating new empty arrays.
     */
    val EMPTY_INT_ARRAY = IntArray(0)
    val EMPTY_OBJECT_ARRAY = arrayOf<Any>()
    val REMOVED_TASK = Marker(6, "REMOVED_TASK")
    val CLOSED_EMPTY = Marker(6, "CLOSED_EMPTY")

    @SuppressLint("StaticFieldLeak")
    var appContext: Context? = null

    var cachedFlag: Boolean? = null

    @Throws(v1_2::class)
    fun decodeTwoBytes(byte1: Byte, byte2: Byte, resultArr: CharArray, resultPos: Int) {
        if (byte1 < -62 || isNotContinuation(byte2)) {
            // byte1 < -62 to reject illegal overlongs.
            throw v1_2.a()
        }
        // The low five bits of the lead byte become bits 6 to 10 and the low six bits of byte2
        // become bits 0 to 5. Example: bytes -61, -87 (0xC3 0xA9) pass both checks and decode to
        // the char 0xE9.
        resultArr[resultPos] = (((byte1.toInt() and 0x1F) shl 6) or (byte2.toInt() and 0x3F)).toChar()
    }

    /**
     * Returns whether the given byte is a one-byte (ASCII) UTF-8 character.
     */
    fun isAscii(b: Byte): Boolean {
        // Bytes are signed, so 0 to 127 are nonnegative and every byte from 0x80 up is negative.
        return b >= 0
    }

    /**
     * Returns whether the given byte is not a UTF-8 continuation byte.
     */
    fun isNotContinuation(b: Byte): Boolean {
        // Continuation bytes 0x80 to 0xBF are -128 to -65 when signed, so any value greater than
        // -65 is an ASCII or lead byte.
        return b > -65
    }

    /**
     * Searches only the first lengthLimit entries, which must be sorted ascending, and returns the
     * matching index or the bitwise inverse of the insertion point. Example: values 1, 3, 5 with
     * key 4 ends with lo 2 and returns -3. With duplicate keys, whichever match is probed first is
     * returned.
     */
    fun binarySearchInts(lengthLimit: Int, key: Int, values: IntArray): Int {
        var lo = 0
        var hi = lengthLimit - 1
        while (lo <= hi) {
            // The unsigned shift halves the sum correctly even when lo + hi overflows Int.
            val mid = (lo + hi) ushr 1
            val midVal = values[mid]
            if (midVal < key) lo = mid + 1 else if (midVal > key) hi = mid - 1 else return mid
        }
        // lo.inv() equals -(lo + 1), so a miss is negative even when the insertion point is 0.
        return lo.inv()
    }

    /**
     * Same algorithm and return convention as binarySearchInts, but for longs and with the array
     * as the first parameter.
     */
    fun binarySearchLongs(values: LongArray, lengthLimit: Int, key: Long): Int {
        var lo = 0
        var hi = lengthLimit - 1
        while (lo <= hi) {
            val mid = (lo + hi) ushr 1
            val midVal = values[mid]
            if (midVal < key) lo = mid + 1 else if (midVal > key) hi = mid - 1 else return mid
        }
        return lo.inv()
    }

    /**
     * Rejects strings over 10000 characters before any parsing cost is paid; the message shows
     * only the first 30 characters, which always exist once the length test has failed.
     */
    fun checkNumberLength(value: String) {
        if (value.length > 10000) {
            throw NumberFormatException(
                "Number string too large: " + value.substring(0, 30) + "..."
            )
        }
    }

    /**
     * require throws IllegalArgumentException for zero or negative values, with a message from
     * i_2.c.
     */
    fun checkParallelism(parallelism: Int) {
        require(parallelism >= 1) { i_2.c("Expected positive parallelism level, but got ", parallelism) }
    }

    @Throws(IOException::class)
    fun deflate(input: ByteArray): ByteArray {
        // BEST_SPEED trades compression ratio for speed.
        val deflater = Deflater(Deflater.BEST_SPEED)
        try {
            val outputStream = ByteArrayOutputStream()
            // use closes the stream, which writes the remaining compressed data; the bytes are
            // taken only after that, otherwise the output would be incomplete.
            DeflaterOutputStream(
                outputStream,
                deflater
            ).use { deflaterStream ->
                deflaterStream.write(
                    input
                )
            }
            return outputStream.toByteArray()
        } finally {
            // Closing a DeflaterOutputStream does not end a Deflater passed in by the caller, so
            // its native memory is freed here, also when write throws.
            deflater.end()
        }
    }

    /**
     * Maps 0 to a rounded corner and 1 to a cut corner; any other value, negatives included, falls
     * back to rounded.
     */
    fun newStrategy(i: Int): CornerTreatment {
        return when(i) {
            0 -> RoundedCorner()
            1 -> CutCorner()
            else -> RoundedCorner()
        }
    }

    /**
     * Compares classes for exact equality, so a subtype of the wanted class does not match; for
     * Int::class, .java is the primitive int class.
     */
    fun hasReturnType(method: Method, kClass: KClass<*>): Boolean {
        return method.getReturnType() == kClass.java
    }

    /**
     * Each call wraps the receiver in a new ExecutorDispatcher.
     */
    fun Executor.toDispatcher(): ExecutorDispatcher {
        return ExecutorDispatcher(this)
    }

    fun isVersionAtLeast2(version: Int): Boolean {
        return version >= 2
    }

    /**
     * Alternates characters, starting with items; items must be as long as values or exactly one
     * longer, else IllegalArgumentException. Example: items "ace" and values "bd" give "abcde".
     */
    fun interleave(items: String, values: String) : String {
        val diff = items.length - values.length
        if (diff !in 0..1) throw IllegalArgumentException("Invalid input received")
        // The capacity equals the exact output length, so the builder never has to grow.
        val builder = StringBuilder(items.length + values.length)
        items.indices.forEach {
            builder.append(items[it])
            if (values.length > it) builder.append(values[it])
        }
        return builder.toString()
    }

    /**
     * The length check runs first, so BigDecimal never parses oversized text, then scales of
     * magnitude 10000 or more are rejected. Example: "1E-20000" passes the length check but has
     * scale 20000 and throws. Malformed text throws NumberFormatException from the BigDecimal
     * constructor itself.
     */
    @Throws(NumberFormatException::class)
    fun parseDecimal(encodedValue: String): BigDecimal {
        checkNumberLength(encodedValue)
        val decimal = BigDecimal(encodedValue)
        if (abs(decimal.scale().toLong()) >= 10000L) {
            throw NumberFormatException("Number has unsupported scale: $encodedValue")
        }
        return decimal
    }

    /**
     * Only Int and Long are accepted; null and other numbers such as Short or Double give null.
     */
    fun asLong(input: Any?): Long? {
        return if (input is Int) input.toLong() else if (input is Long) input else null
    }

    /**
     * The comparison is case-sensitive: only uppercase GET and HEAD return false, so "get" returns
     * true.
     */
    fun allowsBody(s: String): Boolean {
        return s != "GET" && s != "HEAD"
    }


    /**
     * Makes the set last at least as long as its longest child by adding a no-op animator whose
     * duration is the largest duration plus start delay. Example: children of 300 ms with 100 ms
     * delay and 500 ms with none give 500 ms. The caller's list is changed by the insertion at
     * index 0.
     */
    fun playWithMaxDuration(animatorSet: AnimatorSet, animators: ArrayList<Animator>) {
        var maxDuration: Long = 0

        for (i in animators.indices) {
            val duration = animators[i].duration + animators[i].startDelay
            maxDuration = maxOf(maxDuration, duration)
        }

        // Animating from 0 to 0 changes nothing; this animator only occupies time.
        val dummyAnimator = ValueAnimator.ofInt(0, 0)
        dummyAnimator.duration = maxDuration
        animators.add(0, dummyAnimator)
        animatorSet.playTogether(animators)
    }

    /**
     * Reads exactly `size` bytes from `in`, blocking until the bytes are read.
     *
     * @throws IllegalStateException if `in` is exhausted before `size` bytes are read.
     */
    @Throws(IOException::class)
    fun readFully(`in`: InputStream, size: Int): ByteArray {
        // A size of 0 returns an empty array without reading.
        val result = ByteArray(size)
        var pos = 0
        // read may return fewer bytes than requested, so the loop resumes at pos until the array
        // is full.
        while (pos < result.size) {
            val read = `in`.read(result, pos, result.size - pos)
            if (read < 0) {
                throw IllegalStateException(i_2.c("Not enough bytes to read: ", size))
            }
            pos += read
        }
        return result
    }

    /**
     * Returns a byte array filled with the decompressed data of the `inputStream`, expecting
     * `numBytesCompressed` compressed bytes to be read and `numBytesDecompressed`
     * resulting in the decompressed data.
     *
     * @throws IllegalStateException if the stream ends early, the data is malformed or the
     * number of compressed bytes read does not match `numBytesCompressed`.
     */
    @Throws(IOException::class)
    fun inflate(inputStream: FileInputStream, numBytesCompressed: Int, numBytesDecompressed: Int): ByteArray {
        // Decompresses straight into a result array of exactly numBytesDecompressed bytes, feeding
        // the inflater one buffered chunk at a time.
        val inflater = Inflater()
        try {
            val result = ByteArray(numBytesDecompressed)
            val buffer = ByteArray(2048)
            var totalBytesRead = 0
            var totalCompressedBytesRead = 0
            // Stops once the data is complete, a preset dictionary is required or the declared
            // compressed size has been fed; the dictionary case then fails the finished check
            // below.
            while (!inflater.finished() && !inflater.needsDictionary() &&
                totalCompressedBytesRead < numBytesCompressed
            ) {
                // Each read takes up to 2048 bytes, however many compressed bytes remain.
                val bytesRead = inputStream.read(buffer)
                check(bytesRead >= 0) {
                    "Invalid zip data. Stream ended after " +
                            "$totalCompressedBytesRead bytes. Expected $numBytesCompressed bytes"
                }
                inflater.setInput(buffer, 0, bytesRead)
                try {
                    // Each chunk gets one inflate call, which writes at totalBytesRead into the
                    // space left in result.
                    totalBytesRead += inflater.inflate(
                        result, totalBytesRead, numBytesDecompressed - totalBytesRead
                    )
                } catch (e: DataFormatException) {
                    // Only the message is kept; the DataFormatException is not attached as the
                    // cause.
                    throw IllegalStateException(e.message)
                }
                totalCompressedBytesRead += bytesRead
            }
            // The counts must be equal: a stream that ends early or a last read that goes beyond
            // numBytesCompressed both fail here.
            check(totalCompressedBytesRead == numBytesCompressed) {
                "Didn't read enough bytes " +
                        "during decompression. " +
                        "expected=$numBytesCompressed actual=$totalCompressedBytesRead"
            }
            check(inflater.finished()) { "Inflater did not finish" }
            return result
        } finally {
            // Frees native memory on every path, including when a check throws.
            inflater.end()
        }
    }

    /**
     * Reads the next `numberOfBytes` bytes from an [java.io.InputStream] and returns the result
     * as an unsigned little-endian long value.
     */
    @Throws(IOException::class)
    fun readUnsignedLong(`in`: InputStream, numberOfBytes: Int): Long {
        val bytes = readFully(`in`, numberOfBytes)
        var retval: Long = 0
        for (i in 0 until numberOfBytes) {
            // Each byte is masked to 0 to 255 to undo sign extension and shifted by 8 times its
            // position. Example: bytes 0x34, 0x12 give 0x1234, which is 4660.
            retval += ((bytes[i].toInt() and 0xFF).toLong()) shl (i * java.lang.Byte.SIZE)
        }
        return retval
    }

    /**
     * Reads the next Unsigned Short value and returns its value.
     */
    @Throws(IOException::class)
    fun readUnsignedShort(`in`: InputStream): Int {
        // Two bytes give 0 to 65535, which always fits in Int.
        return readUnsignedLong(`in`, 2).toInt()
    }

    /**
     * Writes a `long` to the target stream with a given byte size.
     *
     *
     * The bytes are written in the order of
     * [LITTLE_ENDIAN][java.nio.ByteOrder.LITTLE_ENDIAN].
     *
     * @param out       the output stream to which the bytes are written.
     * @param value     the value to be written.
     * @param byteCount the number of bytes to be written.
     */
    @Throws(IOException::class)
    fun writeLittleEndian(out: ByteArrayOutputStream, value: Long, byteCount: Int) {
        val bytes = ByteArray(byteCount)
        for (i in 0 until byteCount) {
            // Byte i takes bits 8i to 8i+7, and bits above byteCount bytes are dropped. Example:
            // 4660 with byteCount 2 writes 0x34 then 0x12, which readUnsignedLong reads back as
            // 4660.
            bytes[i] = (value shr java.lang.Byte.SIZE * i and 0xFFL).toByte()
        }
        out.write(bytes)
    }

    /**
     * Appends a unsigned short as the next two bytes.
     */
    @Throws(IOException::class)
    fun writeUnsignedShort(out: ByteArrayOutputStream, value: Int) {
        writeLittleEndian(out, value.toLong(), 2)
    }

    fun setViewTreeLifecycleOwner(view: View, owner: LifecycleOwner?) {
        // Stores the owner as a view tag under this resource id; passing null clears it.
        view.setTag(R.id.view_tree_lifecycle_owner, owner)
    }

    /**
     * Passes the summed elevation of the view's ancestors to the drawable when its
     * elevation overlay is enabled.
     */
    fun updateParentOffset(view: View, childNode: ShapeDrawable) {
        // Nothing happens unless the drawable's elevation overlay exists and is enabled.
        val overlay = childNode.state.elevationOverlay
        if (overlay != null && overlay.enabled) {
            var parent = view.parent
            var parentOffset = 0f
            // Climbs until a parent is not a View, such as the view root, adding up each
            // ancestor's elevation.
            while (parent is View) {
                parentOffset += ViewSupport.Api21.getElevation(parent)
                parent = parent.parent
            }

            // updateElevation runs only when the sum changed, so repeated calls on an unchanged
            // hierarchy skip the recomputation.
            if (
                childNode.state
                    .parentElevation != parentOffset
            ) {
                childNode.state
                    .parentElevation = parentOffset
                childNode.updateElevation()
            }
        }
    }

    /**
     * A false result is logged under tag unless tag is null; missing classes and methods are
     * logged and turned into false, while any other exception reaches the caller.
     */
    inline fun guardReflection(tag: String?, action: () -> Boolean): Boolean {
        return try {
            val success = action()
            if (!success && tag != null) Log.e("ReflectionGuard", tag)
            success
        } catch (_: ClassNotFoundException) {
            Log.e("ReflectionGuard", "ClassNotFound: ${tag ?: ""}")
            false
        } catch (_: NoSuchMethodException) {
            Log.e("ReflectionGuard", "NoSuchMethod: ${tag ?: ""}")
            false
        }
    }

    @Throws(v1_2::class)
    fun decodeFourBytes(byte1: Byte, byte2: Byte, byte3: Byte, byte4: Byte, resultArr: CharArray, resultPos: Int) {
        // Example: bytes -16, -97, -104, -128 (F0 9F 98 80) give code point 0x1F600, stored as the
        // pair 0xD83D and 0xDE00.
        if (isNotContinuation(byte2)
            // Rejects overlong encodings and code points above U+10FFFF.
            || ((byte2 + 112 + (byte1.toInt() shl 28)) shr 30) != 0
            || isNotContinuation(byte3)
            || isNotContinuation(byte4)
        ) {
            throw v1_2.a()
        }
        val codePoint = ((byte1.toInt() and 0x07) shl 18) or
                ((byte2.toInt() and 0x3F) shl 12) or
                ((byte3.toInt() and 0x3F) shl 6) or
                (byte4.toInt() and 0x3F)
        // Split into a high and a low surrogate.
        resultArr[resultPos] = ((codePoint ushr 10) + 55232).toChar()
        resultArr[resultPos + 1] = ((codePoint and 0x3FF) + Char.MIN_LOW_SURROGATE.code).toChar()
    }

    @Throws(v1_2::class)
    fun decodeThreeBytes(byte1: Byte, byte2: Byte, byte3: Byte, resultArr: CharArray, resultPos: Int) {
        if (isNotContinuation(byte2)
            // Overlong three-byte encodings.
            || (byte1.toInt() == -32 && byte2 < -96)
            // Surrogate code points.
            || (byte1.toInt() == -19 && byte2 >= -96)
            || isNotContinuation(byte3)
        ) {
            throw v1_2.a()
        }
        // A three-byte sequence fits in one char, so only resultPos is written, unlike
        // decodeFourBytes, which fills two slots.
        resultArr[resultPos] = (((byte1.toInt() and 0x0F) shl 12) or
                ((byte2.toInt() and 0x3F) shl 6) or
                (byte3.toInt() and 0x3F)).toChar()
    }

    /**
     * Rethrows every failure, so this never returns normally.
     */
    override fun handle(failure: HandledFailure): Any? {
        throw failure
    }
}
