/*
 * Serializes an operation-topic pair, e.g. S and news give S!news, the form that the sync later
 * splits.
 */
package topics

/** A topic operation, "S" subscribe or "U" unsubscribe, stored as "operation!topic". */
class TopicOperation(val operation: String, val topic: String) {
    val serialized: String
        get() = "$operation!$topic"
}
