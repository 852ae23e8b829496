/*
 * Holds the single string that billing calls send under the key "value".
 */
package billing;

/** The parameters of a billing call: the value it acts on. */
public final class BillingParams {
    public final String value;

    public BillingParams(String value) {
        this.value = value;
    }
}
