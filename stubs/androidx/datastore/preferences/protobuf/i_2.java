// Stand-in for a minified protobuf helper that joins a message and a number.
package androidx.datastore.preferences.protobuf;

public final class i_2 {
    private i_2() {
    }

    public static String c(String prefix, int value) {
        return prefix + value;
    }
}
