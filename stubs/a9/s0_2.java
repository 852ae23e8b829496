// Stand-in for the WebView plugin's HttpAuthHandler API.
package a9;

public class s0_2 {
}
