// Stand-in for the WebView plugin's registrar: adds the app's asset manager.
package a9;

import android.content.Context;

public class r1 extends n_2 {
    public final u_2 e;

    public r1(Context context) {
        e = new u_2(context.getAssets());
    }
}
