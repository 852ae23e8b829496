/*
 * Forwards each command unchanged to the wrapped executor, which runs it on whatever thread it
 * uses.
 */
package common

import java.util.concurrent.Executor

/** Dispatches work onto the given executor. */
class ExecutorDispatcher(val executor: Executor) : Executor {
    override fun execute(command: Runnable) = executor.execute(command)
}
