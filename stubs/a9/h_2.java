// Stand-in for the WebView plugin's error list (Kotlin-pigeon order).
package a9;

import android.util.Log;

import java.util.Arrays;
import java.util.List;

import urllauncher.LaunchMessages;

public final class h_2 {
    private h_2() {
    }

    /** [code, message, details], or [class name, toString, cause and stack trace]. */
    public static List<Object> f(Throwable exception) {
        if (exception instanceof LaunchMessages.FlutterError) {
            LaunchMessages.FlutterError error = (LaunchMessages.FlutterError) exception;
            return Arrays.asList(error.code, error.getMessage(), error.details);
        }
        return Arrays.asList(exception.getClass().getSimpleName(), exception.toString(),
                "Cause: " + exception.getCause() + ", Stacktrace: " + Log.getStackTraceString(exception));
    }
}
