// Stand-in for another image picker channel reply, the same as v8.k_2.
package v8;

import java.util.ArrayList;

public class l_2 extends k_2 {
    public l_2(ArrayList<Object> wrapped, n8.a_2<Object> reply) {
        super(wrapped, reply);
    }
}
