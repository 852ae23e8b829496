package webview

/** Handles the android.net.http.SslCertificate calls. */
open class SslCertificateProxyApi : SslCertificateProxy()
