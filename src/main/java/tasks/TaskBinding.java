/*
 * Adapts the generic task-ended callback to the two binding kinds. handleIntent runs on the
 * listener's executor and passes this binding, the task and the kind to CallbackRunnable. The
 * fields are public and mutable, and CallbackRunnable receives this binding.
 */
package tasks;

import billing.CallbackRunnable;

/**
 * Binds a finished task to what follows it. Kind 3 (continueWith): handler is a TaskFunction whose
 * result completes the SettableTask target. Kind 4: handler is a lock under which the SuccessListener
 * target, unless set to null, gets a successful task's result.
 */
public final class TaskBinding implements TaskListener {
    public Object handler;
    public Object target;
    private final int kind;

    public TaskBinding(Object handler, Object target, int kind) {
        this.handler = handler;
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void handleIntent(Continuation<?> task) {
        // Kind 3 runs whatever the outcome, because a continueWith function also sees failed and
        // canceled tasks; kind 4 runs only on success.
        if (kind == 3 || task.isSuccessful()) {
            new CallbackRunnable(this, task, kind).run();
        }
    }
}
