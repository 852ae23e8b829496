/*
 * Holds the key given to ResultNotifyTask; BillingConnection fills it from params.value.
 */
package billing;

/** The request of a one-result billing call, by its key. */
public final class SkuDetailsHolder {
    public final String key;

    public SkuDetailsHolder(String key) {
        this.key = key;
    }
}
