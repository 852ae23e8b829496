// Stand-in for the billing library's receiver of the billing-config reply.
package com.android.billingclient.api;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import java.util.concurrent.atomic.AtomicBoolean;

import billing.BillingLogger;
import billing.ServiceResultReceiver;
import callbacks.ResultCallback;

public final class c_2 extends ResultReceiver {
    private final ResultCallback callback;
    private final BillingLogger logger;
    private final AtomicBoolean answered = new AtomicBoolean();

    public c_2(ResultCallback callback, Handler handler, BillingLogger logger) {
        super(handler);
        this.callback = callback;
        this.logger = logger;
    }

    /** Gives the callback the reply's result, and its config when the reply is OK; only the first reply counts. */
    @Override
    protected void onReceiveResult(int responseCode, Bundle data) {
        if (!answered.compareAndSet(false, true)) {
            return;
        }
        a_2 result = ServiceResultReceiver.toResult(responseCode, data);
        String config = null;
        if (responseCode == 0) {
            config = data == null ? null : data.getString("BILLING_CONFIG");
        } else {
            logger.log(ServiceResultReceiver.SERVICE_ERROR, 13, result, null);
        }
        callback.onResult(result, config);
    }
}
