/*
 * Drains the persistent topic queue on the executor. sync loops over the queue: it peeks the head,
 * sends it, removes it and settles the oldest task enqueued under that serialized operation. The
 * syncing flag, guarded by this object's monitor, keeps at most one loop running. The flag is
 * cleared in the same locked step that finds the queue empty, so an item queued before
 * syncIfNecessary is called is not missed.
 */
package topics

import java.util.concurrent.Executor
import tasks.TaskSource

/**
 * Syncs the queued topic operations with the messaging back end, one at a time and in order, and
 * completes the tasks waiting for each.
 */
class TopicsSubscriber(val store: TopicsStore, private val executor: Executor, private val backend: Backend) {
    /** The messaging back end's topic call, e.g. ("S", "news"); throws if it fails. */
    fun interface Backend {
        fun send(operation: String, topic: String)
    }

    /** The tasks waiting for each serialized operation; lock it to use it. */
    val pending = HashMap<String, ArrayDeque<TaskSource<Any?>>>()
    /**
     * Guarded by this object's monitor; true from syncIfNecessary until the loop finds the queue
     * empty.
     */
    private var syncing = false

    /** Completes source once the sync has sent operation. */
    fun enqueue(operation: TopicOperation, source: TaskSource<Any?>) {
        synchronized(pending) {
            // Several tasks may wait on the same serialized operation; each sync of it settles the
            // oldest one.
            pending.getOrPut(operation.serialized) { ArrayDeque() }.addLast(source)
        }
    }

    /** Starts a sync on the executor unless one runs. */
    @Synchronized
    fun syncIfNecessary() {
        if (!syncing) {
            syncing = true
            executor.execute { sync() }
        }
    }

    private fun sync() {
        while (true) {
            // The lock order is this, then store; the empty check and the flag reset happen
            // together.
            val next = synchronized(this) {
                val head = synchronized(store) { store.queue.peek() }
                if (head == null) {
                    syncing = false
                }
                head
            } ?: return
            val error = try {
                // The limit of 2 keeps any later '!' inside the topic. A string without '!' makes
                // parts[1] throw, and the catch records that as the failure.
                val parts = next.split('!', limit = 2)
                backend.send(parts[0], parts[1])
                null
            } catch (e: Exception) {
                e
            }
            // Removed even when send failed, so this loop moves on rather than resending. Removing
            // the first equal item drops the head that was peeked.
            synchronized(store) {
                store.queue.remove(next)
            }
            val source = synchronized(pending) {
                val waiting = pending[next]
                val first = waiting?.removeFirstOrNull()
                // Empty deques are dropped so that the map holds only keys with waiting tasks.
                if (waiting != null && waiting.isEmpty()) {
                    pending.remove(next)
                }
                first
            }
            // Settled outside every lock; when no task is waiting, the outcome is dropped.
            if (error == null) {
                source?.setResult(null)
            } else {
                source?.setException(error)
            }
        }
    }
}
