// Stand-in for the WebView plugin's JavaScriptChannel API.
package a9;

public class c0_2 extends k_2 {
    public c0_2(n_2 a) {
        super(a);
    }
}
