/*
 * A fun interface, so a Kotlin lambda can serve as the sink.
 */
package channel

/** Sends the encoded reply to a channel call back to the caller; null and any list may be sent. */
fun interface ReplySink {
    fun reply(reply: Any?)
}
