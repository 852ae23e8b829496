package unnamed

import android.app.Activity
import android.database.MatrixCursor
import android.net.http.SslCertificate
import android.view.*
import channel.ReplySink
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
import diagnostics.*
import org.json.JSONObject
import org.junit.Assert.*
import org.junit.Assert.assertEquals as eq
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.shadows.ShadowLog.getLogsForTag
import persistence.LogEventDatabase.Entry
import tasks.TaskSource
import topics.*
import urllauncher.UrlLauncherBase
import webview.*
import java.util.*
import java.util.concurrent.*
import java.util.concurrent.TimeUnit.SECONDS

@RunWith(RobolectricTestRunner::class)
class PigeonHandlerTest {
    class F(val e: EnumSet<Thread.State>, val w: EnumSet<*>)

    val ctx = RuntimeEnvironment.getApplication()
    fun act() = Robolectric.buildActivity(Activity::class.java).setup().get()
    fun h(t: Any?, k: Int = 0) = PigeonHandler(k, t)
    fun call(k: Int, t: Any?, vararg a: Any?) = ArrayList<Any?>().also { r -> h(t, k).onMethodCall(arrayListOf(*a), ReplySink { r += it }) }
    fun one(vararg v: Any?) = listOf(v.toList())
    fun err(r: List<Any?>) = (r[0] as List<*>).take(2)
    val ex = ArrayList<Runnable>()
    fun sub() = TopicsSubscriber(TopicsStore(ctx.getSharedPreferences("t", 0)), { ex += it }) { _, _ -> }

    @Test fun isEnabled() {
        eq(one(true), call(0, AutoInitEnabledApi(FirebaseMessaging(FirebaseApp.initializeApp(ctx, "k")))))
        eq(listOf("IllegalStateException", "java.lang.IllegalStateException: off"), err(call(0, EnabledApi { throw IllegalStateException("off") })))
    }

    @Test fun poolQuery() {
        val go = CountDownLatch(1)
        val q = LinkedBlockingQueue<Any>()
        val h = h(TaskDispatcher { n, p -> go.await(); if (n == "x") throw Exception("x"); "$n:${p.parameters}" }, 10)
        val r = ReplySink { q.put(it) }
        h.onMethodCall(arrayListOf("app", DiagnosticsHost.Query("opts")), r)
        assertTrue(q.isEmpty())
        go.countDown()
        eq(listOf("app:opts"), q.poll(5, SECONDS))
        h.onMethodCall(arrayListOf("x", DiagnosticsHost.Query(0)), r)
        eq(listOf("java.lang.Exception: x", "Exception"), err(listOf(q.poll(5, SECONDS))))
    }

    @Test fun launchUrl() {
        val l = UrlLauncherBase().apply { activity = act() }
        val a = arrayOf("https://example.com", mapOf("Accept" to "text/html"))
        eq(one(true), call(13, l, *a))
        val i = Shadows.shadowOf(l.activity).nextStartedActivity
        eq("android.intent.action.VIEW https://example.com text/html",
            "${i.action} ${i.data} ${i.getBundleExtra("com.android.browser.headers")!!.getString("Accept")}")
        Shadows.shadowOf(ctx).checkActivities(true)
        eq(one(false), call(13, l, *a))
        eq(one("NO_ACTIVITY", "Launching a URL requires a foreground activity.", null), call(13, UrlLauncherBase(), *a))
    }

    @Test fun webview() {
        val got = ArrayList<String>()
        val cb = android.webkit.GeolocationPermissions.Callback { o, a, r -> got += "$o $a $r" }
        eq(one(null), call(15, GeolocationPermissionsProxyApi(), cb, "https://maps.example", true, false))
        eq("ClassCastException", err(call(15, GeolocationPermissionsProxy(), cb, "o", true, true))[0])
        eq(listOf("https://maps.example true false"), got)
        fun c(d: Date?, o: String = ", O=Example Org") = SslCertificate("CN=example.com$o", "CN=I, O=CA", d, d)
        for ((d, w) in listOf(Date(1700000000000) to 1700000000000, null to null))
            eq(one(w), call(16, SslCertificateProxyApi(), c(d)))
        eq(one("Example Org"), call(17, SslCertificateDNameProxyApi(), c(null).issuedTo))
        eq(one(""), call(17, SslCertificateDNameProxyApi(), c(null, "").issuedTo))
        for ((x, y, s) in listOf(Triple(10L, 20L, 20), Triple(4294967306L, -5L, -5))) {
            val v = View(ctx)
            eq(one(null), call(18, ViewProxyApi(), v, x, y))
            eq(listOf(10, s), listOf(v.scrollX, v.scrollY))
        }
        val w = WebChromeClientProxyApi.WebChromeClientImpl()
        eq("ClassCastException", err(call(7, WebChromeClientProxy(), w, true))[0])
        assertFalse(w.c)
        eq(one(null), call(1, WebChromeClientProxyApi(), w, true))
        assertTrue(w.c)
        assertThrows(ClassCastException::class.java) { call(7, "no", w, true) }
    }

    @Test fun forwardError() {
        val got = ArrayList<String?>()
        h(events.EventSink { got += it }).forwardError("boom")
        eq(listOf("boom"), got)
    }

    @Test fun applyRows() {
        val m = HashMap<Long, MutableSet<Entry>>()
        val c = MatrixCursor(arrayOf("id", "name", "value"))
        for (r in listOf(arrayOf(1L, "a", "x"), arrayOf(1L, "b", "y"), arrayOf(2L, "c", "z"))) c.addRow(r)
        val want = mapOf(1L to setOf(Entry("a", "x"), Entry("b", "y")), 2L to setOf(Entry("c", "z")))
        for (cur in listOf(c, MatrixCursor(arrayOf("id")))) {
            assertNull(h(m).apply(cur))
            eq(want, m)
        }
    }

    @Test fun flush() {
        var n = 0
        assertNull(h(transport.MessageChannelHost { n++ }).flush())
        eq(1, n)
    }

    @Test fun autoInit() {
        val p = ctx.getSharedPreferences("com.google.firebase.messaging", 0)
        for ((s, d, n) in listOf(Triple(true, false, 1), Triple(false, true, 0), Triple(null, true, 1), Triple(null, false, 0))) {
            p.edit().remove("auto_init").apply { s?.let { putBoolean("auto_init", it) } }.commit()
            val app = FirebaseApp.initializeApp(ctx, "$s$d").apply { setDataCollectionDefaultEnabled(d) }
            ex.clear()
            h(FirebaseMessaging(app)).onSuccess(sub())
            eq(n, ex.size)
        }
    }

    @Test fun keyEventResult() {
        val got = ArrayList<Boolean>()
        val h = h(input.LegacyKeyHandler { got += it })
        listOf("{handled:true}", null, "{other:1}").forEach { h.handleKeyEventResult(it?.let(::JSONObject)) }
        eq(listOf(true, false, false), got)
        eq("Unable to unpack JSON message: org.json.JSONException: No value for handled", getLogsForTag("KeyEventChannel").single().msg)
    }

    @Test @Suppress("UNCHECKED_CAST") fun createEnumSet() {
        val f = F::class.java.declaredFields.associate { it.name to it.genericType }
        val s = h(f["e"]).createEnumSet() as EnumSet<Thread.State>
        assertTrue(s.isEmpty() && s.add(Thread.State.NEW))
        eq("RegularEnumSet", s.javaClass.simpleName)
        for ((t, m) in listOf(EnumSet::class.java to "class java.util.EnumSet", f["w"] to "java.util.EnumSet<?>"))
            eq("Invalid EnumSet type: $m", assertThrows(json.JsonConfigException::class.java) { h(t).createEnumSet() }.message)
    }

    @Test fun subscribe() {
        val s = sub()
        eq("null cannot be cast to non-null type topics.TopicsSubscriber",
            assertThrows(NullPointerException::class.java) { h("x").fetchToken(null) }.message)
        val t = h("news").fetchToken(s)
        eq("S!news", s.store.queue.peek())
        assertSame(t, s.pending["S!news"]!!.single())
        assertFalse(ex.size != 1 || t.isSuccessful)
    }

    @Test fun handleIntent() {
        val i = android.content.Intent("x.y.Z")
        h(i).handleIntent(TaskSource<Any?>().apply { setException(Exception()) })
        eq("Finished $i", getLogsForTag("IntentLogger").single().msg)
    }

    @Test fun fail() {
        val s = TaskSource<Any?>()
        h(s).fail("boom")
        eq("java.lang.Exception: boom", s.exception.toString())
    }

    @Test fun maxFlingVelocity() {
        eq(8000, h(ViewConfiguration.get(act())).getMaxFlingVelocity())
    }
}
