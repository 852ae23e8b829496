package webview

/** The host API for android.net.http.SslCertificate.DName calls; only SslCertificateDNameProxyApi handles them. */
open class SslCertificateDNameProxy
