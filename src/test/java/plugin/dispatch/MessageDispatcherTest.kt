/*
 * Robolectric tests for web view and platform proxy calls routed through PigeonMessageHandler and
 * MessageDispatcher, checked by the reply list and by the effect on the real Android object.
 * Registration tests track instances by identifier in the registrar's map b and require each
 * identifier to be added only once. The remaining tests cover reads, a bind request, a view class
 * filter, acknowledgement of proxy notifications and delivery of IME content.
 */
package plugin.dispatch

import android.content.*
import android.net.Uri
import android.net.http.SslCertificate
import android.view.*
import android.webkit.*
import android.widget.TextView
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
import java.security.*
import java.security.cert.X509Certificate
import javax.net.ssl.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import pigeon.handlers.PigeonMessageHandler
import pigeon.handlers.onlyReply

@RunWith(RobolectricTestRunner::class)
class MessageDispatcherTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test fun webViewCallsThatReplyNull() {
        val log = mutableListOf<String>()
        val certificateRequest = object : ClientCertRequest() {
            override fun getKeyTypes() = null
            override fun getPrincipals() = null
            override fun getHost() = ""
            override fun getPort() = 0
            override fun proceed(privateKey: PrivateKey?, chain: Array<X509Certificate>?) {}
            override fun ignore() { log += "ignore" }
            override fun cancel() { log += "cancel" }
        }
        val sslErrorHandler = object : SslErrorHandler() {
            override fun cancel() { log += "sslCancel" }
            override fun proceed() { log += "proceed" }
        }
        val chromeClient = a9.d2_2.b_2()
        val view = View(context)
        val cookies = CookieManager.getInstance()
        // Each handler gets its argument list and must reply a single null. The side effects are
        // checked after the loop, and the log keeps the loop's order.
        for ((handler, message) in listOf<Pair<n8.b_2.c_2<Any?>, List<Any?>>>(
            PigeonMessageHandler(13, null) to listOf(certificateRequest), MessageDispatcher(12, a9.j0_2()) to listOf(certificateRequest),
            PigeonMessageHandler(15, null) to listOf(WebChromeClient.CustomViewCallback { log += "hidden" }),
            PigeonMessageHandler(20, null) to listOf(sslErrorHandler), MessageDispatcher(17, a9.y0()) to listOf(sslErrorHandler),
            PigeonMessageHandler(0, null) to listOf(chromeClient, true),
            MessageDispatcher(19, webview.WebChromeClientProxyApi()) to listOf(chromeClient, true),
            MessageDispatcher(13, a9.m0_2()) to listOf(cookies, "https://example.com", "a=b"),
            MessageDispatcher(18, webview.ViewProxyApi()) to listOf(view, a9.e0_2.NEVER))
        ) assertEquals(listOf(null), onlyReply(handler, message))
        assertEquals(listOf("cancel", "ignore", "hidden", "sslCancel", "proceed"), log)
        // Both calls passing true on the chrome client leave its two flags set.
        assertTrue(chromeClient.d && chromeClient.e)
        assertEquals("a=b", cookies.getCookie("https://example.com"))
        assertEquals(View.OVER_SCROLL_NEVER, view.overScrollMode)
        // An enum constant with no native value fails; here the exception text is the second
        // element of the reply.
        assertEquals("java.lang.IllegalArgumentException: UNKNOWN doesn't represent a native value.",
            onlyReply(MessageDispatcher(18, webview.ViewProxyApi()), listOf(view, a9.e0_2.UNKNOWN))[1])
    }

    @Test fun webViewInstancesAreRegisteredOnce() {
        val registrar = a9.r1(context)
        val javaScriptChannels = a9.c0_2(registrar)
        val client = a9.t2_2(registrar)
        // Each pair is a creating handler and the identifier it registers. A second add with the
        // same identifier fails.
        for ((handler, identifier) in listOf<Pair<n8.b_2.c_2<Any?>, Long>>(
            PigeonMessageHandler(14, a9.m_2(registrar)) to 7L, PigeonMessageHandler(16, a9.v(registrar)) to 8L,
            PigeonMessageHandler(17, javaScriptChannels) to 9L, MessageDispatcher(20, a9.i1_2(registrar)) to 10L,
            MessageDispatcher(0, client) to 11L)) {
            assertEquals(listOf(null), onlyReply(handler, listOf(identifier, "channel")))
            assertEquals("java.lang.IllegalArgumentException: Identifier has already been added: $identifier",
                onlyReply(handler, listOf(identifier, "channel"))[1])
        }
        // The registrar map shows what each call stored: the global cookie manager, the
        // registrar's own e, a channel holding its name and handler, web storage, and a wrapper
        // around the client.
        assertSame(CookieManager.getInstance(), registrar.b[7])
        assertSame(registrar.e, registrar.b[8])
        val channel = registrar.b[9] as a9.b0_2
        assertEquals("channel", channel.a)
        assertSame(javaScriptChannels, channel.b)
        assertTrue(registrar.b[10] is WebStorage)
        assertSame(client, (registrar.b[11] as a9.t2_2.b_2).a)
    }

    @Suppress("DEPRECATION")
    @Test fun webViewReads() {
        val trustFactory = TrustManagerFactory.getInstance("PKIX")
        trustFactory.init(null as KeyStore?)
        // The default PKIX trust store supplies a real issuer certificate, so the certificate read
        // back from an SslCertificate can be compared for equality.
        val issuer = (trustFactory.trustManagers[0] as X509TrustManager).acceptedIssuers[0]
        assertEquals(listOf(issuer), onlyReply(PigeonMessageHandler(18, null), listOf(SslCertificate(issuer))))
        val certificate = SslCertificate("OU=Dev", "CN=CA", "", "")
        // Reading the issued-to name replies its organizational unit, Dev.
        assertEquals(listOf("Dev"), onlyReply(PigeonMessageHandler(19, null), listOf(certificate.issuedTo)))
        assertEquals(listOf(certificate.issuedBy), onlyReply(MessageDispatcher(16, webview.SslCertificateProxyApi()), listOf(certificate)))
        val scrolled = View(context).apply { scrollTo(3, 4) }
        // The scroll position comes back as longs, (3, 4) here.
        val position = onlyReply(PigeonMessageHandler(21, null), listOf(scrolled))[0] as a9.b3_2
        assertEquals(listOf(3L, 4L), listOf(position.a, position.b))
        val savedPasswordHandler = object : HttpAuthHandler() { override fun useHttpAuthUsernamePassword() = true }
        // Replies whether the handler would use a saved user name and password.
        assertEquals(listOf(true), onlyReply(MessageDispatcher(15, a9.s0_2()), listOf(savedPasswordHandler)))
        assertEquals(listOf(context.assets.list("images")!!.asList()),
            onlyReply(MessageDispatcher(14, a9.p0_2()), listOf(a9.u_2(context.assets), "images")))
    }

    @Test fun bindRequestFinishesWhateverTheOutcome() {
        // The bind request's task completes successfully even when the task it watches failed.
        val bindRequest = y6.n0_2.a_2()
        MessageDispatcher(2, bindRequest).h(h4.j_2<Any?>().apply { setException(Exception()) })
        assertTrue(bindRequest.b.isSuccessful)
    }

    @Test fun viewClassFilter() {
        // The filter accepts only instances of the listed classes, so a plain View is rejected.
        val textViewFilter = MessageDispatcher(0, arrayOf<Class<*>>(TextView::class.java))
        assertTrue(textViewFilter.c(TextView(context)))
        assertFalse(textViewFilter.c(View(context)))
    }

    @Test fun proxyNotificationIsAcknowledged() {
        runCatching { FirebaseApp.initializeApp(context, "m") }
        var acknowledged = 0
        // Counts calls to h: d with a wrapped intent calls it once, d with null not at all.
        val messaging = object : FirebaseMessaging(FirebaseApp.getInstance("m")) { override fun h() = super.h().also { acknowledged++ } }
        MessageDispatcher(0, messaging).d(k3.a_2(Intent()))
        MessageDispatcher(0, messaging).d(null)
        assertEquals(1, acknowledged)
    }

    /**
     * e hands IME content to the view's receive listener. Flag 0 delivers it with source 2 and no
     * extras, while flag 1 adds extras holding the input content info. If the info's c throws
     * SecurityException, e returns false and nothing is delivered.
     */
    @Test fun imeContentIsOfferedToTheView() {
        var received: ContentInfo? = null
        val view = View(context)
        view.setOnReceiveContentListener(arrayOf("image/*")) { _, payload ->
            received = payload
            null
        }
        val uri = Uri.parse("content://x/1")
        val link = Uri.parse("https://example.com")
        val info = f_2(f_2.a_2(uri, ClipDescription("d", arrayOf("image/png")), link))
        assertTrue(MessageDispatcher(0, view).e(info, 0, null))
        received!!.run { assertEquals(listOf(2, uri, link, null), listOf(source, clip.getItemAt(0).uri, linkUri, extras)) }
        assertTrue(MessageDispatcher(0, view).e(info, 1, null))
        assertTrue(received!!.extras!!.containsKey("androidx.core.view.extra.INPUT_CONTENT_INFO"))
        received = null
        val denied = f_2(object : f_2.c_2 by info.a { override fun c() = throw SecurityException() })
        assertFalse(MessageDispatcher(0, view).e(denied, 1, null))
        assertNull(received)
    }
}
