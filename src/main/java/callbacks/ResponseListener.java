/*
 * Declares a callback for a billing result that carries no data.
 */
package callbacks;

import com.android.billingclient.api.a_2;

/** Hears a billing result alone. */
public interface ResponseListener {
    void onResponse(a_2 result);
}
