package base

/** A failure passed to a [FailureHandler]. */
open class HandledFailure(message: String? = null, cause: Throwable? = null) : RuntimeException(message, cause)
