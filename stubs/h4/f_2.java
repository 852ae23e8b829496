// Stand-in for the task library's OnSuccessListener.
package h4;

public interface f_2<T> {
    void d(T value);
}
