/*
 * Robolectric tests that build a PigeonHandler from a kind number and a target, drive one entry
 * point, and check the replies or what the target saw. callMethod collects every reply pushed into
 * the ReplySink, so a success is one list wrapping the reply values and a failure is read through
 * its first two fields. Other tests call handler methods directly and observe the target through
 * lambdas, shadows or logs. Tests share the application context, and FirebaseApp names differ
 * because registering a name twice throws.
 */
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
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog.getLogsForTag
import persistence.LogEventDatabase.Entry
import tasks.TaskSource
import topics.*
import urllauncher.UrlLauncherBase
import webview.*
import java.util.*
import java.util.concurrent.*
import java.util.concurrent.TimeUnit.SECONDS
import kotlin.reflect.*

@RunWith(RobolectricTestRunner::class)
class PigeonHandlerTest {
    val context = RuntimeEnvironment.getApplication()
    fun handler(target: Any?, kind: Int = 0) = PigeonHandler(kind, target)
    // Replies are read only after onMethodCall returns, so one sent later from another thread
    // would be missing; poolQuery uses a blocking queue for that reason.
    fun callMethod(kind: Int, target: Any?, vararg arguments: Any?) = ArrayList<Any?>().also { replies ->
        handler(target, kind).onMethodCall(arrayListOf(*arguments), ReplySink { replies += it })
    }
    fun singleReply(vararg values: Any?) = listOf(values.toList())
    // The field order differs between kinds: isEnabled expects class name then text, poolQuery
    // text then class name.
    fun errorFields(replies: List<Any?>) = (replies[0] as List<*>).take(2)
    fun newSubscriber(executor: Executor) =
        TopicsSubscriber(TopicsStore(context.getSharedPreferences("topics", 0)), executor) { _, _ -> }

    @Test fun isEnabled() {
        assertEquals(singleReply(true), callMethod(0, AutoInitEnabledApi(FirebaseMessaging(FirebaseApp.initializeApp(context, "k")))))
        // A throwing body gives an error reply led by the exception's simple name and its
        // toString.
        assertEquals(listOf("IllegalStateException", "java.lang.IllegalStateException: off"),
            errorFields(callMethod(0, EnabledApi { error("off") })))
    }

    @Test fun poolQuery() {
        // Holds the query in the worker until countDown, so the empty check proves the reply comes
        // off the calling thread.
        val release = CountDownLatch(1)
        val replies = LinkedBlockingQueue<Any>()
        val poolHandler = handler(TaskDispatcher { name, query ->
            assertTrue(release.await(5, SECONDS))
            check(name != "bad") { "bad" }
            "$name:${query.parameters}"
        }, 10)
        val replySink = ReplySink(replies::put)
        poolHandler.onMethodCall(arrayListOf("app", DiagnosticsHost.Query("opts")), replySink)
        assertTrue(replies.isEmpty())
        release.countDown()
        assertEquals(listOf("app:opts"), replies.poll(5, SECONDS))
        // Query(0) is never formatted because check throws first for "bad", and that error must
        // arrive through the same sink.
        poolHandler.onMethodCall(arrayListOf("bad", DiagnosticsHost.Query(0)), replySink)
        assertEquals(listOf("java.lang.IllegalStateException: bad", "IllegalStateException"), errorFields(listOf(replies.poll(5, SECONDS))))
    }

    @Test fun launchUrl() {
        val launcher = UrlLauncherBase().apply { activity = Robolectric.buildActivity(Activity::class.java).setup().get() }
        val arguments = arrayOf("https://example.com", mapOf("Accept" to "text/html"))
        assertEquals(singleReply(true), callMethod(13, launcher, *arguments))
        val intent = Shadows.shadowOf(launcher.activity).nextStartedActivity
        assertEquals("android.intent.action.VIEW https://example.com text/html",
            "${intent.action} ${intent.data} ${intent.getBundleExtra("com.android.browser.headers")!!.getString("Accept")}")
        // With activity checking on, Robolectric fails to start an intent nothing resolves, so the
        // same call should answer false.
        Shadows.shadowOf(context).checkActivities(true)
        assertEquals(singleReply(false), callMethod(13, launcher, *arguments))
        // The NO_ACTIVITY error is a full three-field reply, so it is compared whole rather than
        // through errorFields.
        assertEquals(singleReply("NO_ACTIVITY", "Launching a URL requires a foreground activity.", null),
            callMethod(13, UrlLauncherBase(), *arguments))
    }

    @Test fun webview() {
        val granted = ArrayList<String>()
        val callback = android.webkit.GeolocationPermissions.Callback { origin, allow, retain -> granted += "$origin $allow $retain" }
        // The callback should get origin, allow and retain as passed, and the reply should be
        // null.
        assertEquals(singleReply(null), callMethod(15, GeolocationPermissionsProxyApi(), callback, "https://maps.example", true, false))
        // The same kind on the other class fails its cast before the callback runs, so granted
        // keeps one entry.
        assertEquals("ClassCastException", errorFields(callMethod(15, GeolocationPermissionsProxy(), callback, "o", true, true))[0])
        assertEquals(listOf("https://maps.example true false"), granted)
        fun certificate(date: Date?) = SslCertificate("CN=example.com, O=Example Org", "CN=I, O=CA", date, date)
        for ((date, expected) in listOf(Date(1000) to 1000L, null to null)) {
            assertEquals(singleReply(expected), callMethod(16, SslCertificateProxyApi(), certificate(date)))
        }
        assertEquals(singleReply("Example Org"), callMethod(17, SslCertificateDNameProxyApi(), certificate(null).issuedTo))
        val view = View(context)
        callMethod(18, ViewProxyApi(), view, 10L, 20L)
        callMethod(18, ViewProxyApi(), view, 4294967306L, -5L)
        // Each call moves the view by its offsets: (10, 20), then 4294967306 is 2^32 + 10, an int
        // 10, giving (20, 15).
        assertEquals(listOf(20, 15), listOf(view.scrollX, view.scrollY))
        val chromeClient = WebChromeClientProxyApi.WebChromeClientImpl().apply { c = true }
        // The failed cast leaves c true; only the kind 1 call below sets it to false.
        assertEquals("ClassCastException", errorFields(callMethod(7, WebChromeClientProxy(), chromeClient, false))[0])
        assertTrue(chromeClient.c)
        assertEquals(singleReply(null), callMethod(1, WebChromeClientProxyApi(), chromeClient, false))
        assertFalse(chromeClient.c)
    }

    @Test fun forwardError() {
        val errors = ArrayList<String?>()
        handler(events.EventSink { errors += it }).forwardError("boom")
        assertEquals(listOf("boom"), errors)
    }

    @Test fun applyRows() {
        val groups = HashMap<Long, MutableSet<Entry>>()
        val cursor = MatrixCursor(arrayOf("id", "name", "value"))
        // Two rows share id 1, so they must merge into one set, not replace each other.
        for (row in listOf(arrayOf(1L, "a", "x"), arrayOf(1L, "b", "y"), arrayOf(2L, "c", "z"))) {
            cursor.addRow(row)
        }
        handler(groups).apply(cursor)
        assertEquals(mapOf(1L to setOf(Entry("a", "x"), Entry("b", "y")), 2L to setOf(Entry("c", "z"))), groups)
    }

    @Test fun flush() {
        var runs = 0
        handler(transport.MessageChannelHost { runs++ }).flush()
        assertEquals(1, runs)
    }

    @Test fun autoInit() {
        val preferences = context.getSharedPreferences("com.google.firebase.messaging", 0)
        // Each triple is stored setting, data-collection default, expected syncs: a stored true
        // beats collection off, and with nothing stored the default decides.
        for ((setting, collectionDefault, expectedSyncs) in listOf(Triple(true, false, 1), Triple(null, true, 1), Triple(null, false, 0))) {
            // This apply is Kotlin's scope function returning the editor; commit writes
            // synchronously, so the handler sees the preference at once.
            preferences.edit().remove("auto_init").apply { setting?.let { putBoolean("auto_init", it) } }.commit()
            val app = FirebaseApp.initializeApp(context, "$setting$collectionDefault").apply { setDataCollectionDefaultEnabled(collectionDefault) }
            var syncs = 0
            // The executor only counts submissions; nothing it receives is run.
            handler(FirebaseMessaging(app)).onSuccess(newSubscriber { syncs++ })
            assertEquals(expectedSyncs, syncs)
        }
    }

    @Test fun keyEventResult() {
        val handled = ArrayList<Boolean>()
        val keyHandler = handler(input.LegacyKeyHandler { handled += it })
        // org.json accepts unquoted keys; null and a JSON without handled both give false, and
        // only the latter logs.
        for (json in listOf("{handled:true}", null, "{other:1}")) {
            keyHandler.handleKeyEventResult(json?.let(::JSONObject))
        }
        assertEquals(listOf(true, false, false), handled)
        assertEquals("Unable to unpack JSON message: org.json.JSONException: No value for handled",
            getLogsForTag("KeyEventChannel").single().msg)
    }

    @Test @Suppress("UNCHECKED_CAST") @OptIn(ExperimentalStdlibApi::class) fun createEnumSet() {
        // Only the parameterized type names Thread.State; the set comes back empty and accepts
        // NEW.
        val enumSet = handler(typeOf<EnumSet<Thread.State>>().javaType).createEnumSet() as EnumSet<Thread.State>
        assertTrue(enumSet.isEmpty() && enumSet.add(Thread.State.NEW))
        for ((type, message) in listOf(EnumSet::class.java to "class java.util.EnumSet", typeOf<EnumSet<*>>().javaType to "java.util.EnumSet<?>")) {
            // The raw class and the wildcard type name no enum, so both must be rejected with the
            // type in the message.
            assertEquals("Invalid EnumSet type: $message",
                assertThrows(json.JsonConfigException::class.java) { handler(type).createEnumSet() }.message)
        }
    }

    @Test fun subscribe() {
        val seenAtSyncStart = ArrayList<Any?>()
        // lateinit lets the executor lambda read subscriber; the lambda runs only once fetchToken
        // submits work, after assignment.
        lateinit var subscriber: TopicsSubscriber
        subscriber = newSubscriber {
            seenAtSyncStart += subscriber.store.queue.peek()
            seenAtSyncStart += subscriber.pending.mapValues { it.value.toList() }
        }
        val task = handler("news").fetchToken(subscriber)
        // When the executor is reached, "S!news" is already queued and pending maps it to the
        // returned task.
        assertEquals(listOf("S!news", mapOf("S!news" to listOf(task))), seenAtSyncStart)
    }

    @Test fun handleIntent() {
        val intent = android.content.Intent("x.y.Z")
        handler(intent).handleIntent(TaskSource<Any?>())
        assertEquals("Finished $intent", getLogsForTag("IntentLogger").single().msg)
    }

    @Test fun fail() {
        val source = TaskSource<Any?>()
        handler(source).fail("boom")
        assertEquals("java.lang.Exception: boom", source.exception.toString())
    }

    // xhdpi fixes the density at 2, which the expected 16000 depends on.
    @Test @Config(qualifiers = "xhdpi") fun maxFlingVelocity() {
        assertEquals(16000, handler(ViewConfiguration.get(context)).getMaxFlingVelocity())
    }
}
