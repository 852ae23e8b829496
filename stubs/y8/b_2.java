// Stand-in for the legacy shared preferences plugin's channel messages: its API and the error list.
package y8;

import java.util.ArrayList;

import urllauncher.LaunchMessages;

public final class b_2 {
    private b_2() {
    }

    /** SharedPreferencesApi. */
    public interface c_2 {
    }

    public static ArrayList<Object> a(Throwable exception) {
        return LaunchMessages.wrapError(exception);
    }
}
