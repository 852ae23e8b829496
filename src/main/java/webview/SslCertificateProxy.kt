package webview

/** The host API for android.net.http.SslCertificate calls; only SslCertificateProxyApi handles them. */
open class SslCertificateProxy : a9.v0_2()
