/*
 * A fun interface, so a Kotlin lambda that takes the message can be an EventSink.
 */
package events

/** The receiving end of an event stream. */
fun interface EventSink {
    /** Emits an error on the stream. */
    fun error(message: String?)

    /** Hands an error on to an EventSink. */
    interface ErrorListener {
        fun forwardError(message: String?)
    }
}
