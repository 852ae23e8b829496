/*
 * Runs a request-and-reply cycle with a bound service through the states IDLE, BINDING and
 * CONNECTED. send records a request in pendingRequests and queue and schedules its timeout on the
 * owner's executor. It then starts a ConnectionTask if connected or binds if idle; while binding,
 * the request only waits in the queue. Replies arrive on the main thread through replies and leave
 * pendingRequests, and checkIdle unbinds once nothing is queued or awaited. All shared state is
 * guarded by the client's own monitor, which ConnectionTask also locks.
 */
package ipc;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.util.Log;
import android.util.SparseArray;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import billing.IpcTask;
import errors.IpcException;
import messaging.MessengerClient;
import tasks.TaskSource;

/**
 * Sends requests to a bound service's messenger and matches its replies to them by request id.
 * Binds on the first request, unbinds when nothing is left to send or answer; a request without a
 * reply in time fails.
 */
public final class MessengerIpcClient implements ServiceConnection {
    static final String TAG = "MessengerIpcClient";
    public static final int IDLE = 0;
    public static final int BINDING = 1;
    public static final int CONNECTED = 2;
    static final long TIMEOUT_SECONDS = 30;

    public final MessengerClient owner;
    public final Intent service;
    /** Requests sent or queued and not yet answered, by request id. */
    public final SparseArray<IpcRequest> pendingRequests = new SparseArray<>();
    /**
     * Requests not yet sent; a request that has left the queue stays in pendingRequests until its
     * reply arrives.
     */
    final ArrayDeque<IpcRequest> queue = new ArrayDeque<>();
    final Messenger replies = new Messenger(new Handler(Looper.getMainLooper(), this::onReply));
    public MessengerStub messenger;
    public int state = IDLE;

    public MessengerIpcClient(MessengerClient owner, Intent service) {
        this.owner = owner;
        this.service = service;
    }

    public synchronized TaskSource<Bundle> send(IpcRequest request) {
        pendingRequests.put(request.requestId, request);
        queue.add(request);
        // Scheduled for every request, whether or not it has been sent, before any connection
        // attempt.
        owner.executor.schedule(new IpcTask(this, 4, request), TIMEOUT_SECONDS, TimeUnit.SECONDS);
        if (state == CONNECTED) {
            owner.executor.execute(new ConnectionTask(0, this));
        } else if (state == IDLE) {
            state = BINDING;
            // If binding fails at once, onConnectionFailed runs under this same lock, which is
            // reentrant. The returned task is then already failed and the state is back to IDLE.
            if (!owner.context.bindService(service, this, Context.BIND_AUTO_CREATE)) {
                onConnectionFailed("Unable to bind to service", 0);
            }
        }
        return request.task;
    }

    /** Fails every request with reason, forgets the connection and unbinds. */
    public synchronized void onConnectionFailed(String reason, int code) {
        Log.d(TAG, "Connection failed (" + code + "): " + reason);
        List<IpcRequest> failed = new ArrayList<>();
        // The requests are collected before the map is cleared and failed after the state is
        // reset, so each request is failed exactly once.
        for (int i = 0; i < pendingRequests.size(); i++) {
            failed.add(pendingRequests.valueAt(i));
        }
        pendingRequests.clear();
        queue.clear();
        unbind();
        IpcException error = new IpcException(reason, null);
        for (IpcRequest request : failed) {
            request.fail(error);
        }
    }

    /** Unbinds once connected with nothing queued or waiting for a reply. */
    public synchronized void checkIdle() {
        if (state == CONNECTED && pendingRequests.size() == 0 && queue.isEmpty()) {
            Log.d(TAG, "Finished handling requests, unbinding");
            unbind();
        }
    }

    /**
     * Acts only when the state is not IDLE, so a second call does nothing.
     */
    private void unbind() {
        if (state != IDLE) {
            state = IDLE;
            messenger = null;
            owner.context.unbindService(this);
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        // Hands the binder to the owner's executor instead of handling it on the calling thread.
        owner.executor.execute(new IpcTask(this, 3, binder));
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        onConnectionFailed("Service disconnected", 0);
    }

    private boolean onReply(Message message) {
        int requestId = message.arg1;
        IpcRequest request;
        synchronized (this) {
            request = pendingRequests.get(requestId);
            // An id that is no longer pending, for example after onConnectionFailed cleared the
            // map; the reply is dropped but still counts as handled.
            if (request == null) {
                Log.w(TAG, "Received response for unknown request: " + requestId);
                return true;
            }
            pendingRequests.remove(requestId);
            checkIdle();
        }
        // Completed outside the lock, so listeners that run on completion do not hold the client's
        // monitor.
        request.complete(message.getData());
        return true;
    }
}
