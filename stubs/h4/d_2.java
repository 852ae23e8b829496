// Stand-in for the task library's OnCompleteListener; it listens as a tasks.TaskListener.
package h4;

import tasks.Continuation;
import tasks.TaskListener;

public interface d_2<T> extends TaskListener {
    void h(i_2<T> task);

    @Override
    @SuppressWarnings("unchecked")
    default void handleIntent(Continuation<?> task) {
        h((i_2<T>) task);
    }
}
