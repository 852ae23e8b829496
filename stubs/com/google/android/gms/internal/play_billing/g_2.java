// Stand-in for the billing service's binder interface: a local service that answers every call with
// "billing unavailable" (3) and never a purchase, a config or a grant.
package com.google.android.gms.internal.play_billing;

import android.os.Bundle;
import android.os.RemoteException;
import android.os.ResultReceiver;

public class g_2 {
    /** Asks for the billing config; the answer goes to receiver. */
    public void n(String packageName, Bundle extras, ResultReceiver receiver) throws RemoteException {
        answer(receiver);
    }

    /** Sends the setup request; the answer goes to receiver. */
    public void p(String packageName, Bundle extras, ResultReceiver receiver) throws RemoteException {
        answer(receiver);
    }

    /** Any other request, told apart by op; the answer goes to receiver. */
    public void o(String packageName, int op, Bundle extras, ResultReceiver receiver) throws RemoteException {
        answer(receiver);
    }

    private static void answer(ResultReceiver receiver) {
        Bundle data = new Bundle();
        data.putString("DEBUG_MESSAGE", "Billing is unavailable on this device.");
        receiver.send(3, data);
    }
}
