/*
 * Reads the auto-init flag while holding the autoInit object's monitor, initializing it first.
 * When the flag is null, it falls back to the app-wide data collection default.
 */
package unnamed

import com.google.firebase.messaging.FirebaseMessaging

/** Whether messaging auto-init is on: the explicit setting, else the app's data collection default. */
class AutoInitEnabledApi(private val messaging: FirebaseMessaging) : EnabledApi {
    override fun isEnabled(): Boolean {
        val autoInit = messaging.autoInit
        synchronized(autoInit) {
            autoInit.initialize()
            return autoInit.autoInitEnabled ?: messaging.firebaseApp.isDataCollectionDefaultEnabled()
        }
    }
}
