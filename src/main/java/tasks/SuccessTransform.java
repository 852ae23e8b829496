/*
 * The outcome of the TaskSource it returns becomes the outcome of the task that onSuccessTask
 * returned.
 */
package tasks;

/** Turns a task's result into the next task (onSuccessTask). */
public interface SuccessTransform {
    TaskSource apply(Object result) throws Exception;
}
