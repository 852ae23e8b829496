/*
 * Runnable that logs the d_2.l result with codes 24 and 4 through billingClient, then passes that
 * same result to listener; request is read only for its key.
 */
package billing;

import callbacks.ResponseListener;

public final class ResultNotifyTask implements Runnable {
    public final BillingClient billingClient;
    public final ResponseListener listener;
    public final SkuDetailsHolder request;

    public ResultNotifyTask(BillingClient billingClient, ResponseListener listener, SkuDetailsHolder request) {
        this.billingClient = billingClient;
        this.listener = listener;
        this.request = request;
    }

    @Override
    public final void run() {
        com.android.billingclient.api.a_2 result = com.android.billingclient.api.d_2.l;
        billingClient.logResponse(24, 4, result);
        String requestKey = request.key;
        listener.onResponse(result);
    }
}
