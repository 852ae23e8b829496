/*
 * Declares the callback that BroadcastManager holds for purchases updates.
 */
package listeners;

import com.android.billingclient.api.a_2;

import java.util.List;

/** Hears purchases updates; purchases is null when the update brings none. */
public interface UpdatesListener {
    void onUpdated(a_2 result, List purchases);
}
