/*
 * The outcome of the task it returns becomes the outcome of the task that continueWithTask
 * returned.
 */
package tasks;

/** Turns a finished task into the next task, a Continuation (continueWithTask). */
public interface TaskTransform {
    Object then(Continuation task) throws Exception;
}
