/*
 * Serves both sides of a continuation that returns a task. As a TaskListener it hands the finished
 * upstream task to DispatchTask. As a success, failure and cancel listener it forwards the outcome
 * of the downstream task into source. Each completer owns one fresh source, which its creator
 * returns.
 */
package tasks;

import billing.DispatchTask;

/**
 * Runs a continuation that returns a task (kind 3: TaskTransform on the finished task, kind 4:
 * SuccessTransform on its result), then completes source as that task ends.
 */
public final class TaskCompleter implements TaskListener, SuccessListener, FailureListener, CanceledListener {
    public final Object continuation;
    public final TaskSource source = new TaskSource();
    private final int kind;

    public TaskCompleter(Object continuation, int kind) {
        this.continuation = continuation;
        this.kind = kind;
    }

    @Override
    public void handleIntent(Continuation<?> task) {
        new DispatchTask(this, task, kind).run();
    }

    @Override
    public void onSuccess(Object result) {
        // Throws IllegalStateException if source has already been settled; onCanceled doesn't.
        source.setResult(result);
    }

    @Override
    public void onFailure(Exception error) {
        source.setException(error);
    }

    @Override
    public void onCanceled() {
        source.cancel();
    }
}
