// Stand-in for the WebView plugin's JavaScript channel: a named channel of its API.
package a9;

public class b0_2 {
    public final String a;
    public final c0_2 b;

    public b0_2(String a, c0_2 b) {
        this.a = a;
        this.b = b;
    }
}
