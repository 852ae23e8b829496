package webview

import android.webkit.WebChromeClient

/** Handles the WebChromeClient calls. */
open class WebChromeClientProxyApi : WebChromeClientProxy() {
    /** The app's WebChromeClient, with the values its callbacks return synchronously. */
    class WebChromeClientImpl : WebChromeClient() {
        /** The synchronous return value set for one of the on… callbacks. */
        @JvmField
        var c: Boolean = false
    }
}
