package lifecycle;

import android.os.Bundle;

import com.google.android.gms.common.api.internal.LifecycleCallback;

import java.util.ArrayList;
import java.util.List;

import billing.MultiTaskRunnable;

/**
 * Passes its owner's lifecycle stages to the callbacks added to it. A callback added late is first
 * caught up with the stages reached so far. All calls come on the main thread.
 */
public final class LifecycleHost {
    /** Key of the callbacks' own saved state inside the owner's. */
    public static final String KEY = "ConnectionlessLifecycleHelper";

    /** 0 none yet, 1 created, 2 started, 3 resumed, 4 stopped. */
    public int stage;
    public Bundle savedState;
    private final List<LifecycleCallback> callbacks = new ArrayList<>();

    public void addCallback(LifecycleCallback callback) {
        new MultiTaskRunnable(this, callback).run();
        callbacks.add(callback);
    }

    public void onCreate(Bundle savedState) {
        this.stage = 1;
        this.savedState = savedState;
        for (LifecycleCallback callback : callbacks) {
            callback.c(savedState != null ? savedState.getBundle(KEY) : null);
        }
    }

    public void onStart() {
        this.stage = 2;
        for (LifecycleCallback callback : callbacks) {
            callback.f();
        }
    }

    public void onResume() {
        this.stage = 3;
        for (LifecycleCallback callback : callbacks) {
            callback.d();
        }
    }

    public void onStop() {
        this.stage = 4;
        for (LifecycleCallback callback : callbacks) {
            callback.g();
        }
    }
}
