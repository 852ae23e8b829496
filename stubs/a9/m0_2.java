// Stand-in for the WebView plugin's CookieManager API.
package a9;

public class m0_2 {
}
