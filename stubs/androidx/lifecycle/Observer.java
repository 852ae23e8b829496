// Stand-in for androidx.lifecycle's Observer (the livedata artifact, not a dependency here).
package androidx.lifecycle;

public interface Observer<T> {
    void onChanged(T value);
}
