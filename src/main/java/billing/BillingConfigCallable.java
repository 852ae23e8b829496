/*
 * Runs one of two calls against the billing service held by a BillingConnection, chosen by kind: 0
 * sends a SetupRequest through service.p, and any other value sends a billing-config query through
 * service.n for a ResultCallback. Both paths read the service under client.lock and build a Bundle
 * with k2.b from the client's version string and code. They also pass a receiver that carries the
 * connection's handler and logger, and delivery on success is left to that receiver. When the
 * service is null or the call throws, the failure is logged with a numeric code and reported
 * straight to the caller instead.
 */
package billing;

import android.os.Bundle;
import android.os.DeadObjectException;

import com.android.billingclient.api.a_2;
import com.android.billingclient.api.c_2;
import com.android.billingclient.api.d_2;
import com.google.android.gms.internal.play_billing.g_2;
import com.google.android.gms.internal.play_billing.k2;

import java.util.concurrent.Callable;

import listeners.ResultCallback;
import unnamed.SetupRequest;

public final class BillingConfigCallable implements Callable {
   public final int kind;
   public final BillingConnection client;
   /**
    * Holds a SetupRequest when kind is 0 and a ResultCallback otherwise; the cast happens before
    * the try block, so a mismatched type throws ClassCastException to the caller.
    */
   public final Object arg;

   public BillingConfigCallable(BillingConnection client, Object arg, int kind) {
      this.kind = kind;
      this.client = client;
      this.arg = arg;
   }

   private final void queryBillingConfig() {
      ResultCallback callback = (ResultCallback)this.arg;
      Exception error;
      a_2 result;
      try {
         g_2 service;
         // Copies the reference under the lock so the null check and the service call use the same
         // instance even if another thread replaces it meanwhile.
         synchronized(client.lock) {
            service = client.service;
         }

         if (service == null) {
            a_2 disconnected = d_2.k;
            k2.g("BillingClient", "getBillingConfig got an exception.", null);
            client.logResultWithDetails(119, BillingClient.OP_BILLING_CONFIG, disconnected, ErrorDetails.from(null));
            callback.onResult(disconnected, null);
            return;
         }

         String packageName = client.context.getPackageName();
         String version = client.clientVersion;
         long versionCode = client.versionCode;
         Bundle bundle = new Bundle();
         k2.b(bundle, version, versionCode);
         service.n(packageName, bundle, new c_2(callback, client.handler, client.logger));
         return;
      } catch (DeadObjectException e) {
         error = e;
         result = d_2.k;
      } catch (Exception e) {
         error = e;
         result = d_2.i;
      }

      // Reached only when the try block threw, because the success and null-service paths return
      // early, so the callback gets exactly one result per call.
      k2.g("BillingClient", "getBillingConfig got an exception.", error);
      client.logResultWithDetails(62, BillingClient.OP_BILLING_CONFIG, result, ErrorDetails.from(error));
      callback.onResult(result, null);
   }

   @Override
   public final Object call() {
      switch(this.kind) {
      case 0: {
         SetupRequest request = (SetupRequest)this.arg;
         Exception error;
         a_2 result;
         try {
            g_2 service;
            synchronized(client.lock) {
               service = client.service;
            }

            if (service == null) {
               client.reportFailure(request, d_2.k, 119, null);
               return null;
            }

            String packageName = client.context.getPackageName();
            String version = client.clientVersion;
            long versionCode = client.versionCode;
            Bundle bundle = new Bundle();
            k2.b(bundle, version, versionCode);
            service.p(packageName, bundle, new ServiceResultReceiver(request, client.handler, client.logger));
            return null;
         } catch (DeadObjectException e) {
            error = e;
            result = d_2.k;
         } catch (Exception e) {
            error = e;
            result = d_2.i;
         }

         client.reportFailure(request, result, 69, error);
         return null;
      }
      default:
         this.queryBillingConfig();
         return null;
      }
   }
}
