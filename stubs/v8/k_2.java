// Stand-in for the image picker's channel reply: the same Java-pigeon reply as r8.b_2.
package v8;

import java.util.ArrayList;

public class k_2 extends r8.b_2 implements j_2.i_2 {
    public k_2(ArrayList<Object> wrapped, n8.a_2<Object> reply) {
        super(wrapped, reply);
    }
}
