package webview

/** Handles the WebChromeClient calls. */
open class WebChromeClientProxyApi : WebChromeClientProxy() {
    /** The app's WebChromeClient, with the values its callbacks return synchronously. */
    class WebChromeClientImpl : a9.d2_2.b_2()
}
