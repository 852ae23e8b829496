/*
 * Pairs a request id and its payload with the task the caller waits on; onReply settles the task
 * through complete, and onConnectionFailed through fail.
 */
package ipc;

import android.os.Bundle;

import errors.IpcException;
import tasks.TaskSource;

/** One request over the messenger connection; its task completes with the reply's data, or fails. */
public class IpcRequest {
    /**
     * Must be unique among pending requests: send stores the request by this id, replacing any
     * earlier request with the same id.
     */
    public final int requestId;
    public final int what;
    public final Bundle data;
    public final TaskSource<Bundle> task = new TaskSource<>();

    public IpcRequest(int requestId, int what, Bundle data) {
        this.requestId = requestId;
        this.what = what;
        this.data = data;
    }

    public void complete(Bundle reply) {
        task.setResult(reply);
    }

    public void fail(IpcException error) {
        task.setException(error);
    }
}
