/*
 * Gives the webview channel the same error reply shape by delegating to ErrorWrapper.
 */
package webview

import unnamed.ErrorWrapper

object PigeonErrors {
    /** The error reply list, as ErrorWrapper builds it. */
    @JvmStatic
    fun wrapError(exception: Throwable): List<Any?> = ErrorWrapper.wrap(exception)
}
