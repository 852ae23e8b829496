/*
 * Declares the single callback through which a products query reports its outcome, so callers can
 * pass a lambda.
 */
package pigeon.handlers;

import com.android.billingclient.api.a_2;

import java.util.List;

/** Hears the result of a products query with the details it found (never null). */
public interface PurchasesCallback {
    void onPurchasesResult(a_2 result, List details);
}
