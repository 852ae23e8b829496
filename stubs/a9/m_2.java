// Stand-in for the WebView plugin's CookieManager API.
package a9;

public class m_2 extends k_2 {
    public m_2(n_2 a) {
        super(a);
    }
}
