/*
 * Receives the billing service's reply as an Android ResultReceiver, whose callback runs on the
 * handler given at construction. Only the first reply is used: it is turned into a result by
 * toResult, logged with SERVICE_ERROR when its code is not 0, and handed to reply along with the
 * raw data. Later replies are dropped.
 */
package billing;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import com.android.billingclient.api.a_2;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BiConsumer;

import unnamed.SetupRequest;

/** Turns the billing service's reply into a billing result for the caller; only the first reply counts. */
public class ServiceResultReceiver extends ResultReceiver {
    /** Log code of a reply that is not OK. */
    public static final int SERVICE_ERROR = 23;

    private final int op;
    private final BiConsumer<a_2, Bundle> reply;
    private final BillingLogger logger;
    private final AtomicBoolean answered = new AtomicBoolean();

    /** The request's listener gets the result, granted only if it is OK. */
    public ServiceResultReceiver(SetupRequest request, Handler handler, BillingLogger logger) {
        // For example, a reply with code 3 is logged as "23 16 3", and the listener gets that
        // result with granted false.
        this(BillingClient.OP_SETUP, (result, data) -> request.listener.onResult(result, result.getResponseCode() == 0),
                handler, logger);
    }

    public ServiceResultReceiver(int op, BiConsumer<a_2, Bundle> reply, Handler handler, BillingLogger logger) {
        super(handler);
        this.op = op;
        this.reply = reply;
        this.logger = logger;
    }

    /** The result that a reply's code and data stand for. */
    public static a_2 toResult(int responseCode, Bundle data) {
        // Missing data gives a null debug message; the response code is kept as is.
        return new a_2(responseCode, data == null ? null : data.getString("DEBUG_MESSAGE"));
    }

    @Override
    protected void onReceiveResult(int responseCode, Bundle data) {
        // compareAndSet lets exactly one call through, even if two replies arrive on different
        // threads.
        if (!answered.compareAndSet(false, true)) {
            return;
        }
        a_2 result = toResult(responseCode, data);
        if (responseCode != 0) {
            logger.log(SERVICE_ERROR, op, result, null);
        }
        reply.accept(result, data);
    }
}
