// Stand-in for the billing library's toString helper: a class name and a chain of values.
package com.google.android.gms.internal.play_billing;

import billing.ChainNode;

public final class o_2 {
    private final String className;
    private final ChainNode head = new ChainNode();
    /** The last node of the chain; callers link a new node after it and move d to it. */
    public ChainNode d = head;

    public o_2(String className) {
        this.className = className;
    }

    /** className{v1, v2, ...}. */
    @Override
    public String toString() {
        StringBuilder out = new StringBuilder(className).append('{');
        String separator = "";
        for (ChainNode node = head.next; node != null; node = node.next) {
            out.append(separator).append(node.value);
            separator = ", ";
        }
        return out.append('}').toString();
    }
}
