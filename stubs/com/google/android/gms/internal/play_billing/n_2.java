// Stand-in for the billing library's base class of service call wrappers.
package com.google.android.gms.internal.play_billing;

public abstract class n_2 {
}
