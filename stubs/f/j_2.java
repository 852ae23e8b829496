// Stand-in for androidx.activity's PickVisualMediaRequest and its builder.
package f;

public final class j_2 {
    public final g.f_2.h_2 a;

    j_2(g.f_2.h_2 a) {
        this.a = a;
    }

    public static final class a_2 {
        /**
         * ImageOnly by default here, while the androidx builder defaults to ImageAndVideo.
         */
        public g.f_2.h_2 a = g.f_2.c_2.a;

        public j_2 a() {
            return new j_2(a);
        }
    }
}
