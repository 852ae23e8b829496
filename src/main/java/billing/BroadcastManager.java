/*
 * Volatile, so a listener set on one thread is seen by all threads.
 */
package billing;

import listeners.UpdatesListener;

/** Holds the listener that purchases updates go to; null until one is set. */
public final class BroadcastManager {
    public volatile UpdatesListener listener;
}
