/*
 * Declares the one logging call that records billing results.
 */
package billing;

import com.android.billingclient.api.a_2;

/** Records billing results: code says why, op which call. */
public interface BillingManager {
    void logResult(int code, int op, a_2 result);
}
