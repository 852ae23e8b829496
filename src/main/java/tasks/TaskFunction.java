/*
 * Whatever apply returns settles the task from continueWith; apply also sees failed and canceled
 * tasks.
 */
package tasks;

/** Turns a finished task into the next task's result (continueWith). */
public interface TaskFunction {
    Object apply(Continuation task) throws Exception;
}
