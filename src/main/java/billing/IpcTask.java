/*
 * Runnable that runs one of several billing and IPC steps chosen by taskId, with target and
 * payload cast per branch. Ids 0 and 5 deal with futures: 0 cancels one still running and runs an
 * optional callback, while 5 reads a finished one and routes its Integer or its error to an
 * OverrideTimeoutHandler. Ids 1 and 2 report the d_2.l result to callbacks, 3 and 4 update a
 * MessengerIpcClient under its own lock, 6 forwards a task's exception to a TaskHolder listener,
 * and any other id runs a Callable into a TaskSource.
 */
package billing;

import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.google.android.gms.internal.play_billing.k2;
import com.google.android.gms.internal.play_billing.k3_2;

import callbacks.ResultCallback;
import common.ExceptionUtils;
import errors.IpcException;
import ipc.ConnectionTask;
import ipc.IpcRequest;
import ipc.MessengerIpcClient;
import ipc.MessengerStub;
import pigeon.handlers.PurchasesCallback;
import tasks.Continuation;
import tasks.FailureListener;
import tasks.TaskHolder;
import tasks.TaskSource;

import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public final class IpcTask implements Runnable {
    public final int taskId;
    public final Object target;
    public final Object payload;

    /**
     * Fixes taskId to 6, so run forwards the failure of task to the listener held in holder.
     */
    public IpcTask(TaskHolder holder, Continuation task) {
        this.taskId = 6;
        this.payload = holder;
        this.target = task;
    }

    // Fails the pending request if it is still waiting for a response
    private final void timeoutRequest() {
        MessengerIpcClient client = (MessengerIpcClient) this.target;
        int requestId = ((IpcRequest) this.payload).requestId;
        synchronized (client) {
            IpcRequest request = (IpcRequest) client.pendingRequests.get(requestId);
            if (request != null) {
                Log.w("MessengerIpcClient", "Timing out request: " + requestId);
                client.pendingRequests.remove(requestId);
                request.fail(new IpcException("Timed out waiting for response", null));
                // checkIdle runs after the removal, so it sees the map without this request.
                client.checkIdle();
            }
        }
    }

    private final void notifyFailure() {
        // The listener is read under the holder's lock; a null listener means the failure is
        // dropped, and the exception passes through checkNotNull before it is delivered.
        synchronized (((TaskHolder) this.payload).lock) {
            FailureListener listener = ((TaskHolder) this.payload).listener;
            if (listener != null) {
                Exception exception = ((Continuation) this.target).getException();
                ExceptionUtils.checkNotNull(exception);
                listener.onFailure(exception);
            }
            return;
        }
    }

    @Override
    public final void run() {
        switch (this.taskId) {
            case 0: {
                Future future = (Future) this.target;
                // A future that already finished or was cancelled is left alone and onTimeout does
                // not run; cancel(true) allows the running task to be interrupted.
                if (!future.isDone() && !future.isCancelled()) {
                    Runnable onTimeout = (Runnable) this.payload;
                    future.cancel(true);
                    k2.f("BillingClient", "Async task is taking too long, cancel it!");
                    if (onTimeout != null) {
                        onTimeout.run();
                    }
                }
                return;
            }
            case 1: {
                BillingClient client = (BillingClient) this.target;
                PurchasesCallback callback = (PurchasesCallback) this.payload;
                com.android.billingclient.api.a_2 result = com.android.billingclient.api.d_2.l;
                // Logs with operation code 7 and hands the callback a new empty list rather than
                // null.
                client.logResponse(24, 7, result);
                callback.onPurchasesResult(result, new ArrayList<>());
                return;
            }
            case 2: {
                BillingClient client = (BillingClient) this.target;
                ResultCallback callback = (ResultCallback) this.payload;
                client.notifyCallbackFailure(callback, com.android.billingclient.api.d_2.l, 24, null);
                return;
            }
            case 3: {
                MessengerIpcClient client = (MessengerIpcClient) this.target;
                IBinder binder = (IBinder) this.payload;
                synchronized (client) {
                    // A null binder or a RemoteException while building MessengerStub reports
                    // through onConnectionFailed without setting CONNECTED here.
                    if (binder == null) {
                        client.onConnectionFailed("Null service connection", 0);
                    } else {
                        try {
                            client.messenger = new MessengerStub(binder);
                        } catch (RemoteException e) {
                            client.onConnectionFailed(e.getMessage(), 0);
                            return;
                        }
                        // State becomes CONNECTED only after the messenger is built, and then the
                        // ConnectionTask is queued on the owner's executor.
                        client.state = MessengerIpcClient.CONNECTED;
                        client.owner.executor.execute(new ConnectionTask(0, client));
                    }
                }
                return;
            }
            case 4:
                this.timeoutRequest();
                return;
            case 5: {
                Future future = (Future) this.target;
                OverrideTimeoutHandler handler = (OverrideTimeoutHandler) this.payload;
                // When the future is a k3_2 whose a() gives a non-null throwable, that throwable
                // goes straight to handleError and get is never called.
                if (future instanceof k3_2) {
                    Throwable failure = ((k3_2) future).a();
                    if (failure != null) {
                        handler.handleError(failure);
                        return;
                    }
                }

                Object value;
                try {
                    // A future not yet done raises IllegalStateException, which the Throwable
                    // catch below hands to handleError instead of blocking.
                    if (!future.isDone()) {
                        throw new IllegalStateException(com.google.android.gms.internal.play_billing.q_2.a("Future was expected to be done: %s",
                                future));
                    }
                    // Waits for the result without giving up on interrupts, then restores the interrupt flag
                    boolean interrupted = false;
                    try {
                        while (true) {
                            try {
                                value = future.get();
                                break;
                            } catch (InterruptedException e) {
                                interrupted = true;
                            }
                        }
                    } finally {
                        if (interrupted) {
                            Thread.currentThread().interrupt();
                        }
                    }
                } catch (ExecutionException e) {
                    // ExecutionException is unwrapped so the handler sees the failure thrown by
                    // the task, not the wrapper.
                    handler.handleError(e.getCause());
                    return;
                } catch (Throwable e) {
                    handler.handleError(e);
                    return;
                }

                Integer override = (Integer) value;
                // A positive value becomes the response code: 3 yields a result built with that
                // message and code 3, logged with 105 and handler.timeout, then passed to
                // consumer; 0 or a negative value runs fallback instead.
                if (override.intValue() > 0) {
                    int responseCode = override;
                    BillingManager manager = handler.client;
                    int timeout = handler.timeout;
                    com.android.billingclient.api.a_2 result = com.android.billingclient.api.d_2.a("Billing override value was set by a license tester.",
                            responseCode);
                    manager.logResult(105, timeout, result);
                    handler.consumer.accept(result);
                } else {
                    handler.fallback.run();
                }
                return;
            }
            case 6:
                this.notifyFailure();
                return;
            default: {
                TaskSource source = (TaskSource) this.target;
                // An Exception fails the source as thrown; any other Throwable, such as an Error,
                // is wrapped in RuntimeException before being set on the source.
                try {
                    source.setResult(((Callable) this.payload).call());
                } catch (Exception e) {
                    source.setException(e);
                } catch (Throwable e) {
                    source.setException(new RuntimeException(e));
                }
                return;
            }
        }
    }

    @Override
    public final String toString() {
        switch (this.taskId) {
            // For id 5 the text is built by appending a ChainNode holding the handler after
            // helper.d and moving d to that node before calling helper.toString.
            case 5: {
                com.google.android.gms.internal.play_billing.o_2 helper = new com.google.android.gms.internal.play_billing.o_2(IpcTask.class
                        .getSimpleName());
                OverrideTimeoutHandler handler = (OverrideTimeoutHandler) this.payload;
                ChainNode node = new ChainNode();
                helper.d.next = node;
                helper.d = node;
                node.value = handler;
                return helper.toString();
            }
            default:
                return super.toString();
        }
    }

    /**
     * General constructor; target and payload must match the types the chosen taskId casts them to
     * in run, or a ClassCastException follows.
     */
    public IpcTask(Object target, int taskId, Object payload) {
        this.taskId = taskId;
        this.target = target;
        this.payload = payload;
    }
}
