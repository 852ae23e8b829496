// Stand-in for the UI engine's BasicMessageChannel: its message handler.
package n8;

public interface b_2 {
    /** Handles one incoming message and answers through reply. */
    interface c_2<T> {
        void b(T message, a_2<T> reply);
    }
}
