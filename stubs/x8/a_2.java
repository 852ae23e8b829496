// Stand-in for the path provider plugin's channel messages: its API and the error list.
package x8;

import java.util.ArrayList;

import urllauncher.LaunchMessages;

public final class a_2 {
    private a_2() {
    }

    /** PathProviderApi. */
    public interface b_2 {
    }

    public static ArrayList<Object> a(Throwable exception) {
        return LaunchMessages.wrapError(exception);
    }
}
