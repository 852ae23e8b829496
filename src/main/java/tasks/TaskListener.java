/*
 * The base callback that every task wrapper implements; SettableTask calls it on the listener's
 * executor.
 */
package tasks;

/** Told of a task once it has ended, whatever the outcome. */
public interface TaskListener {
    void handleIntent(Continuation<?> task);
}
