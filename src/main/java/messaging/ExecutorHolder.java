/*
 * Runs messaging work one task at a time, in submission order, on a single daemon thread that does
 * not keep the process alive.
 */
package messaging;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** The messaging code's shared background thread. */
public final class ExecutorHolder {
    public static final Executor executor = Executors.newSingleThreadExecutor(task -> daemon(task, "messaging"));

    private ExecutorHolder() {
    }

    /**
     * Also used to make MessengerClient's scheduler thread.
     */
    static Thread daemon(Runnable task, String name) {
        Thread thread = new Thread(task, name);
        thread.setDaemon(true);
        return thread;
    }
}
