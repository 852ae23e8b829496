/*
 * Tests the TaskSource continuation API on the direct executor, covering results, exceptions,
 * cancellation and continuations that return null. chainThenComplete attaches the continuation
 * while the source is still pending and completes the source afterwards. Each chain therefore runs
 * on completion rather than against an already finished task.
 */
package tasks

import billing.CallbackRunnable
import billing.IpcTask
import java.io.IOException
import org.junit.Assert.*
import org.junit.Test

class TaskTest {
    val direct = TaskExecutors.direct
    val ioFailure = IOException("x")

    fun <R> chainThenComplete(complete: (TaskSource<Any>) -> Unit, chain: (TaskSource<Any>) -> R) =
        TaskSource<Any>().let { source -> chain(source).also { complete(source) } }
    val succeed: (TaskSource<Any>) -> Unit = { it.setResult(1) }
    val fail: (TaskSource<Any>) -> Unit = { it.setException(ioFailure) }
    fun exceptionText(task: Continuation<*>) = task.exception.let { "${it?.javaClass?.simpleName} ${it?.message}" }

    @Test fun continueWith() {
        assertEquals(5, chainThenComplete(succeed) { it.continueWith(direct) { 5 } }.result)
        // A ContinuationException around an Exception is unwrapped to that exception; around an
        // Error it stays as the ContinuationException.
        assertSame(ioFailure, chainThenComplete(succeed) { it.continueWith(direct) { throw ContinuationException(ioFailure) } }.exception)
        val wrapped = chainThenComplete(succeed) { it.continueWith(direct) { throw ContinuationException(Error()) } }
        assertTrue(wrapped.exception is ContinuationException)
        var ran = false
        // A cancelled source cancels the result and never runs the continuation.
        assertTrue(chainThenComplete({ it.cancel() }) { it.continueWith(direct) { ran = true } }.isCanceled)
        assertFalse(ran)
    }

    @Test fun onSuccess() {
        val got = mutableListOf<Any>()
        chainThenComplete(succeed) { it.addSuccessListener(direct) { value -> got += value } }
        // A failed source skips success listeners, so only the value 1 is collected.
        chainThenComplete(fail) { it.addSuccessListener(direct) { value -> got += value } }
        CallbackRunnable(TaskBinding(Any(), null, 4), TaskSource<Any>(), 4).run()
        assertEquals(listOf(1), got)
    }

    @Test fun continueWithTask() {
        val inner = TaskSource<Any>()
        val outer = chainThenComplete(succeed) { it.continueWithTask(direct) { inner } }
        // The outer task waits for the inner one and takes its result.
        inner.setResult("v")
        assertEquals("v", outer.result)
        // A continuation returning null fails the outer task with a NullPointerException.
        val returnsNull = chainThenComplete(succeed) { it.continueWithTask(direct) { null } }
        assertEquals("NullPointerException Continuation returned null", exceptionText(returnsNull))
        val throws = chainThenComplete(succeed) { it.continueWithTask(direct) { throw IllegalArgumentException("y") } }
        assertEquals("IllegalArgumentException y", exceptionText(throws))
    }

    @Test fun onSuccessTask() {
        val inner = TaskSource<Any>()
        val outer = chainThenComplete(succeed) { it.onSuccessTask(direct) { inner } }
        // The outer task takes the inner task's failure as its own.
        inner.setException(ioFailure)
        assertSame(ioFailure, outer.exception)
        // A cancelled source cancels the outer task without using the inner one.
        assertTrue(chainThenComplete({ it.cancel() }) { it.onSuccessTask(direct) { inner } }.isCanceled)
        val returnsNull = chainThenComplete(succeed) { it.onSuccessTask(direct) { null } }
        assertEquals("NullPointerException Continuation returned null", exceptionText(returnsNull))
    }

    @Test fun failure() {
        val got = mutableListOf<Any>()
        chainThenComplete(fail) { it.addFailureListener(direct) { exception -> got += exception } }
        chainThenComplete(fail) { it.addListener(direct, TaskHolder(null)) }
        assertEquals(listOf(ioFailure), got)
        assertThrows(NullPointerException::class.java) { IpcTask(TaskHolder {}, TaskFactory.completed(1)).run() }
    }

    @Test fun callable() {
        // Runs a Callable through IpcTask into the source: values become the result, Exceptions
        // are stored as they are, and Errors are wrapped so the original is the cause.
        fun runCallable(work: () -> Any) = TaskSource<Any>().also { IpcTask(it, 7, java.util.concurrent.Callable(work)).run() }
        assertEquals("ok", runCallable { "ok" }.result)
        assertSame(ioFailure, runCallable { throw ioFailure }.exception)
        assertTrue(runCallable { throw AssertionError() }.exception!!.cause is AssertionError)
    }
}
