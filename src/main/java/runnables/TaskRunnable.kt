/*
 * Bridges a dispatcher call into a task: run calls dispatch on whichever thread executes it and
 * settles source. Source must not be completed elsewhere, or setResult throws
 * IllegalStateException, the catch hands it to setException, and that throws again out of run.
 */
package runnables

import diagnostics.DiagnosticsHost
import diagnostics.TaskDispatcher
import tasks.TaskSource

/** Runs one query on the dispatcher and completes source with its value or its failure. */
class TaskRunnable(
    private val dispatcher: TaskDispatcher,
    private val query: DiagnosticsHost.Query,
    private val name: String,
    private val source: TaskSource<Any?>
) : Runnable {
    override fun run() {
        try {
            source.setResult(dispatcher.dispatch(name, query))
        } catch (e: Exception) {
            source.setException(e)
        }
    }
}
