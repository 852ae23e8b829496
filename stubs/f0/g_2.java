// Stand-in for a Firebase core runnable, the same as i6.g_2.
package f0;

public class g_2 extends i6.g_2 {
    public g_2(r8.a_2 plugin, int kind, h4.j_2<Object> source) {
        super(plugin, kind, source);
    }
}
