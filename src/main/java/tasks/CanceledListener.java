/*
 * The callback a task calls on its executor only when the task ended by cancellation.
 */
package tasks;

public interface CanceledListener {
    void onCanceled();
}
