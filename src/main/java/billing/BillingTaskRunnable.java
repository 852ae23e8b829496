/*
 * Defers one of two BillingResultSink calls to whatever thread runs it, chosen by kind: 0 passes
 * first and second to queryProducts as a ProductList and PurchasesCallback, and any other kind
 * passes them to processParams as BillingParams and a PigeonMessageHandler.
 */
package billing;

import pigeon.handlers.PigeonMessageHandler;
import pigeon.handlers.PurchasesCallback;

public final class BillingTaskRunnable implements Runnable {
   public final int kind;
   public final BillingResultSink target;
   public final Object first;
   public final Object second;

   public BillingTaskRunnable(BillingResultSink target, Object first, Object second, int kind) {
      this.kind = kind;
      this.target = target;
      this.first = first;
      this.second = second;
   }

   @Override
   public final void run() {
      switch (kind) {
         case 0:
            target.queryProducts((ProductList) first, (PurchasesCallback) second);
            return;
         default:
            target.processParams((BillingParams) first, (PigeonMessageHandler) second);
            return;
      }
   }
}
