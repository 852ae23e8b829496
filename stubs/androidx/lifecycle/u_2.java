// Stand-in for a minified lifecycle Observer: a(value) is its onChanged.
package androidx.lifecycle;

public interface u_2<T> extends Observer<T> {
    void a(T value);

    @Override
    default void onChanged(T value) {
        a(value);
    }
}
