/*
 * Drains MessengerIpcClient's queue onto the bound messenger one request per loop, stopping once
 * the client is no longer connected or the queue is empty. Each request is taken under the
 * client's lock but sent outside it, so a slow send does not block callers of send or the handling
 * of replies.
 */
package ipc;

import android.os.Message;
import android.os.RemoteException;

/** Kind 0 sends the client's queued requests while it stays connected. */
public final class ConnectionTask implements Runnable {
    public final int kind;
    public final MessengerIpcClient client;

    public ConnectionTask(int kind, MessengerIpcClient client) {
        this.kind = kind;
        this.client = client;
    }

    @Override
    public void run() {
        if (kind != 0) {
            throw new IllegalArgumentException("Unknown connection task: " + kind);
        }
        while (true) {
            IpcRequest request;
            MessengerStub messenger;
            synchronized (client) {
                if (client.state != MessengerIpcClient.CONNECTED) {
                    return;
                }
                request = client.queue.poll();
                if (request == null) {
                    return;
                }
                messenger = client.messenger;
                if (client.pendingRequests.get(request.requestId) != request) {
                    // Timed out or failed while it waited: nothing would take the reply.
                    continue;
                }
            }
            Message message = Message.obtain();
            message.what = request.what;
            // onReply matches the answer to its request by arg1, and replyTo routes the answer to
            // the client's main-thread handler.
            message.arg1 = request.requestId;
            message.replyTo = client.replies;
            message.setData(request.data);
            try {
                messenger.send(message);
            } catch (RemoteException e) {
                // A failed send fails every pending request and unbinds, so the loop stops instead
                // of retrying.
                client.onConnectionFailed(e.getMessage(), 0);
                return;
            }
        }
    }
}
