/*
 * Handles a failed billing override lookup: it logs d_2.E with code 114 for a TimeoutException or
 * 107 for any other error, writes a matching message through k2.g, then runs the fallback.
 */
package billing;

import com.android.billingclient.api.d_2;
import com.google.android.gms.internal.play_billing.k2;

import java.util.concurrent.TimeoutException;
import java.util.function.Consumer;

public final class OverrideTimeoutHandler {
   public final BillingResultSink client;
   public final int timeout;
   public final Consumer consumer;
   public final Runnable fallback;

   public OverrideTimeoutHandler(BillingResultSink client, int timeout, Consumer consumer, Runnable fallback) {
      this.timeout = timeout;
      this.consumer = consumer;
      this.fallback = fallback;
      this.client = client;
   }

   public final void handleError(Throwable error) {
      String message;
      if (error instanceof TimeoutException) {
         this.client.logResult(114, 28, d_2.E);
         message = "Asynchronous call to Billing Override Service timed out.";
      } else {
         this.client.logResult(107, 28, d_2.E);
         message = "An error occurred while retrieving billing override.";
      }

      k2.g("BillingClientTesting", message, error);
      // The fallback runs after logging for both kinds of error, so the caller carries on without
      // the override.
      this.fallback.run();
   }
}
