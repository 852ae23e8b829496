// Stand-in for androidx.core's ActivityCompat: the permission request.
package d0;

import android.app.Activity;
import android.os.Build;

public final class a_2 {
    private a_2() {
    }

    /** Asks the user from API 23; before, permissions are granted at install. */
    public static void d(Activity activity, String[] permissions, int requestCode) {
        // Below API 23 nothing answers here, unlike ActivityCompat, which posts the grant results
        // back to the activity.
        if (Build.VERSION.SDK_INT >= 23) {
            activity.requestPermissions(permissions, requestCode);
        }
    }
}
