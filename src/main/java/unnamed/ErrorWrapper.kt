/*
 * Converts any throwable into the three-element list sent back over the channel. FlutterError
 * keeps its own fields; any other throwable is described by its class name, its text, and its
 * cause with the stack trace.
 */
package unnamed

import android.util.Log
import urllauncher.LaunchMessages

object ErrorWrapper {
    /** The error reply: [code, message, details], or [class name, toString, cause and stack trace]. */
    @JvmStatic
    fun wrap(exception: Throwable): List<Any?> {
        return if (exception is LaunchMessages.FlutterError) {
            listOf(exception.code, exception.message, exception.details)
        } else {
            listOf(
                exception.javaClass.simpleName,
                exception.toString(),
                "Cause: " + exception.cause + ", Stacktrace: " + Log.getStackTraceString(exception)
            )
        }
    }
}
