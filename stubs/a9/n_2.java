// Stand-in for the WebView plugin's generated API registrar: the instance manager.
package a9;

public class n_2 {
    public final g_2 b = new g_2();
}
