// Stand-in for Firebase messaging's analytics: logs that a notification was received.
package y6;

import android.content.Intent;
import android.util.Log;

public final class q_2 {
    private q_2() {
    }

    public static void b(Intent intent) {
        // Logcat only here, with no analytics event logged.
        Log.d("FirebaseMessaging", "Notification received: " + intent.getStringExtra("google.message_id"));
    }
}
