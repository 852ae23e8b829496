/*
 * Lists the billing calls that BillingConnection implements; each answers through the callback or
 * listener passed in, and logging comes from BillingManager.
 */
package billing;

import com.android.billingclient.api.a_2;

import callbacks.ResponseListener;
import pigeon.handlers.PigeonMessageHandler;
import pigeon.handlers.PurchasesCallback;

/** The billing calls that run once any billing override has been looked up, and their updates. */
public interface BillingResultSink extends BillingManager {
    /** Passes a purchases update to the purchases-updated listener. */
    void onBillingResult(a_2 result);

    /**
     * The request is built from productList's ids and its first product's type.
     */
    void queryProducts(ProductList productList, PurchasesCallback callback);

    void processParams(BillingParams params, PigeonMessageHandler listener);

    void processParamsWithListener(BillingParams params, ResponseListener listener);
}
