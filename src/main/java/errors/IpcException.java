/*
 * Carries the reason given to every pending request when the connection fails.
 */
package errors;

/** A request over the messenger connection failed. */
public class IpcException extends Exception {
    public IpcException(String message, Throwable cause) {
        super(message, cause);
    }
}
