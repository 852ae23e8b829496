/*
 * Adapts one object to many callback interfaces, and the constructor arguments decide how it
 * behaves. The field kind is read only by b, where it picks a message-handling branch. Every other
 * override casts delegate to the type it expects, so an instance works only with the methods that
 * match the delegate it was built with. In b, each branch reads its arguments by position from the
 * incoming list. It runs the work and answers through reply, either at once or when a background
 * task finishes. Most branches catch any Throwable and turn it into an error reply, so the caller
 * still gets an answer.
 */
package pigeon.handlers

import a9.b0_2
import a9.b3_2
import a9.c0_2
import a9.d2_2
import a9.r1
import a9.v
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.database.sqlite.SQLiteDatabase
import android.net.http.SslCertificate
import android.os.Build
import android.util.Log
import android.view.View
import android.webkit.ClientCertRequest
import android.webkit.CookieManager
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import androidx.lifecycle.Observer
import pigeon.handlers.p_2
import c3.s_2
import com.google.gson.JsonIOException
import com.google.gson.internal.ObjectConstructor
import com.google.android.gms.internal.play_billing.z6_2
import io.flutter.plugins.firebase.core.FlutterFirebasePlugin
import java.io.File
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.security.cert.X509Certificate
import java.util.EnumMap
import java.util.Objects
import w8.a0_2
import y6.z_2

/**
 * A delegate of the wrong runtime type fails with ClassCastException at the first cast in
 * whichever override is called.
 */
class PigeonMessageHandler(
  @JvmField val kind: Int,
  @JvmField val delegate: Any?,
) :
  d3.b_2.a_2<Any?>,
  s_2.c_2<Any?, Any?>,
  s_2.a_2<Any?>,
  o0.b_2,
  ObjectConstructor<Any?>,
  n8.b_2.c_2<Any?>,
  Observer<Any?>,
  h4.d_2<Any?> {

  /**
   * The incoming value is converted to a map and passed with the name Messaging#onMessage and a
   * null third argument, so no result callback is attached.
   */
  override fun onChanged(value: Any?) {
    val messagingPlugin = delegate as s8.g_2
    val remoteMessage = value as z_2
    val map = s8.i_2.b(remoteMessage)
    messagingPlugin.d.a("Messaging#onMessage", map, null)
  }

  /**
   * Both statements run right away in the order shown: every row of log_event_dropped is deleted,
   * then last_metrics_upload_ms is set to the value of eventStore.g.a(). That value is joined
   * straight into the SQL text rather than bound as a parameter.
   */
  override fun apply(input: Any?): Any? {
    val eventStore = delegate as s_2
    val database = input as SQLiteDatabase
    database.compileStatement("DELETE FROM log_event_dropped").execute()
    database
      .compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + eventStore.g.a())
      .execute()
    return null
  }

  // Handles an incoming channel message selected by kind and answers through the reply.
  override fun b(message: Any?, reply: n8.a_2<Any?>) {
    // Any kind other than 5, 6, 9, 11 and 12 through 21 falls to the else branch.
    when (kind) {
      5 -> {
        val appApi = delegate as r8.e_2.a_2
        val wrapped = ArrayList<Any?>()
        val args = message as ArrayList<*>
        val appName = args[0] as String
        val enabled = args[1] as Boolean?
        val callback = r8.b_2(wrapped, reply)
        val taskCompletionSource = h4.j_2<Any?>()
        // The work runs on the shared cached thread pool, so the reply is not sent when b returns.
        FlutterFirebasePlugin.cachedThreadPool.execute(
          o7.o_2(appName, enabled, taskCompletionSource, 1)
        )
        // The completion source is linked to the callback here, so reply fires only once the
        // pooled task completes it.
        r8.a_2.b(taskCompletionSource, callback)
      }

      6 -> {
        val coreApi = delegate as r8.e_2.b_2
        val wrapped = ArrayList<Any?>()
        val callback = r8.g_2(wrapped, reply)
        val coreImpl = coreApi as r8.a_2
        val taskCompletionSource = h4.j_2<Any?>()
        // This follows the same deferred-reply pattern as kind 5, but takes no arguments from the
        // message.
        FlutterFirebasePlugin.cachedThreadPool.execute(
          i6.g_2(coreImpl, 2, taskCompletionSource)
        )
        r8.a_2.b(taskCompletionSource, callback)
      }

      9 -> {
        val pickerApi = delegate as v8.j_2.f_2
        val wrapped = ArrayList<Any?>()
        val args = message as ArrayList<*>
        val source = args[0] as v8.j_2.l_2
        val options = args[1] as v8.j_2.g_2
        val selection = args[2] as v8.j_2.e_2
        val result = v8.k_2(wrapped, reply)
        val pickerDelegate = (pickerApi as v8.g_2).a()

        // Without a foreground activity it answers with the no_activity error and launches
        // nothing.
        if (pickerDelegate == null) {
          result.b(
            v8.j_2.d_2(
              "no_activity",
              "image_picker plugin requires a foreground activity.",
            )
          )
        } else {
          val camera = source.b
          if (camera != null) {
            // The camera ordinal maps to k: ordinal 1 gives 2, and any other ordinal, such as 0,
            // gives 1.
            pickerDelegate.k = if (camera.ordinal != 1) 1 else 2
          }

          val allowMultiple = selection.a
          val imageOnly = g.f_2.c_2.a
          val activity: Activity = pickerDelegate.d

          if (allowMultiple) {
            val limit = v8.h_2.a(selection)
            val usePhotoPicker = selection.b
            // When l returns false, v8.e_2.b answers the result and no intent is started. The same
            // guard appears in each launch path below.
            if (!pickerDelegate.l(options, null, result)) {
              v8.e_2.b(result)
            } else {
              val intent: Intent
              // The photo-picker contract carries the selection limit. The GET_CONTENT fallback
              // only sets ALLOW_MULTIPLE and has no limit.
              if (usePhotoPicker) {
                val contract = g.d_2(limit)
                val requestBuilder = f.j_2.a_2()
                requestBuilder.a = imageOnly
                intent = contract.a(activity, requestBuilder.a())
              } else {
                intent = Intent("android.intent.action.GET_CONTENT")
                intent.setType("image/*")
                intent.putExtra("android.intent.extra.ALLOW_MULTIPLE", true)
              }
              // The activity result comes back under this request code, which differs from the
              // single-pick code 2342 and the permission code 2345.
              activity.startActivityForResult(intent, 2346)
            }
          } else {
            // Ordinal 0 takes the camera path and ordinal 1 takes the single gallery pick. Other
            // ordinals launch nothing.
            val ordinal = source.a.ordinal
            if (ordinal != 0) {
              if (ordinal == 1) {
                val usePhotoPicker = selection.b
                if (!pickerDelegate.l(options, null, result)) {
                  v8.e_2.b(result)
                } else {
                  val intent: Intent
                  if (usePhotoPicker) {
                    val contract = g.f_2()
                    val requestBuilder = f.j_2.a_2()
                    requestBuilder.a = imageOnly
                    intent = contract.a(activity, requestBuilder.a())
                  } else {
                    intent = Intent("android.intent.action.GET_CONTENT")
                    intent.setType("image/*")
                  }
                  activity.startActivityForResult(intent, 2342)
                }
              }
            } else if (!pickerDelegate.l(options, null, result)) {
              v8.e_2.b(result)
            } else {
              if (pickerDelegate.k()) {
                // Camera permission is checked and requested against the picker's activity.
                if (e0.a_2.a(activity, "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {
                  d0.a_2.d(activity, arrayOf("android.permission.CAMERA"), 2345)
                  // Returning here skips i(), so nothing is captured while the permission request
                  // is pending.
                  return
                }
              }
              pickerDelegate.i()
            }
          }
        }
      }

      11 -> {
        val pathApi = delegate as x8.a_2.b_2
        var wrapped = ArrayList<Any?>()
        try {
          val context = (pathApi as x8.d_2).c
          // getDir creates the directory if it is missing. A null result falls back to app_flutter
          // under the directory given by b9.a_2.a.
          val dir = context.getDir("flutter", Context.MODE_PRIVATE)
          wrapped.add(0, (dir ?: File(b9.a_2.a(context), "app_flutter")).path)
        } catch (e: Throwable) {
          // On failure the whole wrapped list is replaced by the error form, so index 0 never
          // holds a partial path.
          wrapped = x8.a_2.a(e)
        }
        reply.e(wrapped)
      }

      12 -> {
        val launcherApi = delegate as z8.a_2.d_2
        var wrapped = ArrayList<Any?>()
        val args = message as ArrayList<*>
        val url = args[0] as String
        val enabled = args[1] as Boolean?
        val viewOptions = args[2] as z8.a_2.e_2
        val browserOptions = args[3] as z8.a_2.a_3
        try {
          // The value returned by c is sent as the sole element of a success reply.
          wrapped.add(0, (launcherApi as z8.b_2).c(url, enabled, viewOptions, browserOptions))
        } catch (e: Throwable) {
          wrapped = z8.a_2.a(e)
        }
        reply.e(wrapped)
      }

      13 -> {
        val clientCertRequest = (message as List<*>)[0] as ClientCertRequest
        val result: List<Any?> =
          try {
            clientCertRequest.cancel()
            // In kinds 13 through 21 and the else branch, success is wrapped by z6_2.f and failure
            // by a9.h_2.f, so reply is called exactly once.
            z6_2.f(null)
          } catch (e: Throwable) {
            a9.h_2.f(e)
          }
        reply.e(result)
      }

      14 -> {
        val identifier = (message as List<*>)[0] as Long
        val result: List<Any?> =
          try {
            ((delegate as a9.m_2).a as r1).b.a(identifier, CookieManager.getInstance())
            z6_2.f(null)
          } catch (e: Throwable) {
            a9.h_2.f(e)
          }
        reply.e(result)
      }

      15 -> {
        val customViewCallback = (message as List<*>)[0] as WebChromeClient.CustomViewCallback
        val result: List<Any?> =
          try {
            customViewCallback.onCustomViewHidden()
            z6_2.f(null)
          } catch (e: Throwable) {
            a9.h_2.f(e)
          }
        reply.e(result)
      }

      16 -> {
        val identifier = (message as List<*>)[0] as Long
        val result: List<Any?> =
          try {
            val registrar = (delegate as v).a as r1
            registrar.b.a(identifier, registrar.e)
            z6_2.f(null)
          } catch (e: Throwable) {
            a9.h_2.f(e)
          }
        reply.e(result)
      }

      17 -> {
        val args = message as List<*>
        val identifier = args[0] as Long
        val url = args[1] as String
        val result: List<Any?> =
          try {
            val clientApi = delegate as c0_2
            val instanceManager = (clientApi.a as r1).b
            // The new b0_2 holds both the url and the client API, and it is stored under the
            // identifier supplied by the caller.
            instanceManager.a(identifier, b0_2(url, clientApi))
            z6_2.f(null)
          } catch (e: Throwable) {
            a9.h_2.f(e)
          }
        reply.e(result)
      }

      18 -> {
        val sslCertificate = (message as List<*>)[0] as SslCertificate
        val result: List<Any?> =
          try {
            var certificate: X509Certificate? = null
            // Below Android Q the reply is still a success but carries a null certificate, and
            // only a debug log records why.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
              certificate = sslCertificate.x509Certificate
            } else {
              Log.d(
                "SslCertificateProxyApi",
                "SslCertificate.getX509Certificate requires Build.VERSION_CODES.Q.",
              )
            }
            z6_2.f(certificate)
          } catch (e: Throwable) {
            a9.h_2.f(e)
          }
        reply.e(result)
      }

      19 -> {
        val name = (message as List<*>)[0] as SslCertificate.DName
        val result: List<Any?> =
          try {
            z6_2.f(name.uName)
          } catch (e: Throwable) {
            a9.h_2.f(e)
          }
        reply.e(result)
      }

      20 -> {
        val sslErrorHandler = (message as List<*>)[0] as SslErrorHandler
        val result: List<Any?> =
          try {
            sslErrorHandler.cancel()
            z6_2.f(null)
          } catch (e: Throwable) {
            a9.h_2.f(e)
          }
        reply.e(result)
      }

      21 -> {
        val view = (message as List<*>)[0] as View
        val result: List<Any?> =
          try {
            // The Int scroll offsets are widened to Long and passed x first. For example, scrollX
            // 0 and scrollY 120 become b3_2(0, 120).
            z6_2.f(b3_2(view.scrollX.toLong(), view.scrollY.toLong()))
          } catch (e: Throwable) {
            a9.h_2.f(e)
          }
        reply.e(result)
      }

      else -> {
        val args = message as List<*>
        val webChromeClient = args[0] as d2_2.b_2
        val value = args[1] as Boolean
        val result: List<Any?> =
          try {
            // The Boolean from position 1 is stored in field d of the object at position 0.
            webChromeClient.d = value
            z6_2.f(null)
          } catch (e: Throwable) {
            a9.h_2.f(e)
          }
        reply.e(result)
      }
    }
  }

  override fun c(): Any? {
    val initializer = delegate as p_2
    // Every transport context returned by F is passed to c.a with the second argument 1, and the
    // result is always null.
    for (transportContext in initializer.b.F()) {
      initializer.c.a(transportContext, 1)
    }
    return null
  }

  override fun d(): Any? {
    return (delegate as c3.z_2).writableDatabase
  }

  /**
   * The billing result is converted by a0_2.a before the delegate sees it.
   */
  override fun e(billingResult: com.android.billingclient.api.a_2) {
    (delegate as w8.e_2.f0_2).a(a0_2.a(billingResult))
  }

  override fun construct(): Any? {
    val type = delegate as Type
    // A raw EnumMap type has no type arguments, so it is rejected with JsonIOException.
    if (type !is ParameterizedType) {
      throw JsonIOException("Invalid EnumMap type: " + type.toString())
    }
    val keyType = type.actualTypeArguments[0]
    // For EnumMap<Color, String> the key argument is Color.class and the map is built on it. A
    // type variable or wildcard key throws instead.
    if (keyType !is Class<*>) {
      throw JsonIOException("Invalid EnumMap type: " + type.toString())
    }
    // The cast to Class<Nothing> only satisfies EnumMap's generic bound, and the key class is used
    // as given.
    @Suppress("UNCHECKED_CAST")
    return EnumMap<Nothing, Any?>(keyType as Class<Nothing>)
  }

  override fun h(task: h4.i_2<Any?>) {
    val signInDelegate = delegate as u8.b_2.a_2
    if (task.k()) {
      val pendingCall = signInDelegate.h.c
      // A missing pending call raises NullPointerException here before a() runs.
      Objects.requireNonNull(pendingCall)
      pendingCall.a()
      // Clearing h after a() stops the same pending call from being completed twice. The failure
      // branch leaves h in place.
      signInDelegate.h = null
    } else {
      signInDelegate.b("status", "Failed to signout.")
    }
  }
}
