// Stand-in for a minified list helper of the billing library: the one-element reply list.
package com.google.android.gms.internal.play_billing;

import java.util.Collections;
import java.util.List;

public final class z6_2 {
    private z6_2() {
    }

    public static List<Object> f(Object value) {
        return Collections.singletonList(value);
    }
}
