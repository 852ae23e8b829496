/*
 * Runs one Robolectric test that plays the host: it builds plugin objects, hands each a single
 * message, and prints every reply or resulting state to standard output. Channel-style calls go
 * through deliver, which tags each reply with the call's name, while the URL launch and the topic
 * subscription call their handlers directly. The billing query goes through a BillingConnection
 * built with the direct executor, so its work runs at once on the test thread. The main looper is
 * idled at the end because anything the billing code posted to the main thread would otherwise
 * never run before the test returns.
 */
package example

import android.app.Activity
import android.os.Looper
import android.webkit.CookieManager
import billing.BillingConnection
import channel.ReplySink
import com.google.android.gms.internal.play_billing.g_2
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import plugin.dispatch.MessageDispatcher
import tasks.TaskExecutors
import topics.TopicsStore
import topics.TopicsSubscriber
import unnamed.PigeonHandler
import urllauncher.UrlLauncherBase

/**
 * The host's part and no more: builds plugin objects as their plugins build them, wraps each in the
 * handler class with its kind, delivers one message as the channel would and prints the reply.
 * Run with `mvn -q test -Dtest=HostExample`.
 */
@RunWith(RobolectricTestRunner::class)
class HostExample {
    /**
     * The application context from Robolectric, shared by the preference-backed objects and the
     * billing connection below.
     */
    private val context = RuntimeEnvironment.getApplication()

    /**
     * Tags each printed reply with name so output lines can be told apart; a null or list reply
     * prints through its toString.
     */
    private fun deliver(name: String, handler: n8.b_2.c_2<Any?>, message: Any?) {
        handler.b(message) { reply -> println("$name -> $reply") }
    }

    @Test
    fun run() {
        val cookies = CookieManager.getInstance()
        // The message is a list of the CookieManager instance, the URL and the cookie string; the
        // next statement reads the cookie back to show whether the call took effect.
        deliver("CookieManager.setCookie", MessageDispatcher(13, a9.m0_2()), listOf(cookies, "https://example.com", "session=42"))
        println("cookie for https://example.com: " + cookies.getCookie("https://example.com"))
        // A null message, since this call takes no arguments.
        deliver("getTemporaryPath", MessageDispatcher(9, x8.d_2(context)), null)
        // Key and value travel as a two-element list.
        deliver("setDouble", MessageDispatcher(10, y8.a_2(context)), arrayListOf("flutter.ratio", 1.5))

        val launcher = UrlLauncherBase()
        // The Activity is built and set up by Robolectric and assigned before the launch call is
        // made.
        launcher.activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        PigeonHandler(13, launcher).onMethodCall(
            arrayListOf("https://example.com", mapOf("Accept" to "text/html")),
            ReplySink { reply -> println("launchUrl -> $reply") }
        )

        // Mode 0 is Context.MODE_PRIVATE.
        val store = TopicsStore(context.getSharedPreferences("topics", 0))
        // The direct executor runs handed-off work on the calling thread; the lambda only prints
        // each operation and topic it receives.
        val subscriber = TopicsSubscriber(store, TaskExecutors.direct) { operation, topic ->
            println("back end got $operation $topic")
        }
        val task = PigeonHandler(0, "news").fetchToken(subscriber)
        // peek shows the head of the store's queue without removing it, or null when the queue is
        // empty.
        println("subscribe to news -> successful: ${task.isSuccessful}, queue left: ${store.queue.peek()}")

        // The billing client runs its query against the billing service stand-in, which answers "unavailable".
        val billing = BillingConnection(context, "example", 1, g_2(), TaskExecutors.direct)
        // If the callback is posted to the main thread, it runs only when the looper is idled
        // next.
        billing.getBillingConfig { result, config -> println("billing config -> $result, config: $config") }
        // Runs the main-thread tasks already due; the watchdog that submit posts TIMEOUT_MS later
        // is not due, because idle does not advance the clock.
        shadowOf(Looper.getMainLooper()).idle()
    }
}
