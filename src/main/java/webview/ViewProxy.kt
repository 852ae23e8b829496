package webview

/** The host API for android.view.View calls; only ViewProxyApi handles them. */
open class ViewProxy : a9.z0_2()
