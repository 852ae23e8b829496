// Stand-in for the path provider plugin: the application context it answers from.
package x8;

import android.content.Context;

public class d_2 implements a_2.b_2 {
    public Context c;

    public d_2(Context c) {
        this.c = c;
    }
}
