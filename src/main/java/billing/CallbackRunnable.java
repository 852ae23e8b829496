/*
 * Packs several small deferred callbacks into one Runnable, chosen by kind. Kinds 0 and 2 log
 * d_2.l on the connection and pass it to a listener or handler, and kind 1 forwards a result to
 * the broadcast manager's listener. Kind 3 applies a function to a continuation and settles a
 * SettableTask with the outcome, and any other kind hands a finished task's result to a success
 * listener. The two constructors fill the fields in swapped order, so second always holds the
 * connection or task and first holds the listener, result or binding.
 */
package billing;

import com.android.billingclient.api.a_2;
import com.android.billingclient.api.d_2;
import com.google.android.gms.internal.play_billing.k2;
import com.google.android.gms.internal.play_billing.n1_2;

import pigeon.handlers.PigeonMessageHandler;

import listeners.ResponseListener;
import listeners.UpdatesListener;

import tasks.Continuation;
import tasks.ContinuationException;
import tasks.SettableTask;
import tasks.SuccessListener;
import tasks.TaskBinding;
import tasks.TaskFunction;
import tasks.TaskListener;

public final class CallbackRunnable implements Runnable {
   public final int kind;
   public final Object first;
   public final Object second;

   public CallbackRunnable(TaskListener listener, Continuation task, int kind) {
      this.kind = kind;
      this.first = listener;
      this.second = task;
   }

   public CallbackRunnable(BillingConnection connection, Object first, int kind) {
      this.kind = kind;
      this.second = connection;
      this.first = first;
   }

   @Override
   public final void run() {
      switch(this.kind) {
      case 0: {
         BillingConnection connection = (BillingConnection)this.second;
         ResponseListener listener = (ResponseListener)this.first;
         a_2 result = d_2.l;
         connection.logResult(24, 9, result);
         listener.onResponse(result, n1_2.j);
         return;
      }
      case 1: {
         BillingConnection connection = (BillingConnection)this.second;
         a_2 result = (a_2)this.first;
         // With no listener set, the result goes nowhere and only a log line is written.
         if (connection.broadcastManager.listener != null) {
            ((UpdatesListener)connection.broadcastManager.listener).onUpdated(result, null);
            return;
         }

         k2.f("BillingClient", "No valid listener is set in BroadcastManager");
         return;
      }
      case 2: {
         BillingConnection connection = (BillingConnection)this.second;
         PigeonMessageHandler handler = (PigeonMessageHandler)this.first;
         a_2 result = d_2.l;
         connection.logResult(24, 3, result);
         handler.e(result);
         return;
      }
      case 3: {
         Continuation task = (Continuation)this.second;
         TaskBinding binding = (TaskBinding)this.first;
         // A canceled source task cancels the target without running the function.
         if (task.isCanceled()) {
            ((SettableTask)binding.target).cancel();
            return;
         }

         Object value;
         try {
            value = ((TaskFunction)binding.handler).apply(task);
         } catch (ContinuationException error) {
            // Unwrap the cause when it is an ordinary exception.
            if (error.getCause() instanceof Exception) {
               ((SettableTask)binding.target).setException((Exception)error.getCause());
            } else {
               ((SettableTask)binding.target).setException(error);
            }
            return;
         } catch (Exception error) {
            ((SettableTask)binding.target).setException(error);
            return;
         }

         ((SettableTask)binding.target).setResult(value);
         return;
      }
      default:
         // Locks on the binding's handler object, so reading the listener and calling onSuccess
         // happen under that lock; a null target skips the call.
         synchronized(((TaskBinding)this.first).handler) {
            Object listener = ((TaskBinding)this.first).target;
            if (listener != null) {
               ((SuccessListener)listener).onSuccess(((Continuation)this.second).getResult());
            }
            return;
         }
      }
   }
}
