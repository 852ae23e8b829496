/*
 * Defines the task contract that SettableTask implements: outcome queries plus listener
 * registration that returns the task for chaining. The three final one-letter methods satisfy
 * h4.i_2 by forwarding to isSuccessful, getResult and getException. Subclasses therefore implement
 * only the named methods.
 */
package tasks;

import java.util.concurrent.Executor;

/**
 * The task: the pending or finished outcome of one piece of work. Listeners run on their executor
 * once the task ends in their state, at once if it already has.
 */
public abstract class Continuation<T> implements h4.i_2<T> {
    public abstract boolean isCanceled();

    public abstract boolean isSuccessful();

    /** Throws ContinuationException if the task failed, CancellationException if it was canceled. */
    public abstract T getResult();

    /** The failure, or null unless the task failed. */
    public abstract Exception getException();

    public abstract Continuation<T> addCanceledListener(Executor executor, CanceledListener listener);

    public abstract Continuation<T> addFailureListener(Executor executor, FailureListener listener);

    public abstract Continuation<T> addSuccessListener(Executor executor, SuccessListener listener);

    @Override
    public final boolean k() {
        return isSuccessful();
    }

    @Override
    public final T g() {
        return getResult();
    }

    @Override
    public final Exception f() {
        return getException();
    }
}
