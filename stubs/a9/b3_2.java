// Stand-in for the WebView plugin's WebViewPoint.
package a9;

public class b3_2 {
    public final long a;
    public final long b;

    public b3_2(long a, long b) {
        this.a = a;
        this.b = b;
    }
}
