// Stand-in for the WebView plugin's WebViewClient API and the clients it makes.
package a9;

import android.webkit.WebViewClient;

public class t2_2 extends q1_2 {
    public t2_2(n_2 a) {
        super(a);
    }

    /** The client before API 24. */
    public static class a_2 extends WebViewClient {
        public final t2_2 a;

        public a_2(t2_2 a) {
            this.a = a;
        }
    }

    /** The client from API 24. */
    public static class b_2 extends a_2 {
        public b_2(t2_2 a) {
            super(a);
        }
    }
}
