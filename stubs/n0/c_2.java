// Stand-in for androidx.core's ContentInfoCompat: content offered to a view, and its builder.
package n0;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;

public final class c_2 {
    final ClipData clip;
    final int source;
    final Uri linkUri;
    final Bundle extras;

    c_2(ClipData clip, int source, Uri linkUri, Bundle extras) {
        this.clip = clip;
        this.source = source;
        this.linkUri = linkUri;
        this.extras = extras;
    }

    /** The builder's calls: c setLinkUri, a setExtras, b build. */
    public interface c_3 {
        void c(Uri linkUri);

        void a(Bundle extras);

        c_2 b();
    }

    public static final class a_2 {
        public final c_3 a;

        public a_2(ClipData clip, int source) {
            // Unlike androidx.core, this stub's builder has no setFlags and never hands off to the
            // platform ContentInfo, which androidx uses from API 31.
            a = new c_3() {
                private Uri linkUri;
                private Bundle extras;

                @Override
                public void c(Uri uri) {
                    linkUri = uri;
                }

                @Override
                public void a(Bundle bundle) {
                    extras = bundle;
                }

                @Override
                public c_2 b() {
                    return new c_2(clip, source, linkUri, extras);
                }
            };
        }
    }
}
