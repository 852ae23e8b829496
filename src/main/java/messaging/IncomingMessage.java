/*
 * Wraps the delivering intent as given and reads the message id from its extras.
 */
package messaging;

import android.content.Intent;

/** A message delivered to the app, as the intent that brought it. */
public final class IncomingMessage {
    public final Intent intent;

    public IncomingMessage(Intent intent) {
        this.intent = intent;
    }

    /** The message's id, or null if it has none. */
    public String getMessageId() {
        return intent.getStringExtra("google.message_id");
    }
}
