/*
 * Fields are public and mutable; callers link the nodes by setting next.
 */
package billing;

/** One value in a singly linked chain. */
public final class ChainNode {
    public ChainNode next;
    public Object value;
}
