// Stand-in for the WebView plugin's SslCertificate API.
package a9;

public class v0_2 {
}
