/*
 * Gives Kotlin code two more names for Continuation; all three name one type.
 */
package tasks

/** The task, as Kotlin callers name it. */
typealias PendingTask<T> = Continuation<T>

typealias TaskResult<T> = Continuation<T>
