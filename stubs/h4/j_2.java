// Stand-in for the task library's TaskCompletionSource: a tasks.TaskSource with try-set-result.
package h4;

import tasks.TaskSource;

public class j_2<T> extends TaskSource<T> {
    /** Completes the task with value unless it has ended already; false if it had. */
    public boolean d(T value) {
        return complete(value, null, false);
    }
}
