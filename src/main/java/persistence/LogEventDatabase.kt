/*
 * Groups two nested types used by database jobs; the private constructor means the holder itself
 * can't be created from outside.
 */
package persistence

class LogEventDatabase private constructor() {
    /** One step of a database job: takes the input (e.g. a Cursor) and gives the output. */
    interface Function : c3.s_2.c_2<Any?, Any?>

    /** A metadata pair of a logged event. */
    data class Entry(val name: String?, val value: String?)
}
