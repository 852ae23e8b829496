/*
 * Runs one of three deferred jobs chosen by kind. Kind 0 passes BillingParams and a
 * ResponseListener to a BillingResultSink. Kind 1 sends a request carrying an IncomingMessage's
 * id, and its product id when present, through the shared MessengerClient, then attaches a
 * CountDownListener holding the given latch to the resulting task. Kind 2, built by the
 * two-argument constructor, replays LifecycleCallback steps up to the stage the host has reached.
 */
package billing;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.gms.common.api.internal.LifecycleCallback;

import callbacks.CountDownListener;

import java.util.concurrent.CountDownLatch;

import lifecycle.LifecycleHost;
import callbacks.ResponseListener;
import messaging.ExecutorHolder;
import messaging.IncomingMessage;
import messaging.MessageRequest;
import messaging.MessengerClient;
import tasks.SettableTask;
import tasks.TaskFactory;

public final class MultiTaskRunnable implements Runnable {
   public final int kind;
   public final Object target;
   public final Object first;
   public final Object second;

   public MultiTaskRunnable(Object target, Object first, Object second, int kind) {
      this.kind = kind;
      this.target = target;
      this.first = first;
      this.second = second;
   }

   public MultiTaskRunnable(LifecycleHost host, LifecycleCallback callback) {
      this.kind = 2;
      this.second = host;
      this.target = callback;
      this.first = "ConnectionlessLifecycleHelper";
   }

   @Override
   public final void run() {
      Integer productId = null;
      switch (kind) {
         case 0:
            ((BillingResultSink)target).processParamsWithListener((BillingParams)first, (ResponseListener)second);
            return;
         case 1: {
            IncomingMessage message = (IncomingMessage)first;
            SettableTask task;
            // An empty or null message id skips sending and uses an already completed task, so the
            // latch listener is still attached either way.
            if (TextUtils.isEmpty(message.getMessageId())) {
               task = TaskFactory.completed(null);
            } else {
               Bundle data = new Bundle();
               data.putString("google.message_id", message.getMessageId());
               Intent intent = message.intent;
               // productId stays null unless the intent carries the extra, so the 0 default of
               // getIntExtra is never put in the bundle for a missing key.
               if (intent.hasExtra("google.product_id")) {
                  productId = intent.getIntExtra("google.product_id", 0);
               }

               if (productId != null) {
                  data.putInt("google.product_id", productId);
               }

               Context context = (Context)target;
               data.putBoolean("supports_message_handled", true);
               MessengerClient client = MessengerClient.getInstance(context);
               int requestId;
               // Ids come from a counter on the shared client, incremented under its lock so
               // concurrent senders get distinct ids; a counter at 5 gives this request 5 and
               // leaves 6.
               synchronized (client) {
                  requestId = client.nextRequestId++;
               }

               task = client.send(new MessageRequest(requestId, 2, data));
            }

            CountDownLatch latch = (CountDownLatch)second;
            task.addListener(ExecutorHolder.executor, new CountDownListener(latch));
            return;
         }
         default: {
            LifecycleHost host = (LifecycleHost)second;
            // Each threshold is checked on its own, so a host at stage 3 gets c (with the bundle
            // saved under the key in first, or null), then f and d, but not g; stage 0 calls
            // nothing.
            if (host.stage > 0) {
               LifecycleCallback callback = (LifecycleCallback)target;
               Bundle savedState = host.savedState;
               callback.c(savedState != null ? savedState.getBundle((String)first) : null);
            }

            if (host.stage >= 2) {
               ((LifecycleCallback)target).f();
            }

            if (host.stage >= 3) {
               ((LifecycleCallback)target).d();
            }

            if (host.stage >= 4) {
               ((LifecycleCallback)target).g();
            }

            return;
         }
      }
   }
}
