// Stand-in for a Firebase core runnable, the same as o7.o_2.
package i6;

public class e_2 extends o7.o_2 {
    public e_2(String appName, Boolean enabled, h4.j_2<Object> source, int kind) {
        super(appName, enabled, source, kind);
    }
}
