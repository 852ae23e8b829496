/*
 * Implements the task state machine. The first of cancel, setResult or setException wins, and
 * later ones are refused. Listeners registered before completion wait in a list that complete
 * drains once; ones registered afterwards run immediately on the caller's thread, and each only
 * hands its work to its own executor. Every continuation helper builds on addListener, wrapping a
 * TaskBinding, TaskHolder or TaskCompleter that decides what to run for the outcome.
 */
package tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;

/** A task completed from outside, once: with a result, an exception, or by cancelling it. */
public class SettableTask<T> extends Continuation<T> {
    /**
     * Guards every state field; listener code runs outside it.
     */
    private final Object lock = new Object();
    private boolean complete;
    private boolean canceled;
    private T result;
    private Exception exception;
    /**
     * Actions queued until completion; complete takes the list and sets this to null, after which
     * whenComplete no longer touches it.
     */
    private List<Runnable> waiting = new ArrayList<>();

    /**
     * Returns false instead of throwing when the task has already ended.
     */
    public boolean cancel() {
        return complete(null, null, true);
    }

    /**
     * Throws once the task has ended, so a task can be settled only once.
     */
    public void setResult(Object value) {
        if (!complete(value, null, false)) {
            throw new IllegalStateException("Task is already complete");
        }
    }

    public void setException(Exception error) {
        if (!complete(null, error, false)) {
            throw new IllegalStateException("Task is already complete");
        }
    }

    /** Ends the task unless it has ended already, then runs what waited for it; false if it had. */
    @SuppressWarnings("unchecked")
    protected boolean complete(Object value, Exception error, boolean cancel) {
        List<Runnable> ready;
        synchronized (lock) {
            if (complete) {
                return false;
            }
            // The flag, the outcome and the list swap change together under the lock, so readers
            // never see a half-set outcome.
            complete = true;
            canceled = cancel;
            result = (T) value;
            exception = error;
            ready = waiting;
            waiting = null;
        }
        // Runs outside the lock, in registration order, on the completing thread.
        for (Runnable action : ready) {
            action.run();
        }
        return true;
    }

    /**
     * Queues the action until completion, or runs it at once on the calling thread if the task has
     * already ended.
     */
    private Continuation<T> whenComplete(Runnable action) {
        synchronized (lock) {
            // Checked under the lock, so an action can't be added after complete has taken the
            // list and then be lost.
            if (!complete) {
                waiting.add(action);
                return this;
            }
        }
        action.run();
        return this;
    }

    /** Runs listener on executor with this task once it ends, whatever the outcome. */
    public Continuation<T> addListener(Executor executor, TaskListener listener) {
        // The listener receives the task itself whatever the outcome; the wrapper decides what to
        // do with it.
        return whenComplete(() -> executor.execute(() -> listener.handleIntent(this)));
    }

    @Override
    public Continuation<T> addCanceledListener(Executor executor, CanceledListener listener) {
        return whenComplete(() -> {
            // Reached only after completion, when canceled no longer changes; for any other
            // outcome the listener is never called.
            if (canceled) {
                executor.execute(listener::onCanceled);
            }
        });
    }

    @Override
    public Continuation<T> addFailureListener(Executor executor, FailureListener listener) {
        // TaskHolder passes the task on only when it holds an exception, so a canceled task never
        // reaches this listener.
        return addListener(executor, new TaskHolder(listener));
    }

    @Override
    public Continuation<T> addSuccessListener(Executor executor, SuccessListener listener) {
        // A kind 4 binding with a fresh lock object; it runs only for a successful task.
        return addListener(executor, new TaskBinding(new Object(), listener, 4));
    }

    /** The returned task completes with what function makes of this task once it ends. */
    public TaskSource continueWith(Executor executor, TaskFunction function) {
        // A fresh task per call, so several continuations of one task stay independent.
        TaskSource next = new TaskSource();
        addListener(executor, new TaskBinding(function, next, 3));
        return next;
    }

    /** The task that continuation returns, given this task once it ends, completes the returned task. */
    public TaskSource continueWithTask(Executor executor, TaskTransform continuation) {
        // Kind 3: the continuation sees the finished task whatever its outcome.
        TaskCompleter completer = new TaskCompleter(continuation, 3);
        addListener(executor, completer);
        return completer.source;
    }

    /**
     * The task that continuation returns, given this task's result, completes the returned task; a
     * failed or canceled task fails or cancels it without calling continuation.
     */
    public TaskSource onSuccessTask(Executor executor, SuccessTransform continuation) {
        // Kind 4: only a successful task's result reaches the continuation.
        TaskCompleter completer = new TaskCompleter(continuation, 4);
        addListener(executor, completer);
        return completer.source;
    }

    @Override
    public boolean isCanceled() {
        synchronized (lock) {
            return canceled;
        }
    }

    @Override
    public boolean isSuccessful() {
        synchronized (lock) {
            // A task that hasn't ended is not successful.
            return complete && !canceled && exception == null;
        }
    }

    @Override
    public T getResult() {
        synchronized (lock) {
            // The checks run in this order: an unfinished task throws IllegalStateException, a
            // canceled one CancellationException, and a failed one rethrows its exception wrapped.
            if (!complete) {
                throw new IllegalStateException("Task is not yet complete");
            }
            if (canceled) {
                throw new CancellationException("Task is already canceled.");
            }
            if (exception != null) {
                throw new ContinuationException(exception);
            }
            return result;
        }
    }

    @Override
    public Exception getException() {
        synchronized (lock) {
            // Null before completion, after success and after cancellation.
            return exception;
        }
    }
}
