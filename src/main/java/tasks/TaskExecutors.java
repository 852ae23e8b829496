package tasks;

public final class TaskExecutors {
    /** Runs each command on the calling thread. */
    public static final Executor2 direct = Runnable::run;

    private TaskExecutors() {
    }
}
