// Stand-in for the WebView plugin's error list (Kotlin-pigeon order).
package a9;

import java.util.List;

import unnamed.ErrorWrapper;

public final class h_2 {
    private h_2() {
    }

    /** [code, message, details], or [class name, toString, cause and stack trace]. */
    public static List<Object> f(Throwable exception) {
        return ErrorWrapper.wrap(exception);
    }
}
