// Stand-in for the billing library's receiver of the billing-config reply.
package com.android.billingclient.api;

import android.os.Handler;

import billing.BillingLogger;
import billing.ServiceResultReceiver;
import callbacks.ResultCallback;

/** Gives the callback the reply's result, and its config when the reply is OK; only the first reply counts. */
public final class c_2 extends ServiceResultReceiver {
    public c_2(ResultCallback callback, Handler handler, BillingLogger logger) {
        super(13, (result, data) -> callback.onResult(result,
                result.getResponseCode() == 0 && data != null ? data.getString("BILLING_CONFIG") : null), handler, logger);
    }
}
