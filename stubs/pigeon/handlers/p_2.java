// Stand-in for the transport runtime's work initializer: the event store and the work scheduler.
package pigeon.handlers;

public class p_2 {
    public final a_2 b;
    public final b_2 c;

    public p_2(a_2 b, b_2 c) {
        this.b = b;
        this.c = c;
    }

    /** Event store: F() loads the transport contexts that have pending events. */
    public interface a_2 {
        Iterable<Object> F();
    }

    /** Work scheduler: a(context, attempt) schedules the upload for context. */
    public interface b_2 {
        void a(Object transportContext, int attempt);
    }
}
