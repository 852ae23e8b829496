/*
 * A one-method interface whose throws clause lets implementations fail with checked exceptions.
 */
package tasks;

/** Turns a finished task's result into the next task. */
public interface SuccessContinuation {
    Continuation<?> fetchToken(Object result) throws Exception;
}
