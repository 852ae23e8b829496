// Stand-in for the billing library's array-backed immutable list.
package com.google.android.gms.internal.play_billing;

public final class r0_2<E> extends u0_2<E> {
    private final Object[] values;

    r0_2(Object[] values) {
        this.values = values;
    }

    @Override
    @SuppressWarnings("unchecked")
    public E get(int index) {
        if (index < 0 || index >= values.length) {
            throw new IndexOutOfBoundsException("Index: " + index + ", size: " + values.length);
        }
        return (E) values[index];
    }

    @Override
    public int size() {
        return values.length;
    }
}
