// Stand-in for the billing plugin's translator: a billing result as the channel's result.
package w8;

import com.android.billingclient.api.a_2;

public final class a0_2 {
    private a0_2() {
    }

    /** An unknown response code becomes ERROR. */
    public static e_2.c0_2 a(a_2 billingResult) {
        e_2.b0_2 response = e_2.b0_2.ERROR;
        for (e_2.b0_2 value : e_2.b0_2.values()) {
            if (value.code == billingResult.getResponseCode()) {
                response = value;
            }
        }
        return new e_2.c0_2(response, billingResult.getDebugMessage());
    }
}
