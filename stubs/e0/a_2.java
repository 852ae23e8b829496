// Stand-in for androidx.core's ContextCompat: the permission check.
package e0;

import android.content.Context;
import android.os.Process;

public final class a_2 {
    private a_2() {
    }

    /** 0 if this process holds permission. */
    public static int a(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
