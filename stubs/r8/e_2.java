// Stand-in for the Firebase core plugin's channel messages: its two host APIs and the async result.
package r8;

public final class e_2 {
    private e_2() {
    }

    /** FirebaseAppHostApi. */
    public interface a_2 {
    }

    /** FirebaseCoreHostApi. */
    public interface b_2 {
    }

    /** Result: a(result) on success, b(error) on failure. */
    public interface g_2 {
        void a(Object result);

        void b(Throwable error);
    }
}
