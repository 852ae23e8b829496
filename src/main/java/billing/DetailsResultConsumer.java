/*
 * Passes each accepted value, cast to a_2, to the stored ResponseListener; the BillingParams field
 * is read but plays no part in what the listener receives.
 */
package billing;

import com.android.billingclient.api.a_2;

import java.util.function.Consumer;

import callbacks.ResponseListener;

public final class DetailsResultConsumer implements Consumer {
   public final ResponseListener listener;
   public final BillingParams params;

   public DetailsResultConsumer(BillingParams params, ResponseListener listener) {
      this.listener = listener;
      this.params = params;
   }

   @Override
   public final void accept(Object result) {
      String ignored = params.value;
      listener.onResponse((a_2) result);
   }
}
