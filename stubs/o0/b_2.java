// Stand-in for a billing plugin's minified listener that takes a billing result alone.
package o0;

import com.android.billingclient.api.a_2;

public interface b_2 {
    void e(a_2 billingResult);
}
