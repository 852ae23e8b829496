/*
 * Lets a thread wait on a CountDownLatch for a task: handleIntent counts down once per call,
 * without checking for success, failure or cancellation.
 */
package callbacks;

import java.util.concurrent.CountDownLatch;

import tasks.Continuation;
import tasks.TaskListener;

/** Counts the latch down once the task ends, whatever the outcome. */
public final class CountDownListener implements TaskListener {
    private final CountDownLatch latch;

    public CountDownListener(CountDownLatch latch) {
        this.latch = latch;
    }

    @Override
    public void handleIntent(Continuation<?> task) {
        latch.countDown();
    }
}
