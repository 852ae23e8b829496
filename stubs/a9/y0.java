// Stand-in for the WebView plugin's SslErrorHandler API.
package a9;

public class y0 {
}
