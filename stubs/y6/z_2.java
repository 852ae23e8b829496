// Stand-in for Firebase messaging's RemoteMessage: the message's extras.
package y6;

import android.os.Bundle;

public class z_2 {
    public final Bundle a;

    public z_2(Bundle a) {
        this.a = a;
    }
}
