/*
 * getTask returns this same object, so the source and its task share one state.
 */
package tasks;

/** A completion source that is its own task. */
public class TaskSource<T> extends SettableTask<T> {
    public TaskSource<T> getTask() {
        return this;
    }
}
