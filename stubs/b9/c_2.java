// Stand-in for the UI engine's ViewUtils: its view visitor.
package b9;

import android.view.View;

public final class c_2 {
    private c_2() {
    }

    /** ViewVisitor: c(view) is true where the walk may stop. */
    public interface b_2 {
        boolean c(View view);
    }
}
