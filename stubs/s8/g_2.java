// Stand-in for the Firebase messaging plugin: its method channel to the UI engine.
package s8;

public class g_2 {
    public n8.j_2 d;
}
