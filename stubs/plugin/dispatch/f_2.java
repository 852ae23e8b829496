// Stand-in for androidx.core's InputContentInfoCompat: content an IME commits, over the framework's InputContentInfo.
package plugin.dispatch;

import android.content.ClipDescription;
import android.net.Uri;
import android.view.inputmethod.InputContentInfo;

public class f_2 {
    public final c_2 a;

    public f_2(c_2 a) {
        this.a = a;
    }

    public interface c_2 {
        /** requestPermission: read access to the content URI. */
        void c();

        /** The framework InputContentInfo. */
        Object a();

        ClipDescription getDescription();

        /** The content URI. */
        Uri b();

        /** The link URI, or null. */
        Uri d();
    }

    /** From API 25: hands on to InputContentInfo. */
    public static final class a_2 implements c_2 {
        private final InputContentInfo info;

        public a_2(Uri contentUri, ClipDescription description, Uri linkUri) {
            info = new InputContentInfo(contentUri, description, linkUri);
        }

        @Override
        public void c() {
            info.requestPermission();
        }

        @Override
        public Object a() {
            return info;
        }

        @Override
        public ClipDescription getDescription() {
            return info.getDescription();
        }

        @Override
        public Uri b() {
            return info.getContentUri();
        }

        @Override
        public Uri d() {
            return info.getLinkUri();
        }
    }
}
