/*
 * Adapts a BillingResultSink to a Consumer: each accepted object is cast to a_2 and passed to
 * onBillingResult, so a value of another type throws ClassCastException.
 */
package billing;

import com.android.billingclient.api.a_2;

import java.util.function.Consumer;

public final class BillingResultConsumer implements Consumer {
   public final BillingResultSink client;

   public BillingResultConsumer(BillingResultSink client) {
      this.client = client;
   }

   @Override
   public final void accept(Object result) {
      this.client.onBillingResult((a_2) result);
   }
}
