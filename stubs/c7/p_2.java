// Stand-in for Gson's JsonIOException.
package c7;

public class p_2 extends RuntimeException {
    public p_2(String message) {
        super(message);
    }
}
