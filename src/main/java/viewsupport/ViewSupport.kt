/*
 * Groups view calls by API level; Api21 reads elevation through the View property.
 */
package viewsupport

import android.view.View

/** View calls by the API level that brought them. */
object ViewSupport {
    object Api21 {
        @JvmStatic
        fun getElevation(view: View): Float = view.elevation
    }
}
