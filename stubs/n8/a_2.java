// Stand-in for the UI engine's BasicMessageChannel.Reply: sends one reply back to the caller.
package n8;

public interface a_2<T> {
    void e(T reply);
}
