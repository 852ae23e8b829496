// Stand-in for the services library's lifecycle callback: each stage hook does nothing unless overridden.
package com.google.android.gms.common.api.internal;

import android.os.Bundle;

public abstract class LifecycleCallback {
    /** Created, with the callback's saved state (or null). */
    public void c(Bundle savedState) {
    }

    /** Started. */
    public void f() {
    }

    /** Resumed. */
    public void d() {
    }

    /** Stopped. */
    public void g() {
    }
}
