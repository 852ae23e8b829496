// Stand-in for the billing library's base future that can report its failure without a get().
package com.google.android.gms.internal.play_billing;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public abstract class k3_2<V> implements Future<V> {
    /** The cause of a future that has failed, else null (also while it is still running). */
    public Throwable a() {
        if (!isDone() || isCancelled()) {
            return null;
        }
        try {
            get();
            return null;
        } catch (ExecutionException e) {
            return e.getCause();
        } catch (InterruptedException | CancellationException e) {
            return null;
        }
    }
}
