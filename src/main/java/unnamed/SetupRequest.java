/*
 * Pairs a setup request with the listener that hears the answer; the field is public and final.
 */
package unnamed;

/** A setup request for the billing service; its listener hears the answer. */
public final class SetupRequest {
    public final ResultListener listener;

    public SetupRequest(ResultListener listener) {
        this.listener = listener;
    }
}
