/*
 * Holds the URL launcher's channel types: the Api marker interface, a FlutterError carrying a code
 * and details, and wrapError, which turns any throwable into the three-element reply.
 * NoActivityException is the fixed error for when there is no foreground activity.
 */
package urllauncher;

import android.util.Log;

import java.util.ArrayList;

/** The URL launcher's channel messages. */
public final class LaunchMessages {
    private LaunchMessages() {
    }

    public interface Api {
    }

    /** An error with a code, sent back to the caller as [code, message, details]. */
    public static class FlutterError extends RuntimeException {
        public final String code;
        public final Object details;

        public FlutterError(String code, String message, Object details) {
            super(message);
            this.code = code;
            this.details = details;
        }
    }

    public static final class NoActivityException extends FlutterError {
        public NoActivityException() {
            // The code and the message are fixed, and the details are null.
            super("NO_ACTIVITY", "Launching a URL requires a foreground activity.", null);
        }
    }

    /** The error reply: [code, message, details], or [toString, class name, cause and stack trace]. */
    public static ArrayList<Object> wrapError(Throwable exception) {
        // Capacity 3: both branches add exactly three entries.
        ArrayList<Object> errorList = new ArrayList<>(3);
        if (exception instanceof FlutterError) {
            FlutterError error = (FlutterError) exception;
            errorList.add(error.code);
            errorList.add(error.getMessage());
            errorList.add(error.details);
        } else {
            errorList.add(exception.toString());
            errorList.add(exception.getClass().getSimpleName());
            errorList.add("Cause: " + exception.getCause() + ", Stacktrace: " + Log.getStackTraceString(exception));
        }
        return errorList;
    }
}
