// Stand-in for the path provider's path helper: the app's data directory.
package b9;

import android.content.Context;
import android.os.Build;

public final class a_2 {
    private a_2() {
    }

    public static String a(Context context) {
        return Build.VERSION.SDK_INT >= 24 ? context.getDataDir().getPath() : context.getApplicationInfo().dataDir;
    }
}
