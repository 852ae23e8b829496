/*
 * Adapts platform callbacks to app and plugin objects through one class that implements many
 * listener interfaces. Each instance wraps a target, and each method casts target to the type it
 * needs, so an instance works only through the interface its target matches and other calls fail
 * with ClassCastException. onMethodCall also switches on kind to choose a channel handler: it
 * decodes a positional argument list, calls the platform API and replies through the ReplySink,
 * wrapping thrown errors into the reply in every branch except kind 10. The other methods pass
 * cursor rows, task results, key-event answers and token requests on to the target.
 */
package unnamed

import android.content.ActivityNotFoundException
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.net.http.SslCertificate
import android.util.Log
import android.view.View
import android.view.ViewConfiguration
import android.webkit.GeolocationPermissions

import bus.MessageBus
import channel.MessageChannel
import channel.ReplySink
import com.google.android.gms.internal.play_billing.z6_2
import com.google.firebase.messaging.FirebaseMessaging
import diagnostics.DiagnosticsHost
import diagnostics.FlutterResultHolder
import diagnostics.TaskDispatcher
import events.EventSink
import input.LegacyKeyHandler
import io.flutter.plugins.firebase.core.FlutterFirebasePlugin
import json.JsonConfigException
import keyboard.KeyEventDispatcher
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.ArrayList
import java.util.Date
import java.util.EnumSet
import java.util.HashSet
import org.json.JSONException
import org.json.JSONObject
import persistence.LogEventDatabase
import reflect.ResultListener
import runnables.TaskRunnable
import tasks.SuccessContinuation
import tasks.PendingTask
import tasks.SuccessListener
import tasks.TaskListener
import tasks.TaskResult
import tasks.TaskSource
import topics.IntentLogger
import topics.TopicOperation
import topics.TopicsSubscriber
import transport.MessageChannelHost
import urllauncher.LaunchMessages
import urllauncher.UrlLauncherBase
import webview.GeolocationPermissionsProxy
import webview.GeolocationPermissionsProxyApi
import webview.PigeonErrors
import webview.SslCertificateDNameProxy
import webview.SslCertificateDNameProxyApi
import webview.SslCertificateProxy
import webview.SslCertificateProxyApi
import webview.ViewProxy
import webview.ViewProxyApi
import webview.WebChromeClientProxy
import webview.WebChromeClientProxyApi

/**
 * kind is read only by onMethodCall; any value other than 0, 10, 13, 15, 16, 17 or 18 takes the
 * WebChromeClient branch.
 */
class PigeonHandler(val kind: Int, val target: Any?) : MessageChannel.Handler, MessageBus.MessageListener,
    LogEventDatabase.Function, SuccessListener, SuccessContinuation, TaskListener, ResultListener, MessageChannel.Reply,
    EventSink.ErrorListener, UrlLauncherBase.UrlLauncherListener {
    /**
     * Forwards the message unchanged to the EventSink target as an error.
     */
    override fun forwardError(message: String?) {
        (target as EventSink).error(message)
    }

    @Suppress("UNCHECKED_CAST")
    override fun apply(input: Any?): Any? {
        val output = target as MutableMap<Long, MutableSet<LogEventDatabase.Entry>>
        val cursor = input as Cursor
        while (cursor.moveToNext()) {
            val id = cursor.getLong(0)
            var groups = output[id]
            // The set is created the first time an id appears, so later rows with that id add to
            // the same set.
            if (groups == null) {
                groups = HashSet<LogEventDatabase.Entry>()
                output[id] = groups
            }
            groups.add(LogEventDatabase.Entry(cursor.getString(1), cursor.getString(2)))
        }
        return null
    }

    @Suppress("UNCHECKED_CAST")
    override fun onMethodCall(call: Any?, result: ReplySink) {
        when (kind) {
            0 -> {
                // Kind 0 replies with the enabled state, or with the wrapped error if isEnabled
                // throws.
                val api = target as EnabledApi
                val wrapped: Any? = try {
                    z6_2.f(api.isEnabled())
                } catch (exception: Throwable) {
                    ErrorWrapper.wrap(exception)
                }
                result.reply(wrapped)
            }
            10 -> {
                val api = target as DiagnosticsHost.Api
                val outList = ArrayList<Any?>()
                // Arguments are cast outside any try, so a malformed list throws out of
                // onMethodCall instead of becoming an error reply; this holds for the later
                // branches too.
                val args = call as ArrayList<*>
                val queryString = args[0] as String
                val queryParametersArg = args[1] as DiagnosticsHost.Query
                val channelResult = FlutterResultHolder(outList, result)
                val dispatcher = api as TaskDispatcher
                val source = TaskSource<Any?>()
                // The query runs on the plugin's cached thread pool rather than the calling
                // thread; the reply goes through channelResult, which listen attaches to source.
                FlutterFirebasePlugin.cachedThreadPool.execute(
                    TaskRunnable(dispatcher, queryParametersArg, queryString, source)
                )
                TaskDispatcher.listen(source, channelResult)
            }
            13 -> {
                val api = target as LaunchMessages.Api
                var wrapped: ArrayList<Any?> = ArrayList()
                val args = call as ArrayList<*>
                val urlArg = args[0] as String
                val headersArg = args[1] as Map<String?, String?>
                try {
                    val launcher = api as UrlLauncherBase
                    // The missing activity is thrown so that the outer catch turns it into an
                    // error reply through wrapError.
                    if (launcher.activity == null) {
                        throw LaunchMessages.NoActivityException()
                    }
                    // Builds a VIEW intent for the parsed URL and passes the headers as a Bundle
                    // in the browser headers extra.
                    val intent = Intent("android.intent.action.VIEW").setData(Uri.parse(urlArg))
                        .putExtra("com.android.browser.headers", UrlLauncherBase.toBundle(headersArg))
                    // A missing handler for the URL is reported as false rather than as an error.
                    val launched = try {
                        launcher.activity.startActivity(intent)
                        true
                    } catch (e: ActivityNotFoundException) {
                        false
                    }
                    // The success reply is a one-element list telling whether an activity was
                    // started.
                    wrapped.add(0, launched)
                } catch (exception: Throwable) {
                    wrapped = LaunchMessages.wrapError(exception)
                }
                result.reply(wrapped)
            }
            15 -> {
                val api = target as GeolocationPermissionsProxy
                val args = call as List<*>
                val callbackArg = args[0] as GeolocationPermissions.Callback
                val origin = args[1] as String
                val allow = args[2] as Boolean
                val retain = args[3] as Boolean
                // The cast to the Api type sits inside the try, so a target of another proxy type
                // becomes an error reply instead of an exception; branches 16 to 18 and the
                // default do the same.
                val res: Any? = try {
                    // Only the proxy implementation handles this call.
                    api as GeolocationPermissionsProxyApi
                    // Hands the decision for origin to the WebView callback; retain asks WebView
                    // to remember it.
                    callbackArg.invoke(origin, allow, retain)
                    z6_2.f(null)
                } catch (exception: Throwable) {
                    PigeonErrors.wrapError(exception)
                }
                result.reply(res)
            }
            16 -> {
                val api = target as SslCertificateProxy
                val args = call as List<*>
                val sslCertificateArg = args[0] as SslCertificate
                val wrapped: Any? = try {
                    api as SslCertificateProxyApi
                    // A certificate without a not-before date gives a null reply value; otherwise
                    // the reply is milliseconds since the epoch.
                    val validNotBefore: Date? = sslCertificateArg.validNotBeforeDate
                    z6_2.f(validNotBefore?.time)
                } catch (exception: Throwable) {
                    PigeonErrors.wrapError(exception)
                }
                result.reply(wrapped)
            }
            17 -> {
                val api = target as SslCertificateDNameProxy
                val args = call as List<*>
                val dNameArg = args[0] as SslCertificate.DName
                val wrapped: Any? = try {
                    api as SslCertificateDNameProxyApi
                    // Replies with the organization name from the distinguished name.
                    z6_2.f(dNameArg.oName)
                } catch (exception: Throwable) {
                    PigeonErrors.wrapError(exception)
                }
                result.reply(wrapped)
            }
            18 -> {
                val api = target as ViewProxy
                val args = call as List<*>
                val instanceArg = args[0] as View
                val xArg = args[1] as Long
                val yArg = args[2] as Long
                val res: Any? = try {
                    api as ViewProxyApi
                    // The Long offsets are narrowed with toInt, which keeps only the low 32 bits
                    // of values outside Int range.
                    instanceArg.scrollBy(xArg.toInt(), yArg.toInt())
                    z6_2.f(null)
                } catch (exception: Throwable) {
                    PigeonErrors.wrapError(exception)
                }
                result.reply(res)
            }
            else -> {
                val api = target as WebChromeClientProxy
                val args = call as List<*>
                val instanceArg = args[0] as WebChromeClientProxyApi.WebChromeClientImpl
                val valueArg = args[1] as Boolean
                val wrapped: Any? = try {
                    api as WebChromeClientProxyApi
                    instanceArg.c = valueArg
                    z6_2.f(null)
                } catch (exception: Throwable) {
                    PigeonErrors.wrapError(exception)
                }
                result.reply(wrapped)
            }
        }
    }

    override fun flush(): Any? {
        (target as MessageChannelHost).worker.run()
        return null
    }

    override fun onSuccess(args: Any?) {
        val fm: FirebaseMessaging = target as FirebaseMessaging
        val accessor: TopicsSubscriber = args as TopicsSubscriber
        val autoInit = fm.autoInit
        // Reads the auto-init setting while holding the lock of the autoInit object, initializing
        // it first; an explicit setting wins, and null falls back to the app's data-collection
        // default.
        val enabled = synchronized(autoInit) {
            autoInit.initialize()
            val configured = autoInit.autoInitEnabled
            configured ?: fm.firebaseApp.isDataCollectionDefaultEnabled()
        }
        // Topic sync is triggered only when auto-init resolves to enabled.
        if (enabled) {
            accessor.syncIfNecessary()
        }
    }

    override fun handleKeyEventResult(result: Any?) {
        // A null result, or a JSON object without a boolean handled field, counts as not handled;
        // a result that is not a JSONObject throws ClassCastException. Otherwise the pending
        // event's callback always receives the outcome.
        val handled = if (result != null) {
            try {
                (result as JSONObject).getBoolean("handled")
            } catch (e: JSONException) {
                Log.e("KeyEventChannel", "Unable to unpack JSON message: $e")
                false
            }
        } else {
            false
        }
        ((target as LegacyKeyHandler).callback as KeyEventDispatcher.PendingEvent.Callback).onHandled(handled)
    }

    @Suppress("UNCHECKED_CAST")
    override fun createEnumSet(): Any {
        // target must be the declared EnumSet type; the checks require a parameterized type whose
        // first argument is a plain Class, so a type variable or wildcard argument is rejected.
        val type = target as Type
        if (type !is ParameterizedType) {
            throw JsonConfigException("Invalid EnumSet type: $type")
        }
        // A Class that is not an enum passes these checks but fails inside EnumSet.noneOf with
        // ClassCastException.
        val elementType = type.actualTypeArguments[0]
        if (elementType !is Class<*>) {
            throw JsonConfigException("Invalid EnumSet type: $type")
        }
        // The element type is only known at runtime; the enum type argument is erased.
        return EnumSet.noneOf(elementType as Class<Thread.State>)
    }

    override fun fetchToken(args: Any?): PendingTask<*> {
        // target holds the sender id. The serialized operation is added to the store's queue under
        // the store's lock, then enqueued with a new TaskSource, and sync is triggered only after
        // the returned task exists.
        val senderId = target as String
        val accessor = args as TopicsSubscriber
        val operation = TopicOperation(
            "S",
            senderId
        )
        val store = accessor.store
        synchronized(store) {
            store.queue.add(operation.serialized)
        }
        val msgTaskCompletionSource = TaskSource<Any?>()
        accessor.enqueue(operation, msgTaskCompletionSource)
        val task = msgTaskCompletionSource.task
        accessor.syncIfNecessary()
        return task
    }

    override fun handleIntent(task: TaskResult<*>) {
        // The task result is ignored; only the target Intent is logged.
        IntentLogger.log(target as Intent)
    }

    /**
     * Completes the target TaskSource with a new Exception carrying the message, which may be
     * null.
     */
    @Suppress("UNCHECKED_CAST")
    fun fail(exception: String?) {
        (target as TaskSource<Any?>).setException(Exception(exception))
    }

    fun getMaxFlingVelocity(): Int? {
        // Maximum fling velocity in pixels per second, scaled for the device density.
        return (target as ViewConfiguration).scaledMaximumFlingVelocity
    }
}
