/*
 * Routes callbacks from several interfaces through one class: kind picks a branch in the
 * multi-branch methods b and h, while onChanged, c, d and e each treat target as one fixed type.
 * Each branch first casts target, and in b the incoming argument list, to the types it expects, so
 * a mismatched kind and target fails with ClassCastException before any work. In b, most branches
 * run one platform call inside try, wrap the result or the thrown exception into a reply list, and
 * pass that list to callback.e. Branches 4 and 5 instead queue work on
 * FlutterFirebasePlugin.cachedThreadPool and give completion to r8.a_2.b.
 */
package plugin.dispatch

import a9.b1_2
import a9.d2_2
import a9.e0_2
import a9.i1_2
import a9.j0_2
import a9.m0_2
import a9.p0_2
import a9.q1_2
import a9.r1
import a9.s0_2
import a9.t2_2
import a9.v0_2
import a9.y0
import a9.z0_2

import android.content.ClipData
import android.content.Intent
import android.content.pm.PackageManager
import android.net.http.SslCertificate
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.ContentInfo
import android.view.View
import android.view.inputmethod.InputConnection
import android.webkit.ClientCertRequest
import android.webkit.CookieManager
import android.webkit.HttpAuthHandler
import android.webkit.SslErrorHandler
import android.webkit.WebStorage

import androidx.lifecycle.Observer

import com.google.android.gms.internal.play_billing.z6_2
import com.google.firebase.messaging.FirebaseMessaging

import h4.j_2

import io.flutter.plugins.firebase.core.FlutterFirebasePlugin

import java.io.IOException

import r8.h_2

import plugin.dispatch.e_2
import plugin.dispatch.f_2

import s8.g_2

import v8.`e_2$a`
import v8.l_2

import y6.n0_2
import y6.q_2

/**
 * Shared callback implementation; [kind] selects which behaviour runs against [target].
 */
class MessageDispatcher(
    val kind: Int,
    val target: Any?
) : e_2,
    h4.f_2<Any?>,
    h4.d_2<Any?>,
    n8.b_2.c_2<Any?>,
    Observer<Any?>,
    b9.c_2.b_2 {
    /**
     * Forwards each new value, cast to a nullable String, to target.d under the method name
     * Messaging#onTokenRefresh; target.d must already be set or the !! throws
     * NullPointerException.
     */
    override fun onChanged(value: Any?) {
        val target = target as g_2
        val token = value as String?
        target.d!!.a("Messaging#onTokenRefresh", token, null)
    }

    /**
     * instance carries positional arguments as a list and callback gets the reply; in branch 8
     * several paths return without calling callbackNotNull here, so the reply depends on the
     * delegate calls made there.
     */
    override fun b(instance: Any?, callback: n8.a_2<Any?>) {
        when (kind) {
            4 -> {
                val target = target as r8.e_2.a_2

                // Arguments are read by position, nameArg at index 0 and flagArg at index 1; a
                // shorter list throws IndexOutOfBoundsException.
                val args = instance as ArrayList<*>
                val nameArg = args[0] as String?
                val flagArg = args[1] as Boolean?
                val callbackNotNull = r8.c_2(ArrayList(), callback)

                // task is given both to the queued i6.e_2 job, together with the two arguments,
                // and to r8.a_2.b with callbackNotNull; nothing replies from this thread directly.
                val task = j_2<Any?>()
                FlutterFirebasePlugin.cachedThreadPool.execute(
                    i6.e_2(nameArg, flagArg, task, 3)
                )
                r8.a_2.b(task, callbackNotNull)
                return
            }

            5 -> {
                val target = target as r8.e_2.b_2

                val callbackNotNull = h_2(ArrayList(), callback)
                // Same pattern as branch 4 but with no arguments: target itself, cast to r8.a_2,
                // goes to the queued f0.g_2 job together with task.
                val plugin = target as r8.a_2
                val task = j_2<Any?>()
                FlutterFirebasePlugin.cachedThreadPool.execute(f0.g_2(plugin, 8, task))
                r8.a_2.b(task, callbackNotNull)
                return
            }

            8 -> {
                val target = target as v8.j_2.f_2

                val args = instance as ArrayList<*>
                val sourceArg = args[0] as v8.j_2.l_2?
                val optionsArg = args[1] as v8.j_2.n_2?
                val generalOptionsArg = args[2] as v8.j_2.e_2?

                val callbackNotNull = l_2(ArrayList(), callback)
                // A null delegate is reported as a no_activity error through callbackNotNull.b,
                // and nothing else in this branch runs.
                val delegate = (target as v8.g_2).a()
                if (delegate == null) {
                    val error: Throwable =
                        v8.j_2.d_2("no_activity", "image_picker plugin requires a foreground activity.")
                    callbackNotNull.b(error)
                } else {
                    // sourceArg must be non-null; a given camera device maps to delegate.k
                    // (ordinal 1 gives 2, any other ordinal gives 1), and without one delegate.k
                    // keeps its previous value.
                    val cameraDevice = sourceArg!!.b
                    if (cameraDevice != null) {
                        delegate.k = if (cameraDevice.ordinal != 1) 1 else 2
                    }

                    // generalOptionsArg must be non-null; when its a flag is set the call is
                    // rejected with a RuntimeException before the source is looked at.
                    if (generalOptionsArg!!.a) {
                        val error: Throwable =
                            RuntimeException("Multi-video selection is not implemented")
                        callbackNotNull.b(error)
                    } else {
                        // Source ordinal 0 takes the camera path and 1 the gallery path; any other
                        // ordinal does nothing and sends no reply.
                        when (sourceArg.a.ordinal) {
                            0 -> {
                                // delegate.l receives optionsArg and callbackNotNull; a false
                                // result goes to v8.e_2.b(callbackNotNull) instead of starting
                                // anything.
                                if (delegate.l(
                                        null,
                                        optionsArg,
                                        callbackNotNull
                                    )
                                ) {
                                    // When delegate.k() is true the CAMERA permission is checked
                                    // first; if it is not granted, a request with code 2355 is
                                    // issued and the method returns before delegate.j() runs.
                                    if (delegate.k()) {
                                        val permissionManager = delegate.g as `e_2$a`
                                        val wasPermissionGranted =
                                            e0.a_2.a(
                                                permissionManager.`val$a`,
                                                "android.permission.CAMERA"
                                            ) == PackageManager.PERMISSION_GRANTED

                                        if (!wasPermissionGranted) {
                                            d0.a_2.d(
                                                permissionManager.`val$a`,
                                                arrayOf("android.permission.CAMERA"),
                                                2355
                                            )
                                            return
                                        }
                                    }
                                    delegate.j()
                                } else {
                                    v8.e_2.b(callbackNotNull)
                                }
                            }

                            1 -> {
                                if (delegate.l(
                                        null,
                                        optionsArg,
                                        callbackNotNull
                                    )
                                ) {
                                    val usePickerContract = generalOptionsArg.b
                                    val activity = delegate.d
                                    val intent: Intent
                                    if (usePickerContract) {
                                        val contract = g.f_2()
                                        val requestBuilder = f.j_2.a_2()
                                        requestBuilder.a = g.f_2.e_2.a
                                        intent = contract.a(activity, requestBuilder.a())
                                    } else {
                                        intent = Intent("android.intent.action.GET_CONTENT")
                                        intent.type = "video/*"
                                    }
                                    // Request code 2352 is the code the activity receives back
                                    // with this intent's result.
                                    activity.startActivityForResult(intent, 2352)
                                } else {
                                    v8.e_2.b(callbackNotNull)
                                }
                            }
                            else -> {}
                        }
                    }
                }
                return
            }

            9 -> {
                val target = target as x8.a_2.b_2

                var wrapped: ArrayList<Any?>

                // Element 0 of the reply is the cache directory path of (target as x8.d_2).c; any
                // throwable, including a failed cast, becomes the reply built by x8.a_2.a.
                try {
                    wrapped = ArrayList()
                    wrapped.add(0, (target as x8.d_2).c.cacheDir.path)
                } catch (exception: Throwable) {
                    wrapped = x8.a_2.a(exception)
                }
                callback.e(wrapped)
                return
            }

            10 -> {
                val target = target as y8.b_2.c_2

                val args = instance as ArrayList<*>
                val keyArg = args[0] as String?
                val valueArg = args[1] as Double?

                var wrapped: ArrayList<Any?>

                // The Double is stored as a String, the constant prefix followed by
                // Double.toString, so 1.5 is stored as the prefix plus "1.5". commit() writes
                // synchronously and its Boolean is the reply; a null valueArg throws at !! and is
                // reported via y8.b_2.a.
                try {
                    wrapped = ArrayList()
                    val preferences = target as y8.a_2
                    val valueString = valueArg!!.toString()
                    wrapped.add(
                        0,
                        preferences.c.edit()
                            .putString(keyArg, "VGhpcyBpcyB0aGUgcHJlZml4IGZvciBEb3VibGUu" + valueString)
                            .commit()
                    )
                } catch (exception: Throwable) {
                    wrapped = y8.b_2.a(exception)
                }
                callback.e(wrapped)
                return
            }

            11 -> {
                val target = target as z8.a_2.d_2

                var wrapped: ArrayList<Any?>

                // The value from (target as z8.b_2).d() is the single reply element; any throwable
                // becomes z8.a_2.a(exception).
                try {
                    wrapped = ArrayList()
                    wrapped.add(0, (target as z8.b_2).d())
                } catch (exception: Throwable) {
                    wrapped = z8.a_2.a(exception)
                }
                callback.e(wrapped)
                return
            }

            12 -> {
                val target = target as j0_2

                val instanceArg = (instance as List<*>)[0] as ClientCertRequest

                var wrapped: List<Any?>

                // From this branch on, success replies are z6_2.f(result or null) and failures
                // a9.h_2.f(exception); here the request's ignore() is the only call.
                try {
                    instanceArg.ignore()
                    wrapped = z6_2.f(null)
                } catch (exception: Throwable) {
                    wrapped = a9.h_2.f(exception)
                }
                callback.e(wrapped)
                return
            }

            13 -> {
                val target = target as m0_2

                val args = instance as List<*>

                val instanceArg = args[0] as CookieManager

                val urlArg = args[1] as String

                val valueArg = args[2] as String

                var wrapped: List<Any?>

                // setCookie stores valueArg for urlArg on the given CookieManager; the reply
                // carries no value.
                try {
                    instanceArg.setCookie(urlArg, valueArg)
                    wrapped = z6_2.f(null)
                } catch (exception: Throwable) {
                    wrapped = a9.h_2.f(exception)
                }
                callback.e(wrapped)
                return
            }

            14 -> {
                val target = target as p0_2

                val instanceArg = (instance as List<*>)[0] as a9.u_2

                val assetArg = instance[1] as String

                var wrapped: List<Any?>

                try {
                    val paths: List<String>
                    // A null listing becomes an empty list; an IOException is rethrown as
                    // RuntimeException carrying only its message, so the outer catch turns it into
                    // the error reply.
                    try {
                        val entries = instanceArg.a.list(assetArg)
                        paths = if (entries == null) ArrayList() else entries.asList()
                    } catch (e: IOException) {
                        throw RuntimeException(e.message)
                    }
                    wrapped = z6_2.f(paths)
                } catch (exception: Throwable) {
                    wrapped = a9.h_2.f(exception)
                }
                callback.e(wrapped)
                return
            }

            15 -> {
                val target = target as s0_2

                val instanceArg = (instance as List<*>)[0] as HttpAuthHandler

                var wrapped: List<Any?>

                // The reply carries the Boolean from useHttpAuthUsernamePassword().
                try {
                    wrapped = z6_2.f(instanceArg.useHttpAuthUsernamePassword())
                } catch (exception: Throwable) {
                    wrapped = a9.h_2.f(exception)
                }
                callback.e(wrapped)
                return
            }

            16 -> {
                val target = target as v0_2

                val instanceArg = (instance as List<*>)[0] as SslCertificate

                var wrapped: List<Any?>

                // The reply carries the certificate's issuedBy name object.
                try {
                    wrapped = z6_2.f(instanceArg.issuedBy)
                } catch (exception: Throwable) {
                    wrapped = a9.h_2.f(exception)
                }
                callback.e(wrapped)
                return
            }

            17 -> {
                val target = target as y0

                val instanceArg = (instance as List<*>)[0] as SslErrorHandler

                var wrapped: List<Any?>

                // Calls proceed() on the handler; the reply carries no value.
                try {
                    instanceArg.proceed()
                    wrapped = z6_2.f(null)
                } catch (exception: Throwable) {
                    wrapped = a9.h_2.f(exception)
                }
                callback.e(wrapped)
                return
            }

            18 -> {
                val target = target as z0_2

                val instanceArg = (instance as List<*>)[0] as View

                val overScrollModeArg = instance[1] as e0_2

                var wrapped: List<Any?>

                try {
                    // Ordinals 0, 1 and 2 map to OVER_SCROLL_ALWAYS, IF_CONTENT_SCROLLS and NEVER;
                    // ordinal 3 throws, so the error reply is sent, and any other ordinal sets
                    // nothing yet replies success.
                    when (overScrollModeArg.ordinal) {
                        0 -> instanceArg.overScrollMode = View.OVER_SCROLL_ALWAYS

                        1 -> instanceArg.overScrollMode =
                            View.OVER_SCROLL_IF_CONTENT_SCROLLS

                        2 -> instanceArg.overScrollMode = View.OVER_SCROLL_NEVER

                        3 -> {
                            val caseValue: e0_2 = e0_2.UNKNOWN
                            throw IllegalArgumentException("$caseValue doesn't represent a native value.")
                        }
                    }
                    wrapped = z6_2.f(null)
                } catch (exception: Throwable) {
                    wrapped = a9.h_2.f(exception)
                }
                callback.e(wrapped)
                return
            }

            19 -> {
                val target = target as b1_2

                val args = instance as List<*>

                val instanceArg = args[0] as d2_2.b_2

                val enableArg = args[1] as Boolean

                var wrapped: List<Any?>

                // Only assigns field e on instanceArg; the reply carries no value.
                try {
                    instanceArg.e = enableArg
                    wrapped = z6_2.f(null)
                } catch (exception: Throwable) {
                    wrapped = a9.h_2.f(exception)
                }
                callback.e(wrapped)
                return
            }

            20 -> {
                val target = target as i1_2

                val identifierArg = (instance as List<*>)[0] as Long

                var wrapped: List<Any?>

                // identifierArg and the process-wide WebStorage instance are passed to
                // target.a.b.a.
                try {
                    target.a.b.a(identifierArg, WebStorage.getInstance())
                    wrapped = z6_2.f(null)
                } catch (exception: Throwable) {
                    wrapped = a9.h_2.f(exception)
                }
                callback.e(wrapped)
                return
            }

            else -> {
                val target = target as q1_2

                val identifierArg = (instance as List<*>)[0] as Long

                var wrapped: List<Any?>

                // On API 24 and above the object passed with identifierArg is t2_2.b_2(proxyApi),
                // otherwise t2_2.a_2(proxyApi); the instance manager comes from (proxyApi.a as
                // r1).b.
                try {
                    val proxyApi = target as t2_2
                    val instanceManager = (proxyApi.a as r1).b
                    instanceManager.a(
                        identifierArg,
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) t2_2.b_2(proxyApi)
                        else t2_2.a_2(proxyApi)
                    )
                    wrapped = z6_2.f(null)
                } catch (exception: Throwable) {
                    wrapped = a9.h_2.f(exception)
                }
                callback.e(wrapped)
                return
            }
        }
    }

    /**
     * True when view is an instance of any class in the target array; an empty array gives false.
     */
    @Suppress("UNCHECKED_CAST")
    override fun c(view: View): Boolean {
        val target = target as Array<Class<*>>
        return target.any { aClass -> aClass.isInstance(view) }
    }

    /**
     * Null payloads are ignored; otherwise payload.f goes to q_2.b before target.h() runs.
     */
    override fun d(value: Any?) {
        val target = target as FirebaseMessaging
        val payload = value as k3.a_2?
        if (payload != null) {
            q_2.b(payload.f)
            target.h()
        }
    }

    /**
     * On API 25 and above with the read-URI-permission flag, info.a.c() runs first; if it throws,
     * a warning is logged and false returned, otherwise info.a.a() is put into a new or copied
     * Bundle, leaving the caller's bundle unchanged.
     */
    override fun e(info: f_2, flags: Int, bundle: Bundle?): Boolean {
        val view = target as View
        var opts = bundle
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1 &&
            (flags and InputConnection.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0) {
            try {
                info.a.c()
            } catch (e: Exception) {
                Log.w(
                    "InputConnectionCompat",
                    "Can't insert content from IME; requestPermission() failed",
                    e
                )
                return false
            }
            val inputContentInfo: Parcelable? = info.a.a() as Parcelable?
            opts = if (opts == null) {
                Bundle()
            } else {
                Bundle(opts)
            }
            opts.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", inputContentInfo)
        }
        val content: f_2.c_2 = info.a
        // The content description and a single item built from content.b() form the ClipData,
        // marked as coming from the input method; content.d() and opts are attached to the
        // payload.
        val clip = ClipData(
            content.description,
            ClipData.Item(content.b())
        )
        val builder = n0.c_2.a_2(clip, ContentInfo.SOURCE_INPUT_METHOD)
        val payloadBuilder: n0.c_2.c_3 = builder.a
        payloadBuilder.c(content.d())
        payloadBuilder.a(opts)
        // Returns true only when n0.e0_2.l gives back null for this view and payload.
        return n0.e0_2.l(view, payloadBuilder.b()) == null
    }

    /**
     * kind 2 and 3 select their branches; every other kind uses the u8.b_2.a_2 branch.
     */
    override fun h(task: h4.i_2<Any?>) {
        when (kind) {
            2 -> {
                val target = target as n0_2.a_2
                target.b.d(null)
                return
            }

            3 -> {
                val target = target as r8.e_2.g_2

                // A successful task hands task.g() to target.a; otherwise task.f() goes to
                // target.b.
                if (task.k()) {
                    target.a(task.g())
                } else {
                    target.b(task.f())
                }
                return
            }

            else -> {
                val target = target as u8.b_2.a_2

                // On success target.h and its c must be non-null; c.a() runs, then target.h is
                // cleared. On failure the status error is reported and target.h is kept.
                if (task.k()) {
                    target.h!!.c!!.a()
                    target.h = null
                } else {
                    target.b("status", "Failed to disconnect.")
                }
                return
            }
        }
    }
}
