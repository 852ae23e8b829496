/*
 * Keeps one client per application context and sends its requests through a MessengerIpcClient
 * bound to the messaging service. getInstance replaces the cached client when it is asked with a
 * different application context, so only the latest one is kept. Requests and their timeouts run
 * on one daemon scheduler thread.
 */
package messaging;

import android.content.Context;
import android.content.Intent;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import ipc.MessengerIpcClient;
import tasks.SettableTask;

/** The app's one client of the messaging service; callers take request ids from it under its lock. */
public final class MessengerClient {
    /** The messaging service this client binds to. */
    public static final String SERVICE_ACTION = "messaging.intent.action.MESSENGER";
    public static final String SERVICE_PACKAGE = "com.google.android.gms";

    private static MessengerClient instance;

    public final Context context;
    /**
     * A single daemon thread, so the timeouts and sends that ipc schedules run one at a time.
     */
    public final ScheduledExecutorService executor =
            Executors.newSingleThreadScheduledExecutor(task -> ExecutorHolder.daemon(task, "messenger-client"));
    public final MessengerIpcClient ipc;
    /** The next request's id; read and advanced under this client's lock. */
    public int nextRequestId;

    private MessengerClient(Context context) {
        this.context = context;
        this.ipc = new MessengerIpcClient(this, new Intent(SERVICE_ACTION).setPackage(SERVICE_PACKAGE));
    }

    /** The client of context's application, made on first use. */
    public static synchronized MessengerClient getInstance(Context context) {
        Context application = context.getApplicationContext();
        // Any other application context gets a fresh client, and the old client is no longer
        // returned.
        if (instance == null || instance.context != application) {
            instance = new MessengerClient(application);
        }
        return instance;
    }

    /** Sends request; the task completes with the reply's data, or fails. */
    public SettableTask send(MessageRequest request) {
        return ipc.send(request);
    }
}
