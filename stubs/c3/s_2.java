// Stand-in for the transport runtime's SQLite event store: its clock and its callback shapes.
package c3;

public class s_2 {
    /** The wall clock. */
    public final b_2 g;

    public s_2(b_2 g) {
        this.g = g;
    }

    /** A clock: a() is the time in milliseconds. */
    public interface b_2 {
        long a();
    }

    /** Function: work run against the database. */
    public interface c_2<T, U> {
        U apply(T input);
    }

    /** Producer: makes a value, e.g. the database. */
    public interface a_2<T> {
        T d();
    }
}
