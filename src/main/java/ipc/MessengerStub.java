/*
 * Wraps a binder as a Messenger only after checking that its interface descriptor is the platform
 * Messenger's. A wrong binder therefore fails at construction with a RemoteException, not on the
 * first send.
 */
package ipc;

import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

/** The service's messenger, accepted only from a binder that is one. */
public final class MessengerStub {
    private static final String DESCRIPTOR = "android.os.IMessenger";

    private final Messenger messenger;

    public MessengerStub(IBinder binder) throws RemoteException {
        String descriptor = binder.getInterfaceDescriptor();
        if (!DESCRIPTOR.equals(descriptor)) {
            throw new RemoteException("Invalid interface descriptor: " + descriptor);
        }
        this.messenger = new Messenger(binder);
    }

    public void send(Message message) throws RemoteException {
        messenger.send(message);
    }
}
