// Stand-in for the WebView plugin's WebChromeClient API and its client.
package a9;

import android.webkit.WebChromeClient;

public class d2_2 extends b1_2 {
    /** The client, with the synchronous return values set for its callbacks. */
    public static class b_2 extends WebChromeClient {
        public boolean c;
        public boolean d;
        public boolean e;
    }
}
