// Stand-in for the WebView plugin's generated API base: the registrar it belongs to.
package a9;

public class k_2 {
    public final n_2 a;

    public k_2(n_2 a) {
        this.a = a;
    }
}
