package webview

/** Handles the android.net.http.SslCertificate.DName calls. */
open class SslCertificateDNameProxyApi : SslCertificateDNameProxy()
