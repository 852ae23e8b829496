package webview

/** The host API for WebChromeClient calls; only WebChromeClientProxyApi handles them. */
open class WebChromeClientProxy : a9.b1_2()
