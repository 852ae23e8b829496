/*
 * Persists pending topic operations across restarts as one comma-joined preference string. The
 * queue is loaded once at construction and isn't thread-safe, so callers lock the store around
 * each call, as TopicsSubscriber does.
 */
package topics

import android.content.SharedPreferences

/** The topic operations still to sync, kept in SharedPreferences so they survive a restart. Lock it to use the queue. */
class TopicsStore(preferences: SharedPreferences) {
    val queue = PersistedQueue(preferences, "topic_operation_queue")

    /** A queue of strings without commas, saved as one comma-separated preference on each change. */
    class PersistedQueue(private val preferences: SharedPreferences, private val key: String) {
        // An absent key reads as an empty string, whose single empty piece the filter drops; e.g.
        // S!a,U!b loads two items.
        private val items = ArrayDeque(preferences.getString(key, "")!!.split(',').filter { it.isNotEmpty() })

        fun add(item: String): Boolean {
            items.addLast(item)
            save()
            return true
        }

        fun peek(): String? = items.firstOrNull()

        fun remove(item: String): Boolean {
            // Removes the first equal item and saves only if one was found.
            val removed = items.remove(item)
            if (removed) {
                save()
            }
            return removed
        }

        private fun save() {
            // apply updates the preference in memory at once and writes it to disk in the
            // background.
            preferences.edit().putString(key, items.joinToString(",")).apply()
        }
    }
}
