package webview

/** The host API for android.webkit.GeolocationPermissions.Callback calls; only GeolocationPermissionsProxyApi handles them. */
open class GeolocationPermissionsProxy
