// Stand-in for the WebView plugin's FlutterAssetManager API.
package a9;

public class v extends k_2 {
    public v(n_2 a) {
        super(a);
    }
}
