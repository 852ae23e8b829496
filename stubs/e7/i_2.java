// Stand-in for Gson's ObjectConstructor: makes an empty instance to deserialise into.
package e7;

public interface i_2<T> {
    T g();
}
