/*
 * Holds a static null check that returns its argument, so the check can be used inline.
 */
package common;

public final class ExceptionUtils {
    private ExceptionUtils() {
    }

    /** Returns value, or throws NullPointerException if it is null. */
    public static <T> T checkNotNull(T value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return value;
    }
}
