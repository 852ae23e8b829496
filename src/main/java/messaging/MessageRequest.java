/*
 * Adds nothing to IpcRequest; it only gives messaging requests their own type for
 * MessengerClient.send.
 */
package messaging;

import android.os.Bundle;

import ipc.IpcRequest;

/** A request to the messaging service: what it asks, with its data. */
public final class MessageRequest extends IpcRequest {
    public MessageRequest(int requestId, int what, Bundle data) {
        super(requestId, what, data);
    }
}
