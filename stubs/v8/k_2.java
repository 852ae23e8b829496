// Stand-in for the image picker's channel reply: success sends [paths], failure the error list.
package v8;

import java.util.ArrayList;
import java.util.List;

import urllauncher.LaunchMessages;

public class k_2 implements j_2.i_2 {
    private final ArrayList<Object> wrapped;
    private final n8.a_2<Object> reply;

    public k_2(ArrayList<Object> wrapped, n8.a_2<Object> reply) {
        this.wrapped = wrapped;
        this.reply = reply;
    }

    @Override
    public void a(List<String> paths) {
        wrapped.add(0, paths);
        reply.e(wrapped);
    }

    @Override
    public void b(Throwable error) {
        reply.e(LaunchMessages.wrapError(error));
    }
}
