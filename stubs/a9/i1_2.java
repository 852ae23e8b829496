// Stand-in for the WebView plugin's WebStorage API.
package a9;

public class i1_2 extends k_2 {
    public i1_2(n_2 a) {
        super(a);
    }
}
