// Stand-in for the billing library's service handle type.
package com.google.android.gms.internal.play_billing;

public interface y8_2 {
}
