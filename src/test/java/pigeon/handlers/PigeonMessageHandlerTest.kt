package pigeon.handlers

import android.Manifest.permission.CAMERA
import android.app.Activity
import android.content.ComponentName
import android.content.ContextWrapper
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import com.google.firebase.FirebaseApp
import java.io.File
import java.util.EnumMap
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import plugin.dispatch.MessageDispatcher as M
import pigeon.handlers.PigeonMessageHandler as P
import urllauncher.LaunchMessages.FlutterError
import v8.j_2 as I

@RunWith(RobolectricTestRunner::class)
class PigeonMessageHandlerTest {
    private val ctx = RuntimeEnvironment.getApplication()
    private fun r(h: n8.b_2.c_2<Any?>, m: Any?) = mutableListOf<Any?>().also { o -> h.b(m) { o += it } }
    private fun err(l: List<Any?>) = l.single() as List<*>
    @JvmField var em: EnumMap<Thread.State, String>? = null
    @JvmField var ew: EnumMap<*, String>? = null

    @Test fun firebaseCoreRepliesWhenTheWorkEnds() {
        runCatching { FirebaseApp.initializeApp(ctx, "p") }
        val core = r8.a_2(ctx)
        fun call(h: n8.b_2.c_2<Any?>, m: Any?) =
            LinkedBlockingQueue<Any>().also { q -> h.b(m) { q.put(it) } }.poll(5, TimeUnit.SECONDS) as List<*>
        assertEquals(listOf(null), call(P(5, core), arrayListOf("p", false)))
        assertEquals(listOf(null), call(M(4, core), arrayListOf("p", true)))
        FirebaseApp.getInstance("p").run { assertFalse(isDataCollectionDefaultEnabled); assertTrue(isAutomaticResourceManagementEnabled) }
        val apps = call(P(6, core), null).single() as List<*>
        assertTrue(mapOf("name" to "p", "isAutomaticDataCollectionEnabled" to false) in apps)
        val e = call(P(5, core), arrayListOf("x", true))
        assertTrue((e[0] as String).startsWith("java.lang.IllegalStateException: FirebaseApp with name x doesn't exist."))
        assertEquals(listOf("java.lang.IllegalStateException: No google_app_id string resource", "IllegalStateException"),
            call(M(5, core), null).take(2))
    }

    @Test fun imagePickerStartsPickersAndCamera() {
        val act = Robolectric.buildActivity(Activity::class.java).setup().get()
        val s = shadowOf(act)
        val g = I.l_2(I.m_2.GALLERY, null)
        val c = I.l_2(I.m_2.CAMERA, I.c_2.FRONT)
        fun o(m: Boolean, p: Boolean, l: Long? = null) = I.e_2(m, p, l)
        fun img(sp: I.l_2, o: I.e_2, api: v8.g_2 = v8.g_2(act)) = r(P(9, api), arrayListOf(sp, I.g_2(), o))
        fun vid(sp: I.l_2, o: I.e_2, api: v8.g_2 = v8.g_2(act)) = r(M(8, api), arrayListOf(sp, I.n_2(), o))
        fun next(code: Int, action: String, type: String?) = s.nextStartedActivityForResult.run {
            assertEquals(listOf(code, action, type), listOf(requestCode, intent.action, intent.type)); intent }
        assertEquals(0, img(g, o(true, false)).size)
        assertTrue(next(2346, Intent.ACTION_GET_CONTENT, "image/*").getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false))
        img(g, o(true, true, 5))
        assertEquals(5, next(2346, MediaStore.ACTION_PICK_IMAGES, "image/*").getIntExtra(MediaStore.EXTRA_PICK_IMAGES_MAX, 0))
        img(g, o(false, false))
        assertNull(next(2342, Intent.ACTION_GET_CONTENT, "image/*").extras)
        vid(g, o(false, false))
        next(2352, Intent.ACTION_GET_CONTENT, "video/*")
        vid(g, o(false, true))
        next(2352, MediaStore.ACTION_PICK_IMAGES, "video/*")
        shadowOf(ctx.packageManager).getInternalMutablePackageInfo(ctx.packageName).requestedPermissions = arrayOf(CAMERA)
        val api = v8.g_2(act)
        assertEquals(0, img(c, o(false, false), api).size)
        assertEquals(2, api.a()!!.k)
        next(2345, PackageManager.ACTION_REQUEST_PERMISSIONS, null)
        assertArrayEquals(arrayOf(CAMERA), s.lastRequestedPermission.requestedPermissions)
        assertEquals(0, vid(c, o(false, false)).size)
        assertEquals(2355, s.lastRequestedPermission.requestCode)
        shadowOf(ctx).grantPermissions(CAMERA)
        img(c, o(false, false))
        next(2343, MediaStore.ACTION_IMAGE_CAPTURE, null)
        img(g, o(false, false), api)
        assertEquals(listOf("already_active", "Image picker is already active", null), err(img(g, o(false, false), api)))
        val na = listOf("no_activity", "image_picker plugin requires a foreground activity.", null)
        assertEquals(na, err(img(g, o(true, false), v8.g_2(null))))
        assertEquals(na, err(vid(g, o(false, false), v8.g_2(null))))
        assertEquals("java.lang.RuntimeException: Multi-video selection is not implemented", err(vid(g, o(true, false)))[0])
    }

    @Test fun pathsPreferencesAndUrls() {
        assertEquals(listOf(listOf(ctx.getDir("flutter", 0).path)), r(P(11, x8.d_2(ctx)), null))
        val noDir = object : ContextWrapper(ctx) { override fun getDir(n: String?, m: Int): File? = null }
        assertEquals(listOf(listOf(File(ctx.dataDir, "app_flutter").path)), r(P(11, x8.d_2(noDir)), null))
        assertEquals(listOf(listOf(ctx.cacheDir.path)), r(M(9, x8.d_2(ctx)), null))
        val prefs = y8.a_2(ctx)
        assertEquals(listOf(listOf(true)), r(M(10, prefs), arrayListOf("flutter.d", 1.5)))
        assertEquals("VGhpcyBpcyB0aGUgcHJlZml4IGZvciBEb3VibGUu1.5", prefs.c.getString("flutter.d", null))
        assertEquals(listOf("java.lang.NullPointerException", "NullPointerException"), err(r(M(10, prefs), arrayListOf("k", null))).take(2))
        val url = z8.b_2(ctx)
        val m = arrayListOf("https://example.com", true, z8.a_2.e_2(true, true, mapOf()), z8.a_2.a_3(false))
        assertEquals(listOf("NO_ACTIVITY", "Launching a URL requires a foreground activity.", null), err(r(P(12, url), m)))
        url.activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        assertEquals(listOf(listOf(true)), r(P(12, url), m))
        assertEquals(Uri.parse("https://example.com"), shadowOf(url.activity).nextStartedActivity.data)
        shadowOf(ctx).checkActivities(true)
        assertEquals(listOf(listOf(true)), r(P(12, url), m))
        shadowOf(url.activity).nextStartedActivity.run {
            assertEquals(listOf(z8.c_2::class.java.name, "https://example.com", true), listOf(component!!.className, getStringExtra("url"), getBooleanExtra("enableDomStorage", false)))
        }
        shadowOf(ctx.packageManager).removeActivity(ComponentName(ctx, z8.c_2::class.java))
        assertEquals(listOf(listOf(false)), r(P(12, url), m))
        assertEquals(listOf(listOf(false)), r(M(11, url), null))
        val tabs = ComponentName("browser", "Tabs")
        shadowOf(ctx.packageManager).addServiceIfNotPresent(tabs)
        shadowOf(ctx.packageManager).addIntentFilterForService(tabs, IntentFilter("android.support.customtabs.action.CustomTabsService"))
        assertEquals(listOf(listOf(false)), r(M(11, url), null))
        val browser = ComponentName("browser", "Main")
        shadowOf(ctx.packageManager).addActivityIfNotPresent(browser)
        shadowOf(ctx.packageManager).addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addDataScheme("http")
        })
        assertEquals(listOf(listOf(true)), r(M(11, url), null))
    }

    @Test fun messagingForwardsOnTheMethodChannel() {
        val calls = mutableListOf<List<Any?>>()
        val plugin = s8.g_2().apply { d = n8.j_2 { m, a, c -> calls += listOf(m, a, c) } }
        val msg = y6.z_2(Bundle().apply { putString("google.message_id", "1"); putString("k", "v") })
        P(0, plugin).a(msg)
        M(0, plugin).onChanged("tok")
        M(0, plugin).onChanged(null)
        assertEquals(listOf(listOf("Messaging#onMessage", s8.i_2.b(msg), null),
            listOf("Messaging#onTokenRefresh", "tok", null), listOf("Messaging#onTokenRefresh", null, null)), calls)
        assertThrows(NullPointerException::class.java) { M(0, s8.g_2()).onChanged("t") }
    }

    @Test fun eventStoreWork() {
        val db = P(0, c3.z_2(ctx)).d() as SQLiteDatabase
        assertTrue(db.isOpen && !db.isReadOnly)
        db.execSQL("INSERT INTO log_event_dropped VALUES (?, ?, ?)", arrayOf<Any>("s", 1, 3))
        assertNull(P(0, c3.s_2 { 12345 }).apply(db))
        assertEquals(0L, DatabaseUtils.queryNumEntries(db, "log_event_dropped"))
        assertEquals(12345L, DatabaseUtils.longForQuery(db, "SELECT last_metrics_upload_ms FROM global_log_event_state", null))
        assertThrows(SQLiteException::class.java) { P(0, c3.s_2 { 1 }).apply(SQLiteDatabase.create(null)) }
        val got = mutableListOf<Any>()
        assertNull(P(0, p_2({ listOf("A", "B") }, { t, n -> got += t; got += n })).c())
        P(0, p_2({ listOf() }, { t, _ -> got += t })).c()
        assertEquals(listOf("A", 1, "B", 1), got)
    }

    @Test fun billingResultGoesToThePigeonCallback() {
        val got = mutableListOf<w8.e_2.c0_2>()
        P(0, w8.e_2.f0_2 { got += it }).e(com.android.billingclient.api.a_2(0, "ok"))
        got.single().run { assertEquals(w8.e_2.b0_2.OK, a); assertEquals("ok", b) }
    }

    @Test fun enumMapsNeedAnEnumKeyClass() {
        @Suppress("UNCHECKED_CAST")
        val m = P(0, javaClass.getField("em").genericType).g() as EnumMap<Thread.State, String>
        m[Thread.State.NEW] = "n"
        assertEquals(mapOf(Thread.State.NEW to "n"), m)
        for (t in listOf<Any>(EnumMap::class.java, javaClass.getField("ew").genericType))
            assertEquals("Invalid EnumMap type: $t", assertThrows(c7.p_2::class.java) { P(0, t).g() }.message)
    }

    @Test fun signOutAndDisconnectEndThePendingCall() {
        val log = mutableListOf<String?>()
        val res = object : u8.b_2.d_2 {
            override fun a() { log += "ok" }
            override fun b(e: Throwable) { log += (e as FlutterError).code + ":" + e.message }
        }
        val d = u8.b_2.a_2()
        val ok = h4.j_2<Any?>().apply { setResult(1) }
        val bad = h4.j_2<Any?>().apply { setException(Exception()) }
        for (h in listOf<h4.d_2<Any?>>(P(0, d), M(0, d))) {
            d.h = u8.b_2.c_2(res)
            h.h(ok)
            assertNull(d.h)
            d.h = u8.b_2.c_2(res)
            h.h(bad)
            assertNotNull(d.h)
        }
        assertEquals(listOf("ok", "status:Failed to signout.", "ok", "status:Failed to disconnect."), log)
    }
}
