// Stand-in for the billing library's table of fixed billing results and its result factory.
package com.android.billingclient.api;

public final class d_2 {
    /** The service is not connected, or its binder died. */
    public static final a_2 k = new a_2(-1, "Service connection is disconnected.");

    /** The call took too long or was cancelled. */
    public static final a_2 l = new a_2(-3, "Timeout communicating with service.");

    /** The call failed with an unexpected exception. */
    public static final a_2 i = new a_2(6, "An internal error occurred.");

    /** The billing override lookup failed. */
    public static final a_2 E = new a_2(6, "An error occurred while looking up the billing override.");

    private d_2() {
    }

    public static a_2 a(String debugMessage, int responseCode) {
        return new a_2(responseCode, debugMessage);
    }
}
