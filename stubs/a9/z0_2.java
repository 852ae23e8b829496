// Stand-in for the WebView plugin's View API.
package a9;

public class z0_2 {
}
