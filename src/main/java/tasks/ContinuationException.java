/*
 * An unchecked wrapper, so getResult can rethrow a stored checked failure without declaring it.
 */
package tasks;

/** Wraps the failure of a task or of the work that continues it. */
public class ContinuationException extends RuntimeException {
    public ContinuationException(Throwable cause) {
        super(cause);
    }
}
