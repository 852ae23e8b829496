// Stand-in for another Firebase core channel reply, the same as r8.b_2.
package r8;

import java.util.ArrayList;

public class g_2 extends b_2 {
    public g_2(ArrayList<Object> wrapped, n8.a_2<Object> reply) {
        super(wrapped, reply);
    }
}
