/*
 * Sends exactly one reply per call through the ReplySink: either outList headed by the value, or
 * the wrapped error.
 */
package diagnostics

import channel.ReplySink
import urllauncher.LaunchMessages

/** Sends one query's outcome back on the channel: [value], or the error list. */
class FlutterResultHolder(private val outList: ArrayList<Any?>, private val result: ReplySink) {
    fun success(value: Any?) {
        // Inserted at index 0, so an empty outList becomes [value].
        outList.add(0, value)
        result.reply(outList)
    }

    fun error(error: Throwable) {
        result.reply(LaunchMessages.wrapError(error))
    }
}
