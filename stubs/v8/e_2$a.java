// Stand-in for the image picker delegate's permission manager over its activity.
package v8;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.Arrays;

public final class e_2$a implements e_2.c_2 {
    public final Activity val$a;

    public e_2$a(Activity activity) {
        val$a = activity;
    }

    /** From API 23, an app that declares CAMERA must hold it to start the camera. */
    @Override
    public boolean a() {
        if (Build.VERSION.SDK_INT < 23) {
            return false;
        }
        try {
            String[] declared = val$a.getPackageManager()
                    .getPackageInfo(val$a.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
            return declared != null && Arrays.asList(declared).contains(Manifest.permission.CAMERA);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
