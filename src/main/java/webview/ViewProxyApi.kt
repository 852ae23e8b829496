package webview

/** Handles the android.view.View calls. */
open class ViewProxyApi : ViewProxy()
