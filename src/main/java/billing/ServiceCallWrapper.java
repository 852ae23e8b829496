/*
 * An n_2 subclass that only keeps the y8_2 service given to its constructor.
 */
package billing;

import com.google.android.gms.internal.play_billing.y8_2;

public final class ServiceCallWrapper extends com.google.android.gms.internal.play_billing.n_2 {

    public final y8_2 service;

    public ServiceCallWrapper(y8_2 service) {
        this.service = service;
    }
}
