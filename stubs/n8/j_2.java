// Stand-in for the UI engine's MethodChannel: calls a method on the other side.
package n8;

public interface j_2 {
    /** invokeMethod: callback, when not null, receives the answer. */
    void a(String method, Object arguments, a_2<Object> callback);
}
