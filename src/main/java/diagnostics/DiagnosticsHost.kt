/*
 * Groups the diagnostics API marker and the Query wrapper; DiagnosticsHost itself cannot be
 * instantiated.
 */
package diagnostics

class DiagnosticsHost private constructor() {
    /** The host side of the diagnostics queries. */
    interface Api

    /** The parameters of a query, handed through unread to the work that answers it. */
    class Query(val parameters: Any?)
}
