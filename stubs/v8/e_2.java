// Stand-in for the image picker's delegate: the activity, the pending call, the camera and its capture intents.
package v8;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

public class e_2 {
    public final Activity d;
    public final c_2 g;
    /** The camera: 1 rear, 2 front. */
    public int k = 1;
    private j_2.i_2 pending;

    public e_2(Activity d, c_2 g) {
        this.d = d;
        this.g = g;
    }

    /** Permission manager: a() tells whether the camera permission must be requested. */
    public interface c_2 {
        boolean a();
    }

    /** Takes the call as the pending one; false if one is pending already. */
    public synchronized boolean l(j_2.g_2 imageOptions, j_2.n_2 videoOptions, j_2.i_2 result) {
        if (pending != null) {
            return false;
        }
        pending = result;
        return true;
    }

    public boolean k() {
        return g.a();
    }

    /** Starts the image capture. */
    public void i() {
        capture(MediaStore.ACTION_IMAGE_CAPTURE, 2343);
    }

    /** Starts the video capture. */
    public void j() {
        capture(MediaStore.ACTION_VIDEO_CAPTURE, 2353);
    }

    private void capture(String action, int requestCode) {
        // Unlike the plugin's delegate, no FileProvider EXTRA_OUTPUT URI is attached here, and a
        // missing camera app is not answered with no_available_camera.
        Intent intent = new Intent(action);
        if (k == 2) {
            intent.putExtra("android.intent.extras.CAMERA_FACING", 1);
        }
        d.startActivityForResult(intent, requestCode);
    }

    public static void b(j_2.i_2 result) {
        result.b(new j_2.d_2("already_active", "Image picker is already active"));
    }
}
