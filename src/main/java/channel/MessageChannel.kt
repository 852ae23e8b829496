/*
 * Groups the channel's two callback types; the private constructor keeps MessageChannel itself
 * from being instantiated.
 */
package channel

class MessageChannel private constructor() {
    /** Answers a method call that arrived on the channel, through result. */
    interface Handler {
        fun onMethodCall(call: Any?, result: ReplySink)
    }

    /** Receives the answer to a message this side sent on the channel. */
    fun interface Reply {
        fun handleKeyEventResult(result: Any?)
    }
}
