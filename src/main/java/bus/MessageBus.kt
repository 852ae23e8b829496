/*
 * The private constructor makes MessageBus only a namespace for MessageListener.
 */
package bus

class MessageBus private constructor() {
    /** A job run inside the bus's critical section; its value, if any, is handed back. */
    interface MessageListener {
        fun flush(): Any?
    }
}
