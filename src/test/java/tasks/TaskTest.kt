package tasks

import billing.CallbackRunnable
import billing.IpcTask
import java.io.IOException
import org.junit.Assert.*
import org.junit.Test

class TaskTest {
    val d = TaskExecutors.direct
    val io = IOException("x")

    fun <R> on(end: (TaskSource<Any>) -> Unit, f: (TaskSource<Any>) -> R) = TaskSource<Any>().let { s -> f(s).also { end(s) } }
    val ok: (TaskSource<Any>) -> Unit = { it.setResult(1) }
    fun ex(t: Continuation<*>) = t.exception.let { "${it?.javaClass?.simpleName} ${it?.message}" }

    @Test fun continueWith() {
        assertEquals(5, on(ok) { it.continueWith(d) { 5 } }.result)
        assertSame(io, on(ok) { it.continueWith(d) { throw ContinuationException(io) } }.exception)
        assertTrue(on(ok) { it.continueWith(d) { throw ContinuationException(Error()) } }.exception is ContinuationException)
        var ran = false
        assertTrue(on({ it.cancel() }) { it.continueWith(d) { ran = true } }.isCanceled)
        assertFalse(ran)
    }

    @Test fun onSuccess() {
        val got = mutableListOf<Any>()
        on(ok) { it.addSuccessListener(d) { v -> got += v } }
        on({ it.setException(io) }) { it.addSuccessListener(d) { v -> got += v } }
        CallbackRunnable(TaskBinding(Any(), null, 4), TaskSource<Any>(), 4).run()
        assertEquals(listOf(1), got)
    }

    @Test fun continueWithTask() {
        val t2 = TaskSource<Any>()
        val r = on(ok) { it.continueWithTask(d) { t2 } }
        t2.setResult("v")
        assertEquals("v", r.result)
        assertEquals("NullPointerException Continuation returned null", ex(on(ok) { it.continueWithTask(d) { null } }))
        assertEquals("IllegalArgumentException y", ex(on(ok) { it.continueWithTask(d) { throw IllegalArgumentException("y") } }))
    }

    @Test fun onSuccessTask() {
        val t2 = TaskSource<Any>()
        val r = on(ok) { it.onSuccessTask(d) { t2 } }
        t2.setException(io)
        assertSame(io, r.exception)
        assertTrue(on({ it.cancel() }) { it.onSuccessTask(d) { t2 } }.isCanceled)
        assertEquals("NullPointerException Continuation returned null", ex(on(ok) { it.onSuccessTask(d) { null } }))
    }

    @Test fun failure() {
        val got = mutableListOf<Any>()
        on({ it.setException(io) }) { it.addFailureListener(d) { e -> got += e } }
        on({ it.setException(io) }) { it.addListener(d, TaskHolder(null)) }
        assertEquals(listOf(io), got)
        assertThrows(NullPointerException::class.java) { IpcTask(TaskHolder {}, TaskFactory.completed(1)).run() }
    }

    @Test fun callable() {
        fun call(c: () -> Any) = TaskSource<Any>().also { IpcTask(it, 7, java.util.concurrent.Callable(c)).run() }
        assertEquals("ok", call { "ok" }.result)
        assertSame(io, call { throw io }.exception)
        assertTrue(call { throw AssertionError() }.exception!!.cause is AssertionError)
    }
}
