/*
 * Answers named diagnostics queries by passing them to the work function, and turns finished tasks
 * into channel replies. listen registers on the direct executor, so the reply is sent on whichever
 * thread finishes the task.
 */
package diagnostics

import java.util.concurrent.CancellationException
import tasks.TaskExecutors
import tasks.TaskSource

/** Answers each named query with its work, run off the calling thread by a TaskRunnable. */
class TaskDispatcher(private val work: (name: String, query: DiagnosticsHost.Query) -> Any?) : DiagnosticsHost.Api {
    fun dispatch(name: String, query: DiagnosticsHost.Query): Any? = work(name, query)

    companion object {
        /** Replies through result once source's task ends, at once if it has already. */
        @JvmStatic
        fun listen(source: TaskSource<Any?>, result: FlutterResultHolder) {
            source.task.addListener(TaskExecutors.direct) { task ->
                if (task.isSuccessful) {
                    result.success(task.result)
                } else {
                    // A failed task with no exception is treated as canceled and replies with a
                    // CancellationException.
                    result.error(task.exception ?: CancellationException("Task was canceled"))
                }
            }
        }
    }
}
