/*
 * Holds a shared executor that runs listeners synchronously, without a thread hop.
 */
package tasks;

import java.util.concurrent.Executor;

public final class TaskExecutors {
    /** Runs each command on the calling thread. */
    public static final Executor direct = Runnable::run;

    private TaskExecutors() {
    }
}
