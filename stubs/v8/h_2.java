// Stand-in for the image picker's limit helper.
package v8;

import android.os.Build;
import android.provider.MediaStore;

public final class h_2 {
    private h_2() {
    }

    /** The item limit, capped at the photo picker's own where there is one. */
    public static int a(j_2.e_2 options) {
        int max = Build.VERSION.SDK_INT >= 33 ? MediaStore.getPickImagesMaxLimit() : Integer.MAX_VALUE;
        return options.c == null ? max : (int) Math.min(options.c, max);
    }
}
