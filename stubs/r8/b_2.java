// Stand-in for a Java-pigeon channel reply (Firebase core): success sends [result], failure the error list.
package r8;

import java.util.ArrayList;

import urllauncher.LaunchMessages;

public class b_2 implements e_2.g_2 {
    private final ArrayList<Object> wrapped;
    private final n8.a_2<Object> reply;

    public b_2(ArrayList<Object> wrapped, n8.a_2<Object> reply) {
        this.wrapped = wrapped;
        this.reply = reply;
    }

    @Override
    public void a(Object result) {
        wrapped.add(0, result);
        reply.e(wrapped);
    }

    @Override
    public void b(Throwable error) {
        reply.e(LaunchMessages.wrapError(error));
    }
}
