/*
 * Builds tasks that are already settled, so any listener added to them runs as soon as it is
 * added.
 */
package tasks;

public final class TaskFactory {
    private TaskFactory() {
    }

    /** A task that has already succeeded with value. */
    public static SettableTask completed(Object value) {
        SettableTask task = new SettableTask();
        task.setResult(value);
        return task;
    }
}
