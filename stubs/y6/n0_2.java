// Stand-in for Firebase messaging's in-app service connection: a bind request and its completion.
package y6;

public final class n0_2 {
    private n0_2() {
    }

    /** A bind request; b completes once the request has been served. */
    public static final class a_2 {
        public final h4.j_2<Void> b = new h4.j_2<>();
    }
}
