// Stand-in for the sign-in plugin: its delegate's pending operation and how it ends.
package u8;

import urllauncher.LaunchMessages;

public final class b_2 {
    private b_2() {
    }

    /** VoidResult: a() on success, b(error) on failure. */
    public interface d_2 {
        void a();

        void b(Throwable error);
    }

    /** The pending operation and its result. */
    public static final class c_2 {
        public final d_2 c;

        public c_2(d_2 c) {
            this.c = c;
        }
    }

    public static class a_2 {
        /** The pending operation, or null. */
        public c_2 h;

        /** Fails the pending operation; h stays set. */
        public void b(String code, String message) {
            h.c.b(new LaunchMessages.FlutterError(code, message, null));
        }
    }
}
