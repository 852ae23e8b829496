// Stand-in for the WebView plugin's FlutterAssetManager: the app's assets.
package a9;

import android.content.res.AssetManager;

public class u_2 {
    public final AssetManager a;

    public u_2(AssetManager a) {
        this.a = a;
    }
}
