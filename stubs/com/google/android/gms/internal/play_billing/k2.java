// Stand-in for the billing library's logging helper and its bundle of client version details.
package com.google.android.gms.internal.play_billing;

import android.os.Bundle;
import android.util.Log;

public final class k2 {
    /** Longest message written as one log line; longer ones are split. */
    public static final int a = 4000;

    private k2() {
    }

    /** Puts the billing client's version name and code into a request bundle. */
    public static void b(Bundle bundle, String version, long versionCode) {
        bundle.putString("libraryVersion", version);
        bundle.putLong("libraryVersionCode", versionCode);
    }

    /** Logs a warning. */
    public static void f(String tag, String message) {
        int start = 0;
        do {
            Log.w(tag, message.substring(start, Math.min(message.length(), start + a)));
            start += a;
        } while (start < message.length());
    }

    /** Logs a warning with its throwable, which may be null. */
    public static void g(String tag, String message, Throwable error) {
        Log.w(tag, message, error);
    }
}
