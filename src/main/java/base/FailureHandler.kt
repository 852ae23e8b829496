/*
 * Declares the strategy that turns a top-level HandledFailure into a result.
 */
package base

/** A strategy for a failure that reaches the top of an operation. */
interface FailureHandler {
    fun handle(failure: HandledFailure): Any?
}
