// Stand-in for the WebView plugin's ClientCertRequest API.
package a9;

public class j0_2 {
}
