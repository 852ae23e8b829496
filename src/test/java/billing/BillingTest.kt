/*
 * Robolectric tests that drive BillingConnection and its runnables against fake g_2 services,
 * checking together the text each callback left in recorded and the entries kept by the
 * connection's logger. Services are swapped to model a missing service (null), a dead binder
 * (DeadObjectException) or one that never answers. Stalled calls run on their own thread, so
 * advancing the main looper by TIMEOUT_MS fires the cancellation. Later tests cover the messenger
 * IPC client's state and timeouts, acknowledgement of incoming messages, lifecycle callback replay
 * and the ProductList validation rules.
 */
package billing

import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.os.DeadObjectException
import android.os.Handler
import android.os.Looper.getMainLooper
import android.os.Messenger
import android.os.ResultReceiver
import com.android.billingclient.api.a_2
import com.google.android.gms.common.api.internal.LifecycleCallback
import com.google.android.gms.internal.play_billing.g_2
import ipc.IpcRequest
import ipc.MessengerIpcClient
import java.util.concurrent.*
import lifecycle.LifecycleHost
import listeners.UpdatesListener
import messaging.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment.getApplication
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import pigeon.handlers.PigeonMessageHandler
import pigeon.handlers.PurchasesCallback
import unnamed.SetupRequest
import w8.e_2.f0_2

@RunWith(RobolectricTestRunner::class)
class BillingTest {
    val context = getApplication()
    val recorded = mutableListOf<Any?>()
    /**
     * Each result becomes "code extra" text and is trimmed, so the default empty extra leaves only
     * the code: code -3 with no extra records "-3".
     */
    fun record(result: a_2, extra: Any? = "") { recorded += "${result.responseCode} $extra".trim() }
    /**
     * The default executor runs each task inline on the calling thread, so any work not posted to
     * the main looper finishes before the call returns.
     */
    fun connection(service: g_2? = g_2(), executor: Executor = Executor { task -> task.run() }) =
        BillingConnection(context, "x", 1, service, executor)
    fun idle() = shadowOf(getMainLooper()).idle()
    /**
     * Advancing the main looper by exactly TIMEOUT_MS runs any timeout the connection scheduled
     * when a call started.
     */
    fun waitOutTimeout() = shadowOf(getMainLooper()).idleFor(BillingConnection.TIMEOUT_MS, TimeUnit.MILLISECONDS)
    fun warnings(tag: String) = ShadowLog.getLogsForTag(tag).map { entry -> entry.msg }
    /**
     * Both checks compare toString output, so order, spacing and entry count must match exactly.
     */
    fun assertRecorded(results: String, logEntries: String, connection: BillingConnection) {
        assertEquals(results, "$recorded")
        assertEquals(logEntries, "${connection.logger.entries()}")
    }
    val configCallback = listeners.ResultCallback { result, config -> record(result, config) }
    val setupRequest = SetupRequest { result, granted -> record(result, granted) }
    val purchasesCallback = PurchasesCallback { result, list -> record(result, list) }
    val pigeonHandler = PigeonMessageHandler(0, f0_2 { reply -> recorded += reply.a })
    val params = BillingParams("t")
    val inappProducts = ProductList(ProductList.ProductListBuilder().apply { setProductList(arrayListOf(product("inapp"))) })
    /**
     * All three overridden service methods run the same action, so one fake fixes the behaviour
     * for every kind of request.
     */
    class ScriptedService(val onCall: () -> Unit) : g_2() {
        override fun n(app: String, extras: Bundle, receiver: ResultReceiver) = onCall()
        override fun p(app: String, extras: Bundle, receiver: ResultReceiver) = onCall()
        override fun o(app: String, op: Int, extras: Bundle, receiver: ResultReceiver) = onCall()
    }
    val deadService = ScriptedService { throw DeadObjectException() }
    /**
     * Blocks its thread indefinitely; runCatching absorbs the InterruptedException thrown if the
     * thread is interrupted, so the task ends quietly.
     */
    val silentService = ScriptedService { runCatching { Thread.sleep(Long.MAX_VALUE) } }
    /**
     * Each task gets a new thread, so the blocked service call never holds the main looper that
     * has to fire the timeout.
     */
    fun slowConnection() = connection(silentService) { task -> Thread(task).start() }

    /**
     * The first entry is what the service receives: the app package, then the version string "x"
     * and code 1 passed to the connection. With no service and with a dead one the callback gets
     * -1 either way, but the logger tells them apart: 119 for a missing service, 69 plus the
     * exception text for a dead binder.
     */
    @Test fun setup() {
        val service = object : g_2() {
            override fun p(app: String, extras: Bundle, receiver: ResultReceiver) {
                recorded += "$app ${extras.getString("libraryVersion")} ${extras.getLong("libraryVersionCode")}"
                super.p(app, extras, receiver)
            }
        }
        connection(service).sendSetupRequest(setupRequest)
        idle()
        val disconnected = connection(null)
        disconnected.sendSetupRequest(setupRequest)
        disconnected.service = deadService
        disconnected.sendSetupRequest(setupRequest)
        assertRecorded("[com.unlockthemove.app x 1, 3 false, -1 false, -1 false]",
            "[119 16 -1, 69 16 -1 android.os.DeadObjectException: null]", disconnected)
    }

    @Test fun config() {
        val disconnected = connection(null)
        disconnected.getBillingConfig(configCallback)
        disconnected.service = deadService
        disconnected.getBillingConfig(configCallback)
        assertRecorded("[-1 null, -1 null]", "[119 13 -1, 62 13 -1 android.os.DeadObjectException: null]", disconnected)
    }

    /**
     * A healthy connection answers 3 at once. The stalled call's future is cancelled once the
     * timeout passes, its callback gets -3, and one warning and one log entry, 24, are written.
     */
    @Test fun cancelSlowTask() {
        connection().getBillingConfig(configCallback)
        val slow = slowConnection()
        val slowCall = slow.getBillingConfig(configCallback)
        waitOutTimeout()
        assertTrue(slowCall.isCancelled)
        assertEquals(listOf("Async task is taking too long, cancel it!"), warnings("BillingClient"))
        assertRecorded("[3 null, -3 null]", "[24 13 -3]", slow)
    }

    /**
     * Every request kind times out the same way, with code -3 and log code 24. The second log
     * field names the request: 16 setup, 7 product query, 3 and 4 the two params calls. The pigeon
     * handler replies with the SERVICE_TIMEOUT constant instead of a number.
     */
    @Test fun timeouts() {
        val slow = slowConnection()
        slow.sendSetupRequest(setupRequest)
        slow.queryProducts(inappProducts, purchasesCallback)
        slow.processParams(params, pigeonHandler)
        slow.processParamsWithListener(params, callbacks.ResponseListener { result -> record(result) })
        waitOutTimeout()
        assertRecorded("[-3 false, -3 [], SERVICE_TIMEOUT, -3]", "[24 16 -3, 24 7 -3, 24 3 -3, 24 4 -3]", slow)
    }

    @Test fun update() {
        // With no listener set on the broadcast manager, the result is dropped and only a warning
        // is logged once the looper runs.
        connection().onBillingResult(a_2(-1, null))
        idle()
        assertEquals(listOf("No valid listener is set in BroadcastManager"), warnings("BillingClient"))
    }

    @Test fun override() {
        val connection = connection()
        connection.broadcastManager.listener = UpdatesListener { result, _ -> record(result, result.debugMessage) }
        val handler = OverrideTimeoutHandler(connection, 9, BillingResultConsumer(connection)) { recorded += "fallback" }
        fun finished(value: () -> Any) = FutureTask(value).apply { run() }
        // Five futures: values 3 and 0, a timeout, a thrown error and one never run. Only one
        // outcome reaches the update listener, code 3 with the license-tester message. The other
        // four run the fallback, and the logger gets one code-3 entry under 9 and three code-6
        // entries under 28.
        val futures = listOf(finished { 3 }, finished { 0 }, finished { throw TimeoutException() }, finished { error("broken") }, FutureTask { 1 })
        futures.forEach { future -> IpcTask(future, 5, handler).run() }
        idle()
        assertEquals("IpcTask{$handler}", "${IpcTask(null, 5, handler)}")
        assertRecorded("[fallback, fallback, fallback, fallback, 3 Billing override value was set by a license tester.]",
            "[105 9 3, 114 28 6, 107 28 6, 107 28 6]", connection)
    }

    /**
     * All three forwards reach their callbacks with code 3 from the default fake service, and each
     * logs 23 with its request number. The pigeon handler receives BILLING_UNAVAILABLE instead.
     */
    @Test fun forward() {
        val connection = connection()
        BillingTaskRunnable(connection, inappProducts, purchasesCallback, 0).run()
        BillingTaskRunnable(connection, params, pigeonHandler, 1).run()
        MultiTaskRunnable(connection, params, callbacks.ResponseListener { result -> record(result, "multi") }, 0).run()
        idle()
        assertRecorded("[3 [], BILLING_UNAVAILABLE, 3 multi]", "[23 7 3, 23 3 3, 23 4 3]", connection)
    }

    @Test fun ipc() {
        val messengerClient = MessengerClient.getInstance(context)
        val ipcClient = MessengerIpcClient(messengerClient, Intent().setPackage("p"))
        // Runs main-looper work, then waits for two empty tasks on the client's executor, then
        // runs the looper again to deliver anything posted meanwhile.
        fun settle() {
            idle()
            repeat(2) { messengerClient.executor.submit {}.get() }
            idle()
        }
        // With nothing bound for package p, the request fails with the null-connection message.
        val unbound = IpcRequest(5, 1, null)
        ipcClient.send(unbound)
        settle()
        assertEquals("Null service connection", unbound.task.exception?.message)
        val service = Messenger(Handler(getMainLooper()) { message ->
            recorded += message.arg1
            true
        }).binder
        // Binding a Messenger whose handler records arg1 lets the test see request 6 arrive while
        // the client reports state 2.
        shadowOf(context).setComponentNameAndServiceForBindService(ComponentName("p", "c"), service)
        val unanswered = IpcRequest(6, 1, null)
        ipcClient.send(unanswered)
        settle()
        assertEquals(listOf(2, 6), listOf(ipcClient.state) + recorded)
        // The request never gets a reply, so running its timeout task ends it with the timeout
        // message and returns the client to state 0.
        repeat(2) { IpcTask(ipcClient, 4, unanswered).run() }
        assertEquals("Timed out waiting for response", unanswered.task.exception?.message)
        assertEquals(0, ipcClient.state)
    }

    @Test fun ack() {
        val messengerClient = MessengerClient.getInstance(context)
        // Request ids start at 4, so the two acknowledgements land in pending slots 4 and 5.
        messengerClient.nextRequestId = 4
        val latch = CountDownLatch(3)
        // Each call acknowledges one incoming intent and counts the shared latch down; the await
        // below needs all three, the empty intent included.
        fun acknowledge(intent: Intent) = MultiTaskRunnable(context, IncomingMessage(intent), latch, 1).run()
        val message = Intent().putExtra("google.message_id", "0:1")
        acknowledge(Intent(message).putExtra("google.product_id", 7))
        acknowledge(message)
        acknowledge(Intent())
        val pending = messengerClient.ipc.pendingRequests
        // Each pending request carries the intent's extras plus supports_message_handled=true.
        assertEquals("6 Bundle[{google.product_id=7, google.message_id=0:1, supports_message_handled=true}]" +
            " Bundle[{google.message_id=0:1, supports_message_handled=true}]", "6 ${pending[4].data} ${pending[5].data}")
        idle()
        assertTrue(latch.await(5, TimeUnit.SECONDS))
    }

    /**
     * Per the expected list, the stage-3 host passes the bundle nested under the
     * ConnectionlessLifecycleHelper key, the stage-4 host passes null and goes on to g, and the
     * stage-0 host replays nothing.
     */
    @Test fun lifecycle() {
        val savedState = Bundle()
        val callback = object : LifecycleCallback() {
            override fun c(state: Bundle?) { recorded += state }
            override fun f() { recorded += "f" }
            override fun d() { recorded += "d" }
            override fun g() { recorded += "g" }
        }
        fun host(stage: Int, state: Bundle?) = LifecycleHost().apply {
            this.stage = stage
            this.savedState = state
        }.addCallback(callback)
        host(3, Bundle().apply { putBundle("ConnectionlessLifecycleHelper", savedState) })
        host(4, null)
        host(0, savedState)
        assertEquals(listOf(savedState, "f", "d", null, "f", "d", "g"), recorded)
    }

    fun product(type: String) = ProductList.Product(ProductList.Product.ProductBuilder().apply {
        productId = "a"
        productType = type
    })

    @Test fun builders() {
        val builder = ProductList.ProductListBuilder()
        // A list mixing inapp and play_pass_subs is accepted. Only an empty list or a mix such as
        // inapp with subs is rejected.
        builder.setProductList(arrayListOf(product("inapp"), product("play_pass_subs")))
        fun rejection(vararg products: Any) =
            assertThrows(IllegalArgumentException::class.java) { builder.setProductList(arrayListOf(*products)) }.message
        assertEquals("Product list cannot be empty.", rejection())
        assertEquals("All products should be of the same product type.", rejection(product("inapp"), product("subs")))
        assertEquals("inapp", ProductList(builder).firstProductType)
    }
}
