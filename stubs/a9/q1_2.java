// Stand-in for the WebView plugin's WebViewClient API.
package a9;

public class q1_2 extends k_2 {
    public q1_2(n_2 a) {
        super(a);
    }
}
