package billing

import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper.getMainLooper
import android.os.Messenger
import android.os.ResultReceiver
import com.android.billingclient.api.a_2
import com.android.billingclient.api.d_2
import com.google.android.gms.common.api.internal.LifecycleCallback
import com.google.android.gms.internal.play_billing.g_2
import ipc.IpcRequest
import ipc.MessengerIpcClient
import java.io.IOException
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
import tasks.TaskSource
import unnamed.ResultListener
import unnamed.SetupRequest
import w8.e_2.f0_2

@RunWith(RobolectricTestRunner::class)
class BillingTest {
    val ctx = getApplication()
    val got = mutableListOf<Any?>()
    fun rec(a: a_2, x: Any? = "") { got += "${a.responseCode} $x".trim() }
    fun conn(s: g_2? = g_2()) = BillingConnection(ctx, "x", 1, s, Runnable::run)
    fun idle() = shadowOf(getMainLooper()).idle()
    fun log(c: BillingConnection) = "${c.logger.entries()}"
    fun warns(t: String) = ShadowLog.getLogsForTag(t).map { it.msg }
    fun check(g: String, l: String, c: BillingConnection) { assertEquals(g, "$got"); assertEquals(l, log(c)) }
    val cb = listeners.ResultCallback { a, s -> rec(a, s) }

    @Test fun setup() {
        val q = SetupRequest { a, g -> rec(a, g) }
        val s = object : g_2() {
            override fun p(p: String, b: Bundle, r: ResultReceiver) {
                got += "$p ${b.getString("libraryVersion")} ${b.getLong("libraryVersionCode")}"
                super.p(p, b, r)
            }
        }
        assertNull(conn(s).sendSetupRequest(q).get())
        idle()
        val c = conn(null)
        c.sendSetupRequest(q)
        check("[com.unlockthemove.app x 1, 3 false, -1 false]", "[119 16 -1]", c)
    }

    @Test fun config() {
        conn().getBillingConfig(cb)
        idle()
        val c = conn(null)
        c.getBillingConfig(cb)
        check("[3 null, -1 null]", "[119 13 -1]", c)
    }

    @Test fun cancelSlowTask() {
        val c = conn()
        val f = FutureTask<Any> { 0 }
        IpcTask(f, 0, DispatchTask(c, 1, cb)).run()
        IpcTask(f, 0, cb).run()
        IpcTask(FutureTask<Any> { 0 }, 0, null).run()
        assertTrue(f.isCancelled)
        assertEquals(List(2) { "Async task is taking too long, cancel it!" }, warns("BillingClient"))
        check("[-3 null]", "[24 13 -3]", c)
    }

    @Test fun timeouts() {
        val c = conn()
        val h = PigeonMessageHandler(0, f0_2 { got += it.a })
        DispatchTask(c, 0, ResultListener { a, g -> rec(a, g) }).run()
        IpcTask(c, 1, PurchasesCallback { a, l -> rec(a, l) }).run()
        IpcTask(c, 2, cb).run()
        CallbackRunnable(c, listeners.ResponseListener { a, l -> rec(a, l) }, 0).run()
        CallbackRunnable(c, h, 2).run()
        ResultNotifyTask(c, { rec(it) }, SkuDetailsHolder("k")).run()
        listOf(DispatchTask(cb, TaskSource<Any>(), 1), DispatchTask(c, 0, cb), IpcTask(c, 1, cb)).forEach { assertThrows(ClassCastException::class.java, it::run) }
        check("[-3 false, -3 [], -3 null, -3 [], SERVICE_TIMEOUT, -3]", "[24 16 -3, 24 7 -3, 24 13 -3, 24 9 -3, 24 3 -3, 24 4 -3]", c)
    }

    @Test fun update() {
        val c = conn()
        c.onBillingResult(d_2.k)
        idle()
        c.broadcastManager.listener = UpdatesListener { a, p -> rec(a, p) }
        c.onBillingResult(d_2.k)
        idle()
        assertEquals(listOf("No valid listener is set in BroadcastManager"), warns("BillingClient"))
        check("[-1 null]", "[]", c)
    }

    @Test fun override() {
        val c = conn()
        c.broadcastManager.listener = UpdatesListener { a, _ -> rec(a, a.debugMessage) }
        val h = OverrideTimeoutHandler(c, 9, BillingResultConsumer(c)) { got += "fb" }
        fun t(f: Future<*>) = IpcTask(f, 5, h).run()
        fun done(v: () -> Any) = FutureTask(v).apply { run() }
        listOf(done { 3 }, done { 0 }, done { -1 }, done { throw TimeoutException() }, done { throw IOException() }, FutureTask { 1 }).forEach(::t)
        idle()
        assertEquals("IpcTask{$h}", "${IpcTask(null, 5, h)}")
        assertTrue("${IpcTask(null, 4, h)}".startsWith("billing.IpcTask@"))
        check("[fb, fb, fb, fb, fb, 3 Billing override value was set by a license tester.]", "[105 9 3, 114 28 6, 107 28 6, 107 28 6]", c)
    }

    @Test fun forward() {
        val c = conn()
        val b = ProductList.ProductListBuilder()
        b.setProductList(arrayListOf(product("inapp")))
        val h = PigeonMessageHandler(0, f0_2 { got += it.a })
        BillingTaskRunnable(c, ProductList(b), PurchasesCallback { a, l -> rec(a, l) }, 0).run()
        BillingTaskRunnable(c, BillingParams("t"), h, 1).run()
        MultiTaskRunnable(c, BillingParams("t"), callbacks.ResponseListener { rec(it, "m") }, 0).run()
        idle()
        DetailsResultConsumer(BillingParams("t"), { rec(it, "d") }).accept(d_2.l)
        check("[3 [], BILLING_UNAVAILABLE, 3 m, -3 d]", "[23 7 3, 23 3 3, 23 4 3]", c)
    }

    @Test fun ipc() {
        val o = MessengerClient.getInstance(ctx)
        val m = MessengerIpcClient(o, Intent().setPackage("p"))
        fun step() { idle(); repeat(2) { o.executor.submit {}.get() }; idle() }
        val q = IpcRequest(5, 1, null)
        m.send(q)
        step()
        assertEquals("Null service connection", q.task.exception?.message)
        val b = Messenger(Handler(getMainLooper()) { got += it.arg1; true }).binder
        shadowOf(ctx).setComponentNameAndServiceForBindService(ComponentName("p", "c"), b)
        m.send(IpcRequest(6, 1, null))
        step()
        assertEquals(listOf(2, 6), listOf(m.state) + got)
        val r = IpcRequest(7, 1, null)
        m.pendingRequests.put(7, r)
        repeat(2) { IpcTask(m, 4, r).run() }
        assertEquals("Timed out waiting for response", r.task.exception?.message)
        assertEquals("Timing out request: 7", warns("MessengerIpcClient").last())
    }

    @Test fun ack() {
        val o = MessengerClient.getInstance(ctx)
        o.nextRequestId = 4
        val l = CountDownLatch(3)
        fun ack(i: Intent) = MultiTaskRunnable(ctx, IncomingMessage(i), l, 1).run()
        val i = Intent().putExtra("google.message_id", "0:1")
        ack(Intent(i).putExtra("google.product_id", 7))
        ack(i)
        ack(Intent())
        val p = o.ipc.pendingRequests
        assertEquals("6 ${p[4].data} ${p[5].data}", "6 Bundle[{google.product_id=7, google.message_id=0:1, supports_message_handled=true}] Bundle[{google.message_id=0:1, supports_message_handled=true}]")
        idle()
        assertTrue(l.await(5, TimeUnit.SECONDS))
    }

    @Test fun lifecycle() {
        val s = Bundle()
        val k = object : LifecycleCallback() {
            override fun c(b: Bundle?) { got += b }
            override fun f() { got += "f" }
            override fun d() { got += "d" }
            override fun g() { got += "g" }
        }
        fun host(n: Int, b: Bundle?) = LifecycleHost().apply { stage = n; savedState = b }.addCallback(k)
        host(3, Bundle().apply { putBundle("ConnectionlessLifecycleHelper", s) })
        host(4, null)
        host(0, s)
        assertEquals(listOf(s, "f", "d", null, "f", "d", "g"), got)
    }

    fun product(t: String) = ProductList.Product(ProductList.Product.ProductBuilder().apply { productId = "a"; productType = t })
    fun iae(l: ArrayList<Any>, b: ProductList.ProductListBuilder) = assertThrows(IllegalArgumentException::class.java) { b.setProductList(l) }.message

    @Test fun builders() {
        val b = ProductList.ProductListBuilder()
        assertThrows(NullPointerException::class.java) { ProductList(b).firstProductType }
        b.setProductList(arrayListOf(product("inapp"), product("play_pass_subs")))
        assertEquals("Product list cannot be empty.", iae(arrayListOf(), b))
        assertEquals("All products should be of the same product type.", iae(arrayListOf(product("inapp"), product("subs")), b))
        assertEquals("inapp", ProductList(b).firstProductType)
        val n = Name.NameBuilder().apply { value = "n" }
        val t = Token.TokenBuilder().apply { token = "t" }
        val a = Name(n)
        val z = Token(t)
        n.value = "m"
        t.token = "u"
        assertEquals("n t", "${a.value} ${z.token}")
    }
}
