package listeners;

/** The billing-config listener as the public billing calls take it. */
public interface ResultCallback extends callbacks.ResultCallback {
}
