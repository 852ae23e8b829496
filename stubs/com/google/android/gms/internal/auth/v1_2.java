// Stand-in for a minified protobuf exception thrown on invalid UTF-8 input.
package com.google.android.gms.internal.auth;

import java.io.IOException;

public class v1_2 extends IOException {
    public v1_2(String message) {
        super(message);
    }

    public static v1_2 a() {
        return new v1_2("Protocol message had invalid UTF-8.");
    }
}
