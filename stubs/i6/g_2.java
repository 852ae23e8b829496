// Stand-in for a Firebase core runnable: runs the plugin's initializeCore (kind 2) or optionsFromResource.
package i6;

public class g_2 implements Runnable {
    private final r8.a_2 plugin;
    private final int kind;
    private final h4.j_2<Object> source;

    public g_2(r8.a_2 plugin, int kind, h4.j_2<Object> source) {
        this.plugin = plugin;
        this.kind = kind;
        this.source = source;
    }

    @Override
    public void run() {
        try {
            source.setResult(kind == 2 ? plugin.c() : plugin.d());
        } catch (Exception e) {
            source.setException(e);
        }
    }
}
