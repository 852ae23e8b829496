// Stand-in for the cloud-messaging library's CloudMessage: the intent it came in.
package k3;

import android.content.Intent;

public class a_2 {
    public final Intent f;

    public a_2(Intent f) {
        this.f = f;
    }
}
