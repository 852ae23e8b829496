/*
 * The callback type that a SetupRequest holds for its answer.
 */
package unnamed;

import com.android.billingclient.api.a_2;

/** Hears the answer to a setup request: its result and whether the request was granted. */
public interface ResultListener {
    void onResult(a_2 result, boolean granted);
}
