package plugin.dispatch

import android.content.ClipDescription
import android.content.Intent
import android.net.Uri
import android.net.http.SslCertificate
import android.view.ContentInfo
import android.view.View
import android.webkit.*
import android.widget.TextView
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
import java.security.PrivateKey
import java.security.cert.X509Certificate
import java.util.Date
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import pigeon.handlers.PigeonMessageHandler as P
import plugin.dispatch.MessageDispatcher as M

@RunWith(RobolectricTestRunner::class)
class MessageDispatcherTest {
    private val ctx = RuntimeEnvironment.getApplication()
    private val nul = listOf(listOf(null))
    private fun r(h: n8.b_2.c_2<Any?>, m: Any?) = mutableListOf<Any?>().also { o -> h.b(m) { o += it } }
    private fun err(h: n8.b_2.c_2<Any?>, m: Any?) = (r(h, m).single() as List<*>).take(2)

    @Test fun webViewCallsThatReplyNull() {
        val log = mutableListOf<String>()
        val req = object : ClientCertRequest() {
            override fun getKeyTypes() = null
            override fun getPrincipals() = null
            override fun getHost() = ""
            override fun getPort() = 0
            override fun proceed(k: PrivateKey?, c: Array<X509Certificate>?) {}
            override fun ignore() { log += "ignore" }
            override fun cancel() { log += "cancel" }
        }
        val ssl = object : SslErrorHandler() {
            override fun cancel() { log += "sslCancel" }
            override fun proceed() { log += "proceed" }
        }
        val chrome = a9.d2_2.b_2()
        val view = View(ctx)
        val cookies = CookieManager.getInstance()
        for ((h, m) in listOf<Pair<n8.b_2.c_2<Any?>, List<Any?>>>(
            P(13, null) to listOf(req), M(12, a9.j0_2()) to listOf(req),
            P(15, null) to listOf(WebChromeClient.CustomViewCallback { log += "hidden" }),
            P(20, null) to listOf(ssl), M(17, a9.y0()) to listOf(ssl),
            P(0, null) to listOf(chrome, true), M(19, webview.WebChromeClientProxyApi()) to listOf(chrome, true),
            M(13, a9.m0_2()) to listOf(cookies, "https://example.com", "a=b"),
            M(18, webview.ViewProxyApi()) to listOf(view, a9.e0_2.NEVER))) assertEquals(nul, r(h, m))
        assertEquals(listOf("cancel", "ignore", "hidden", "sslCancel", "proceed"), log)
        assertTrue(chrome.d && chrome.e)
        assertEquals("a=b", cookies.getCookie("https://example.com"))
        assertEquals(View.OVER_SCROLL_NEVER, view.overScrollMode)
        assertEquals(listOf("IllegalArgumentException", "java.lang.IllegalArgumentException: UNKNOWN doesn't represent a native value."),
            err(M(18, webview.ViewProxyApi()), listOf(view, a9.e0_2.UNKNOWN)))
    }

    @Test fun webViewInstancesAreRegisteredOnce() {
        val reg = a9.r1(ctx)
        val js = a9.c0_2(reg)
        val client = a9.t2_2(reg)
        assertEquals(nul, r(P(17, js), listOf(9L, "flutterChannel")))
        for ((h, id) in listOf<Pair<n8.b_2.c_2<Any?>, Long>>(P(14, a9.m_2(reg)) to 7L, P(16, a9.v(reg)) to 8L,
            P(17, js) to 9L, M(20, a9.i1_2(reg)) to 10L, M(0, client) to 11L)) {
            if (id != 9L) assertEquals(nul, r(h, listOf(id, "c")))
            assertEquals(listOf("IllegalArgumentException", "java.lang.IllegalArgumentException: Identifier has already been added: $id"),
                err(h, listOf(id, "c")))
        }
        assertSame(CookieManager.getInstance(), reg.b[7])
        assertSame(reg.e, reg.b[8])
        (reg.b[9] as a9.b0_2).run { assertEquals("flutterChannel", a); assertSame(js, b) }
        assertTrue(reg.b[10] is WebStorage)
        assertSame(client, (reg.b[11] as a9.t2_2.b_2).a)
    }

    @Suppress("DEPRECATION")
    @Test fun webViewReads() {
        val cert = SslCertificate("CN=Alice, O=Example Org, OU=Dev", "CN=CA, O=Example Org", Date(0), Date(1000))
        assertEquals(nul, r(P(18, null), listOf(cert)))
        assertEquals(listOf(listOf("Dev")), r(P(19, null), listOf(cert.issuedTo)))
        assertEquals(listOf(listOf("")), r(P(19, null), listOf(cert.issuedBy)))
        assertEquals(listOf(listOf(cert.issuedBy)), r(M(16, webview.SslCertificateProxyApi()), listOf(cert)))
        val p = (r(P(21, null), listOf(View(ctx).apply { scrollTo(3, 4) })).single() as List<*>)[0] as a9.b3_2
        assertEquals(listOf(3L, 4L), listOf(p.a, p.b))
        assertEquals(listOf(listOf(false)), r(M(15, a9.s0_2()), listOf(HttpAuthHandler())))
        assertEquals(listOf(listOf(listOf<String>())), r(M(14, a9.p0_2()), listOf(a9.u_2(ctx.assets), "no_such_dir")))
    }

    @Test fun bindRequestFinishesWhateverTheOutcome() {
        val bind = y6.n0_2.a_2()
        M(2, bind).h(h4.j_2<Any?>().apply { setException(Exception()) })
        assertTrue(bind.b.isSuccessful)
    }

    @Test fun viewClassFilter() {
        val f = M(0, arrayOf<Class<*>>(TextView::class.java))
        assertEquals(listOf(true, false, false), listOf(f.c(TextView(ctx)), f.c(View(ctx)), M(0, arrayOf<Class<*>>()).c(TextView(ctx))))
    }

    @Test fun proxyNotificationIsAcknowledged() {
        runCatching { FirebaseApp.initializeApp(ctx, "m") }
        var n = 0
        val fm = object : FirebaseMessaging(FirebaseApp.getInstance("m")) { override fun h() = super.h().also { n++ } }
        M(0, fm).d(k3.a_2(Intent()))
        M(0, fm).d(null)
        assertEquals(1, n)
    }

    @Test fun imeContentIsOfferedToTheView() {
        var got: ContentInfo? = null
        val v = View(ctx).apply { setOnReceiveContentListener(arrayOf("image/*")) { _, p -> got = p; null } }
        val uri = Uri.parse("content://x/1")
        val link = Uri.parse("https://example.com")
        val info = f_2(f_2.a_2(uri, ClipDescription("d", arrayOf("image/png")), link))
        assertTrue(M(0, v).e(info, 0, null))
        got!!.run { assertEquals(listOf(2, uri, link, null), listOf(source, clip.getItemAt(0).uri, linkUri, extras)) }
        assertTrue(M(0, v).e(info, 1, null))
        assertTrue(got!!.extras!!.containsKey("androidx.core.view.extra.INPUT_CONTENT_INFO"))
        got = null
        val denied = f_2(object : f_2.c_2 by info.a { override fun c() = throw SecurityException() })
        assertFalse(M(0, v).e(denied, 1, null))
        assertNull(got)
        assertFalse(M(0, View(ctx)).e(info, 0, null))
    }
}
