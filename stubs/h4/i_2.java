// Stand-in for the task library's minified Task interface; tasks.Continuation implements it.
package h4;

public interface i_2<T> {
    /** Whether the task succeeded. */
    boolean k();

    /** The result. */
    T g();

    /** The failure, or null. */
    Exception f();
}
