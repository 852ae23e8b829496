/*
 * A fun interface, so a Kotlin lambda can serve as the query.
 */
package unnamed

/** The plugin's "is it enabled" query. */
fun interface EnabledApi {
    fun isEnabled(): Boolean
}
