// Stand-in for the billing library's immutable list.
package com.google.android.gms.internal.play_billing;

import java.util.AbstractList;
import java.util.Collection;

public abstract class u0_2<E> extends AbstractList<E> {
    /** The empty list. */
    public static final r0_2 g = new r0_2(new Object[0]);

    u0_2() {
    }

    /** An immutable copy of values, in their order. */
    public static u0_2 z(Collection<?> values) {
        return new r0_2(values.toArray());
    }
}
