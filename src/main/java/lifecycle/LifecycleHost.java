/*
 * Tracks its owner's lifecycle stage and saved state; addCallback runs a MultiTaskRunnable at once
 * on the calling thread, without posting it, to catch the callback up.
 */
package lifecycle;

import android.os.Bundle;

import com.google.android.gms.common.api.internal.LifecycleCallback;

import billing.MultiTaskRunnable;

/** Its owner's lifecycle stage and saved state, which a callback added late is caught up with. */
public final class LifecycleHost {
    /** 0 none yet, 1 created, 2 started, 3 resumed, 4 stopped. */
    public int stage;
    public Bundle savedState;

    public void addCallback(LifecycleCallback callback) {
        new MultiTaskRunnable(this, callback).run();
    }
}
