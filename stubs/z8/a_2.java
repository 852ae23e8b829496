// Stand-in for the URL launcher plugin's channel messages: its API, the launch options and the error list.
package z8;

import java.util.ArrayList;
import java.util.Map;

import urllauncher.LaunchMessages;

public final class a_2 {
    private a_2() {
    }

    /** UrlLauncherApi. */
    public interface d_2 extends LaunchMessages.Api {
    }

    /** WebViewOptions: JavaScript, DOM storage, request headers. */
    public static final class e_2 {
        public final boolean a;
        public final boolean b;
        public final Map<String, String> c;

        public e_2(boolean a, boolean b, Map<String, String> c) {
            this.a = a;
            this.b = b;
            this.c = c;
        }
    }

    /** BrowserOptions: whether the custom tab shows the page title. */
    public static final class a_3 {
        public final boolean a;

        public a_3(boolean a) {
            this.a = a;
        }
    }

    public static ArrayList<Object> a(Throwable exception) {
        return LaunchMessages.wrapError(exception);
    }
}
