/*
 * Billing-config answers come here; notifyCallbackFailure always passes a null config.
 */
package callbacks;

import com.android.billingclient.api.a_2;

/** Hears the billing-config result; config is null unless the result is OK. */
public interface ResultCallback {
    void onResult(a_2 result, String config);
}
