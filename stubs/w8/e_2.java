// Stand-in for the billing plugin's channel messages: the billing result and its callback.
package w8;

public final class e_2 {
    private e_2() {
    }

    public enum b0_2 {
        SERVICE_TIMEOUT(-3), FEATURE_NOT_SUPPORTED(-2), SERVICE_DISCONNECTED(-1), OK(0), USER_CANCELED(1),
        SERVICE_UNAVAILABLE(2), BILLING_UNAVAILABLE(3), ITEM_UNAVAILABLE(4), DEVELOPER_ERROR(5), ERROR(6),
        ITEM_ALREADY_OWNED(7), ITEM_NOT_OWNED(8), NETWORK_ERROR(12);

        public final int code;

        b0_2(int code) {
            this.code = code;
        }
    }

    /** PlatformBillingResult: the response and its debug message. */
    public static final class c0_2 {
        public final b0_2 a;
        public final String b;

        public c0_2(b0_2 a, String b) {
            this.a = a;
            this.b = b;
        }
    }

    /** Result: a(result) on success. */
    public interface f0_2 {
        void a(c0_2 result);
    }
}
