/*
 * Holds the failure-reporting steps shared by billing calls: each notify method logs the failure
 * with its op and the exception's details, then calls the listener with a failure answer.
 * Subclasses decide where log records go by implementing the two abstract logging methods.
 */
package billing;

import com.android.billingclient.api.a_2;

import callbacks.ResultCallback;
import unnamed.ResultListener;

/** Logging of billing results, and telling listeners of failed calls. */
public abstract class BillingClient {
    /** op of setup-request calls in the log. */
    public static final int OP_SETUP = 16;
    /** op of billing-config calls in the log. */
    public static final int OP_BILLING_CONFIG = 13;

    public abstract void logResult(int code, int op, a_2 result);

    public abstract void logResultWithDetails(int code, int op, a_2 result, ErrorDetails details);

    public final void logResponse(int code, int op, a_2 result) {
        logResult(code, op, result);
    }

    /** Logs the failure of a setup request, then tells its listener: not granted. */
    public void notifyListenerFailure(ResultListener listener, a_2 result, int code, Exception error) {
        // The log comes first, so the record exists before the listener's code runs.
        logResultWithDetails(code, OP_SETUP, result, ErrorDetails.from(error));
        listener.onResult(result, false);
    }

    /** Logs the failure of a billing-config call, then tells its callback, with no config. */
    public void notifyCallbackFailure(ResultCallback callback, a_2 result, int code, Exception error) {
        logResultWithDetails(code, OP_BILLING_CONFIG, result, ErrorDetails.from(error));
        callback.onResult(result, null);
    }
}
