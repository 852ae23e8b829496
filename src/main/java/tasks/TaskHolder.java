/*
 * Filters a task's end down to failure: only a task holding an exception reaches IpcTask, so
 * success and cancellation never call the listener.
 */
package tasks;

import billing.IpcTask;

/** Tells listener of a task's failure; listener is read under lock and may be set to null to drop it. */
public final class TaskHolder implements TaskListener {
    public final Object lock = new Object();
    public FailureListener listener;

    public TaskHolder(FailureListener listener) {
        this.listener = listener;
    }

    @Override
    public void handleIntent(Continuation<?> task) {
        if (task.getException() != null) {
            new IpcTask(this, task).run();
        }
    }
}
