package webview

/** Handles the android.webkit.GeolocationPermissions.Callback calls. */
open class GeolocationPermissionsProxyApi : GeolocationPermissionsProxy()
