// Stand-in for androidx.core's ViewCompat: receiving content, handed on to the framework from API 31.
package n0;

import android.os.Build;
import android.view.ContentInfo;
import android.view.View;

public final class e0_2 {
    private e0_2() {
    }

    /** performReceiveContent: the part the view did not take, null if it took all; before API 31 nothing takes it. */
    public static c_2 l(View view, c_2 payload) {
        if (Build.VERSION.SDK_INT < 31) {
            return payload;
        }
        ContentInfo offered = new ContentInfo.Builder(payload.clip, payload.source)
                .setLinkUri(payload.linkUri).setExtras(payload.extras).build();
        ContentInfo rest = view.performReceiveContent(offered);
        if (rest == null) {
            return null;
        }
        return rest == offered ? payload : new c_2(rest.getClip(), rest.getSource(), rest.getLinkUri(), rest.getExtras());
    }
}
