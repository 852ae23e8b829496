// Stand-in for androidx.activity's PickVisualMedia contract: the intent that picks one image or video.
package g;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.MediaStore;

public class f_2 {
    public Intent a(Context context, f.j_2 request) {
        return b(request, 1);
    }

    /** The photo picker from API 33, else the document picker; more than one item when maxItems > 1. */
    static Intent b(f.j_2 request, int maxItems) {
        Intent intent;
        // Here the photo picker is used only from API 33, while androidx also uses it on older
        // devices with the extension or a system fallback picker.
        if (Build.VERSION.SDK_INT >= 33) {
            intent = new Intent(MediaStore.ACTION_PICK_IMAGES);
            if (maxItems > 1) {
                intent.putExtra(MediaStore.EXTRA_PICK_IMAGES_MAX, maxItems);
            }
        } else {
            intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            if (maxItems > 1) {
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            }
        }
        return intent.setType(request.a.a());
    }

    /** VisualMediaType: a() is its mime type. */
    public interface h_2 {
        String a();
    }

    /** ImageOnly. */
    public static final class c_2 implements h_2 {
        public static final c_2 a = new c_2();

        @Override
        public String a() {
            return "image/*";
        }
    }

    /** VideoOnly. */
    public static final class e_2 implements h_2 {
        public static final e_2 a = new e_2();

        @Override
        public String a() {
            return "video/*";
        }
    }
}
