/*
 * Only a namespace for Callback: both classes have private constructors.
 */
package keyboard

class KeyEventDispatcher private constructor() {
    class PendingEvent private constructor() {
        /** Takes one responder's answer for the event: whether it handled it. */
        fun interface Callback {
            fun onHandled(handled: Boolean)
        }
    }
}
