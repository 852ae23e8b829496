/*
 * Runs billing requests against a service handle that may be null, each on the background executor
 * and guarded by a main-thread watchdog from submit. The public calls pack their arguments into a
 * Bundle and go through request, which reads the service under lock, calls it, and sends every
 * outcome to the call's reply consumer: a success, a missing service or a thrown exception.
 * Service answers arrive through a ServiceResultReceiver on the main-thread handler. Every failure
 * is also recorded in logger with a code and an op.
 */
package billing;

import android.content.Context;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.a_2;
import com.android.billingclient.api.d_2;
import com.google.android.gms.internal.play_billing.g_2;
import com.google.android.gms.internal.play_billing.k2;

import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.function.BiConsumer;

import callbacks.ResponseListener;
import listeners.ResultCallback;
import pigeon.handlers.PigeonMessageHandler;
import pigeon.handlers.PurchasesCallback;
import unnamed.SetupRequest;

/**
 * The connection to the billing service; service is null while disconnected. Each call runs on the
 * background executor with a watchdog on the main thread that, if the call is still running after
 * TIMEOUT_MS, cancels it and answers "timed out" in its place.
 */
public class BillingConnection extends BillingClient implements BillingResultSink {
    public static final long TIMEOUT_MS = 30_000;

    /** Guards service. */
    public final Object lock = new Object();
    /**
     * Read by request only under lock; null means disconnected.
     */
    public g_2 service;
    public final Context context;
    public final String clientVersion;
    public final long versionCode;
    /**
     * Main-looper handler: watchdogs and service replies are posted here, so both run on the main
     * thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final BillingLogger logger = new BillingLogger();
    public final BroadcastManager broadcastManager = new BroadcastManager();
    private final Executor executor;

    public BillingConnection(Context context, String clientVersion, long versionCode, g_2 service, Executor executor) {
        this.context = context;
        this.clientVersion = clientVersion;
        this.versionCode = versionCode;
        this.service = service;
        this.executor = executor;
    }

    public Future<?> sendSetupRequest(SetupRequest request) {
        // Setup and billing-config calls share one callable class, told apart by the last argument
        // (0 for setup, 1 for config), and the watchdog runs the DispatchTask of the same kind.
        return submit(new BillingConfigCallable(this, request, 0), new DispatchTask(this, 0, request.listener));
    }

    public Future<?> getBillingConfig(ResultCallback callback) {
        return submit(new BillingConfigCallable(this, callback, 1), new DispatchTask(this, 1, callback));
    }

    @Override
    public void queryProducts(ProductList productList, PurchasesCallback callback) {
        Bundle args = new Bundle();
        ArrayList<String> ids = new ArrayList<>();
        for (Object product : productList.products) {
            ids.add(((ProductList.Product) product).productId);
        }
        args.putStringArrayList("productIds", ids);
        // Only the first product's type is sent, whatever types the other products have.
        args.putString("productType", productList.getFirstProductType());
        request(7, args, (result, data) -> {
            // The callback never gets null. A not-OK code, missing data or a missing DETAILS_LIST
            // key all give an empty list; for example, code 0 with data lacking the key yields an
            // empty list.
            ArrayList<String> details = result.getResponseCode() == 0 && data != null
                    ? data.getStringArrayList("DETAILS_LIST") : null;
            callback.onPurchasesResult(result, details != null ? details : new ArrayList<>());
        }, new IpcTask(this, 1, callback));
    }

    @Override
    public void processParams(BillingParams params, PigeonMessageHandler listener) {
        request(3, args(params), (result, data) -> listener.e(result), new CallbackRunnable(this, listener, 2));
    }

    @Override
    public void processParamsWithListener(BillingParams params, ResponseListener listener) {
        request(4, args(params), (result, data) -> new DetailsResultConsumer(params, listener).accept(result),
                new ResultNotifyTask(this, listener, new SkuDetailsHolder(params.value)));
    }

    /** Posts the update to the purchases-updated listener. */
    @Override
    public void onBillingResult(a_2 result) {
        // Posted rather than run here, so the listener runs on the main thread even when the
        // result arrives on another thread.
        handler.post(new CallbackRunnable(this, result, 1));
    }

    @Override
    public void logResult(int code, int op, a_2 result) {
        logger.log(code, op, result, null);
    }

    @Override
    public void logResultWithDetails(int code, int op, a_2 result, ErrorDetails details) {
        logger.log(code, op, result, details);
    }

    /** Logs the failed setup request, then tells its listener: not granted. */
    public void reportFailure(SetupRequest request, a_2 result, int code, Exception error) {
        notifyListenerFailure(request.listener, result, code, error);
    }

    /** Runs callable on the background executor, with a watchdog that runs onTimeout if it is too slow. */
    public Future<?> submit(Callable<?> callable, Runnable onTimeout) {
        FutureTask<?> future = new FutureTask<>(callable);
        // With a direct executor the callable runs to its end inside execute, before the watchdog
        // is even posted; the watchdog is posted either way.
        executor.execute(future);
        handler.postDelayed(new IpcTask(future, 0, onTimeout), TIMEOUT_MS);
        return future;
    }

    private static Bundle args(BillingParams params) {
        Bundle args = new Bundle();
        // Both processParams calls send only the params' value, under the key "value".
        args.putString("value", params.value);
        return args;
    }

    /** Sends request op to the service; its reply, or the failure to send it, goes to reply. */
    private void request(int op, Bundle args, BiConsumer<a_2, Bundle> reply, Runnable onTimeout) {
        submit(() -> {
            g_2 service;
            // The handle is copied under lock and used outside it, so a slow service call never
            // holds lock and a disconnect during the call leaves the handle in use unchanged.
            synchronized (lock) {
                service = this.service;
            }
            // Disconnected: log code 119 and answer with that same result and no data, without
            // reaching the service.
            if (service == null) {
                logResult(119, op, d_2.k);
                reply.accept(d_2.k, null);
                return null;
            }
            k2.b(args, clientVersion, versionCode);
            try {
                // The receiver's replies come on handler, so reply then runs on the main thread;
                // the receiver also logs any reply code that is not OK.
                service.o(context.getPackageName(), op, args, new ServiceResultReceiver(op, reply, handler, logger));
            } catch (Exception e) {
                // A DeadObjectException gets the same result as a missing service and any other
                // exception gets a different one; either way, log code 62 carries the exception's
                // class and message, and reply gets null data.
                a_2 result = e instanceof DeadObjectException ? d_2.k : d_2.i;
                k2.g("BillingClient", "Billing request " + op + " got an exception.", e);
                logResultWithDetails(62, op, result, ErrorDetails.from(e));
                reply.accept(result, null);
            }
            // The callable's value is unused; outcomes reach the caller only through reply.
            return null;
        }, onTimeout);
    }
}
