// Stand-in for the WebView plugin's WebChromeClient API.
package a9;

public class b1_2 {
}
