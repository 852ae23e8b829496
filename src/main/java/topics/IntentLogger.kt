/*
 * Writes one debug log line under a fixed tag, containing the intent's string form.
 */
package topics

import android.content.Intent
import android.util.Log

object IntentLogger {
    /** Records that the work for intent has ended. */
    @JvmStatic
    fun log(intent: Intent) {
        Log.d("IntentLogger", "Finished $intent")
    }
}
