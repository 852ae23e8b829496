// Stand-in for the billing library's holder of the shared empty list.
package com.google.android.gms.internal.play_billing;

public final class n1_2 {
    public static final u0_2 j = u0_2.g;

    private n1_2() {
    }
}
