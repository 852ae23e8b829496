/*
 * Sentinels keep identity equality; toString prints a marker named done as <done>.
 */
package base

/** An identity sentinel: two markers are never equal, whatever their kind or name. */
class Marker(val kind: Int, val name: String) {
    override fun toString() = "<$name>"
}
