/*
 * Declares one factory call whose Any result each caller must cast itself.
 */
package reflect

/** Builds an empty instance of a type for the JSON reader to fill. */
interface ResultListener {
    fun createEnumSet(): Any
}
