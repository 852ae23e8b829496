/*
 * The list is a raw type, so its element type is never checked.
 */
package listeners;

import com.android.billingclient.api.a_2;

import java.util.List;

/** Hears a billing result with the list of items it brings. */
public interface ResponseListener {
    void onResponse(a_2 result, List list);
}
