/*
 * Reduces an exception to its class name and message for billing log records, so a record holds no
 * reference to the exception itself. from maps a null error to null details, which Entry.toString
 * prints as no suffix at all.
 */
package billing;

/** What the log keeps of an exception: its class and message. */
public final class ErrorDetails {
    private final String exceptionClass;
    private final String message;

    private ErrorDetails(String exceptionClass, String message) {
        this.exceptionClass = exceptionClass;
        this.message = message;
    }

    /** The details of error, or null for no error. */
    public static ErrorDetails from(Throwable error) {
        return error == null ? null : new ErrorDetails(error.getClass().getName(), error.getMessage());
    }

    @Override
    public String toString() {
        return exceptionClass + ": " + message;
    }
}
