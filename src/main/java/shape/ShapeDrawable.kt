/*
 * Models the elevation a shape draws with: ShapeState holds the inputs, and updateElevation folds
 * them into drawnElevation. drawnElevation keeps its old value until updateElevation is called
 * again.
 */
package shape

/** Whether a shape is tinted by an overlay that depends on its elevation. */
class ElevationOverlay(var enabled: Boolean)

/** A shape's drawing state: its own elevation, the summed elevation of its view's ancestors and its overlay. */
class ShapeState(
    var elevationOverlay: ElevationOverlay? = null,
    var elevation: Float = 0f,
    var parentElevation: Float = 0f,
)

/** A shape whose shadow and overlay follow the elevation it is drawn at. */
open class ShapeDrawable(val state: ShapeState = ShapeState()) {
    /** The elevation the shadow and overlay are drawn for; set by [updateElevation]. */
    var drawnElevation = 0f
        private set

    open fun updateElevation() {
        // The plain sum, e.g. elevation 2 and parentElevation 8 give 10.
        drawnElevation = state.elevation + state.parentElevation
    }
}
