// Stand-in for the WebView plugin's FlutterAssetManager API.
package a9;

public class p0_2 {
}
