/*
 * Runnable that runs one of several bodies chosen by taskId, casting target and payload to the
 * types that body expects. Ids 0 and 1 hand the d_2.l result to a listener or callback through the
 * BillingClient in target. Id 3 and every other id treat payload as a TaskCompleter: they run its
 * continuation against the Continuation in target, then subscribe the completer to the task that
 * continuation returns so its outcome is relayed. The two constructors differ in argument order
 * and in which type is stored as target.
 */
package billing;

import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;

import callbacks.ResultCallback;
import tasks.Continuation;
import tasks.ContinuationException;
import tasks.SuccessTransform;
import tasks.TaskCompleter;
import tasks.TaskExecutors;
import tasks.TaskSource;
import tasks.TaskTransform;
import unnamed.ResultListener;

public final class DispatchTask implements Runnable {
    /**
     * Selects the branch in run; ids 0, 1 and 3 have their own cases and any other id, including
     * 2, reaches the default.
     */
    public final int taskId;
    public final Object payload;
    public final Object target;

    /**
     * Stores a Continuation as target, as id 3 and the default expect; ids 0 and 1 would fail
     * their BillingClient cast on this target.
     */
    public DispatchTask(Object payload, Continuation continuation, int taskId) {
        this.taskId = taskId;
        this.payload = payload;
        this.target = continuation;
    }

    @Override
    public final void run() {
        switch (taskId) {
            case 0: {
                BillingClient client = (BillingClient) target;
                ResultListener listener = (ResultListener) payload;
                client.notifyListenerFailure(listener, com.android.billingclient.api.d_2.l, 24, null);
                return;
            }
            case 1: {
                BillingClient client = (BillingClient) target;
                ResultCallback callback = (ResultCallback) payload;
                com.android.billingclient.api.a_2 result = com.android.billingclient.api.d_2.l;
                // The result is logged before the callback receives it, and the callback gets null
                // as its second argument.
                client.logResponse(24, BillingClient.OP_BILLING_CONFIG, result);
                callback.onResult(result, null);
                return;
            }
            case 3: {
                // Runs the continuation on the finished task and forwards the task it returns
                TaskCompleter completer = (TaskCompleter) payload;
                Continuation next;
                try {
                    next = (Continuation) ((TaskTransform) completer.continuation).then((Continuation) target);
                } catch (ContinuationException e) {
                    // A ContinuationException is unwrapped so the source fails with its cause when
                    // that cause is an Exception; an Error or a null cause leaves the wrapper
                    // itself as the failure.
                    if (e.getCause() instanceof Exception) {
                        completer.source.setException((Exception) e.getCause());
                    } else {
                        completer.source.setException(e);
                    }
                    return;
                } catch (Exception e) {
                    completer.source.setException(e);
                    return;
                }
                if (next == null) {
                    // A continuation that returns null instead of a task fails the completer with
                    // NullPointerException rather than leaving it pending.
                    completer.onFailure(new NullPointerException("Continuation returned null"));
                } else {
                    Executor executor = TaskExecutors.direct;
                    // Registering for all three outcomes means the completer hears whether the
                    // returned task is canceled, fails or succeeds.
                    next.addCanceledListener(executor, completer);
                    next.addFailureListener(executor, completer);
                    next.addSuccessListener(executor, completer);
                }
                return;
            }
            default: {
                // Runs the success continuation with the task's result and forwards the task it returns
                TaskCompleter completer = (TaskCompleter) payload;
                TaskSource next;
                try {
                    next = ((SuccessTransform) completer.continuation).apply(((Continuation) target).getResult());
                } catch (ContinuationException e) {
                    if (e.getCause() instanceof Exception) {
                        completer.onFailure((Exception) e.getCause());
                    } else {
                        completer.onFailure(e);
                    }
                    return;
                } catch (CancellationException e) {
                    completer.onCanceled();
                    return;
                } catch (Exception e) {
                    completer.onFailure(e);
                    return;
                }
                if (next != null) {
                    Executor executor = TaskExecutors.direct;
                    next.addCanceledListener(executor, completer);
                    next.addFailureListener(executor, completer);
                    next.addSuccessListener(executor, completer);
                    return;
                }
                completer.onFailure(new NullPointerException("Continuation returned null"));
                return;
            }
        }
    }

    public DispatchTask(BillingClient client, int taskId, Object payload) {
        this.taskId = taskId;
        this.target = client;
        this.payload = payload;
    }
}
