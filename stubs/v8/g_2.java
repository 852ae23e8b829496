// Stand-in for the image picker plugin: its delegate while an activity is attached.
package v8;

import android.app.Activity;

public class g_2 implements j_2.f_2 {
    private final e_2 delegate;

    /** activity: the foreground activity, or null. */
    public g_2(Activity activity) {
        delegate = activity == null ? null : new e_2(activity, new e_2$a(activity));
    }

    public e_2 a() {
        return delegate;
    }
}
