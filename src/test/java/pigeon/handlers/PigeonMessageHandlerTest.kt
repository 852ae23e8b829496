/*
 * Robolectric tests that send decoded messages through PigeonMessageHandler and MessageDispatcher,
 * whose first argument picks the call made on the second. Each test checks both the reply list and
 * the effect on the Android, Firebase or plugin object. A reply is a one-element list on success.
 * A failure is either a code, message and details triple or a list led by the exception's text.
 * repliesOf and onlyReply collect what the reply callback of b receives. Calls that finish on
 * another thread are polled through a queue instead.
 */
package pigeon.handlers

import android.Manifest.permission.CAMERA
import android.app.Activity
import android.content.*
import android.content.pm.PackageManager
import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import com.google.firebase.FirebaseApp
import com.google.gson.JsonIOException
import java.io.File
import java.util.EnumMap
import java.util.concurrent.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import plugin.dispatch.MessageDispatcher
import urllauncher.LaunchMessages.FlutterError
import v8.j_2

/**
 * Collects only replies made before b returns, so a handler still waiting on a permission leaves
 * the list empty, which the picker tests check as size 0.
 */
fun repliesOf(handler: n8.b_2.c_2<Any?>, message: Any?) = mutableListOf<Any?>().also { replies -> handler.b(message) { replies += it } }
/**
 * Fails unless exactly one reply came back, then treats it as the reply list.
 */
fun onlyReply(handler: n8.b_2.c_2<Any?>, message: Any?) = repliesOf(handler, message).single() as List<*>

@RunWith(RobolectricTestRunner::class)
class PigeonMessageHandlerTest {
    private val context = RuntimeEnvironment.getApplication()
    // These fields are public so reflection can read their declared generic types: one has a
    // concrete enum key, the other a wildcard key.
    @JvmField var threadStateMap: EnumMap<Thread.State, String>? = null
    @JvmField var wildcardKeyMap: EnumMap<*, String>? = null

    @Test fun firebaseCoreRepliesWhenTheWorkEnds() {
        // Creating a second app named p throws, so a repeat initialisation is ignored.
        runCatching { FirebaseApp.initializeApp(context, "p") }
        val core = r8.a_2(context)
        // Waits up to five seconds for the first reply, since these calls may answer from another
        // thread.
        fun awaitReply(handler: n8.b_2.c_2<Any?>, message: Any?) =
            LinkedBlockingQueue<Any>().also { queue -> handler.b(message) { queue.put(it) } }.poll(5, TimeUnit.SECONDS) as List<*>
        // These two calls set the app's data-collection default to false and resource management
        // to true; each replies a single null.
        assertEquals(listOf(null), awaitReply(PigeonMessageHandler(5, core), arrayListOf("p", false)))
        assertEquals(listOf(null), awaitReply(MessageDispatcher(4, core), arrayListOf("p", true)))
        val app = FirebaseApp.getInstance("p")
        assertEquals(listOf(false, true), listOf(app.isDataCollectionDefaultEnabled, app.isAutomaticResourceManagementEnabled))
        // Listing apps replies a list of maps holding each app's name and settings.
        val apps = awaitReply(PigeonMessageHandler(6, core), null).single() as List<*>
        assertTrue(mapOf("name" to "p", "isAutomaticDataCollectionEnabled" to false) in apps)
        // An unknown app name and a missing google_app_id resource both come back as exception
        // text in the first slot.
        val missingApp = awaitReply(PigeonMessageHandler(5, core), arrayListOf("x", true))
        assertTrue((missingApp[0] as String).startsWith("java.lang.IllegalStateException: FirebaseApp with name x doesn't exist."))
        assertEquals("java.lang.IllegalStateException: No google_app_id string resource", awaitReply(MessageDispatcher(5, core), null)[0])
    }

    @Test fun imagePickerStartsPickersAndCamera() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val shadowActivity = shadowOf(activity)
        // Request codes below are 2346 for multiple images, 2342 for one image, 2352 for video and
        // 2343 for image capture. The camera permission requests use 2345 for images and 2355 for
        // videos.
        val gallery = j_2.l_2(j_2.m_2.GALLERY, null)
        val frontCamera = j_2.l_2(j_2.m_2.CAMERA, j_2.c_2.FRONT)
        val oneItem = j_2.e_2(false, false, null)
        fun pickImages(source: j_2.l_2, options: j_2.e_2, picker: v8.g_2 = v8.g_2(activity)) =
            repliesOf(PigeonMessageHandler(9, picker), arrayListOf(source, j_2.g_2(), options))
        fun pickVideos(source: j_2.l_2, options: j_2.e_2, picker: v8.g_2 = v8.g_2(activity)) =
            repliesOf(MessageDispatcher(8, picker), arrayListOf(source, j_2.n_2(), options))
        // Takes the next activity started for a result and checks its request code, action and
        // MIME type before returning its intent.
        fun nextStarted(requestCode: Int, action: String, type: String?) = shadowActivity.nextStartedActivityForResult.also { started ->
            assertEquals(listOf(requestCode, action, type), listOf(started.requestCode, started.intent.action, started.intent.type)) }.intent
        // Options (true, false, null) open the GET_CONTENT chooser allowing several items. Options
        // (true, true, 5) switch to the system photo picker with a maximum of 5.
        assertEquals(0, pickImages(gallery, j_2.e_2(true, false, null)).size)
        assertTrue(nextStarted(2346, Intent.ACTION_GET_CONTENT, "image/*").getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false))
        pickImages(gallery, j_2.e_2(true, true, 5))
        assertEquals(5, nextStarted(2346, MediaStore.ACTION_PICK_IMAGES, "image/*").getIntExtra(MediaStore.EXTRA_PICK_IMAGES_MAX, 0))
        pickImages(gallery, oneItem)
        assertNull(nextStarted(2342, Intent.ACTION_GET_CONTENT, "image/*").extras)
        pickVideos(gallery, oneItem)
        nextStarted(2352, Intent.ACTION_GET_CONTENT, "video/*")
        pickVideos(gallery, j_2.e_2(false, true, null))
        nextStarted(2352, MediaStore.ACTION_PICK_IMAGES, "video/*")
        // Once CAMERA is declared in the manifest, camera requests first ask for the permission
        // and reply nothing until it is answered.
        shadowOf(context.packageManager).getInternalMutablePackageInfo(context.packageName).requestedPermissions = arrayOf(CAMERA)
        val waitingPicker = v8.g_2(activity)
        assertEquals(0, pickImages(frontCamera, oneItem, waitingPicker).size)
        assertEquals(2, waitingPicker.a()!!.k)
        nextStarted(2345, PackageManager.ACTION_REQUEST_PERMISSIONS, null)
        assertArrayEquals(arrayOf(CAMERA), shadowActivity.lastRequestedPermission.requestedPermissions)
        assertEquals(0, pickVideos(frontCamera, oneItem).size)
        assertEquals(2355, shadowActivity.lastRequestedPermission.requestCode)
        // After the grant, the same camera request starts the capture intent directly.
        shadowOf(context).grantPermissions(CAMERA)
        pickImages(frontCamera, oneItem)
        nextStarted(2343, MediaStore.ACTION_IMAGE_CAPTURE, null)
        // The picker still waiting for its permission result rejects a new request as already
        // active.
        assertEquals(listOf(listOf("already_active", "Image picker is already active", null)), pickImages(gallery, oneItem, waitingPicker))
        val noActivity = listOf(listOf("no_activity", "image_picker plugin requires a foreground activity.", null))
        // A picker built without an activity fails every request with no_activity.
        assertEquals(noActivity, pickImages(gallery, j_2.e_2(true, false, null), v8.g_2(null)))
        assertEquals(noActivity, pickVideos(gallery, oneItem, v8.g_2(null)))
        // Multi-video selection fails with exception text instead of starting anything.
        assertEquals("java.lang.RuntimeException: Multi-video selection is not implemented",
            (pickVideos(gallery, j_2.e_2(true, false, null)).single() as List<*>)[0])
    }

    @Test fun pathsPreferencesAndUrls() {
        // The data path comes from getDir("flutter"). When getDir returns null, it is built from
        // dataDir and app_flutter instead.
        assertEquals(listOf(context.getDir("flutter", 0).path), onlyReply(PigeonMessageHandler(11, x8.d_2(context)), null))
        val contextWithoutDir = object : ContextWrapper(context) { override fun getDir(name: String?, mode: Int): File? = null }
        assertEquals(listOf(File(context.dataDir, "app_flutter").path), onlyReply(PigeonMessageHandler(11, x8.d_2(contextWithoutDir)), null))
        assertEquals(listOf(context.cacheDir.path), onlyReply(MessageDispatcher(9, x8.d_2(context)), null))
        val preferences = y8.a_2(context)
        // Setting a double replies true and stores it as a string: a fixed prefix followed by the
        // number's text, 1.5 here. A null value fails with a NullPointerException.
        assertEquals(listOf(true), onlyReply(MessageDispatcher(10, preferences), arrayListOf("flutter.d", 1.5)))
        assertEquals("VGhpcyBpcyB0aGUgcHJlZml4IGZvciBEb3VibGUu1.5", preferences.c.getString("flutter.d", null))
        assertEquals("java.lang.NullPointerException", onlyReply(MessageDispatcher(10, preferences), arrayListOf("k", null))[0])
        val launcher = z8.b_2(context)
        val launchUrl = PigeonMessageHandler(12, launcher)
        val launchArguments = arrayListOf("https://example.com", true, z8.a_2.e_2(true, true, mapOf()), z8.a_2.a_3(false))
        // Without an activity the launcher fails with NO_ACTIVITY. With one, it starts a view
        // intent for the URL and replies true.
        assertEquals(listOf("NO_ACTIVITY", "Launching a URL requires a foreground activity.", null), onlyReply(launchUrl, launchArguments))
        launcher.activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        assertEquals(listOf(true), onlyReply(launchUrl, launchArguments))
        assertEquals(Uri.parse("https://example.com"), shadowOf(launcher.activity).nextStartedActivity.data)
        // checkActivities makes starts that no activity resolves fail. With no browser installed,
        // the launcher falls back to its own web view screen, passing the URL and the DOM storage
        // flag.
        shadowOf(context).checkActivities(true)
        assertEquals(listOf(true), onlyReply(launchUrl, launchArguments))
        val webViewScreen = shadowOf(launcher.activity).nextStartedActivity
        assertEquals(listOf(z8.c_2::class.java.name, "https://example.com", true), listOf(webViewScreen.component!!.className,
            webViewScreen.getStringExtra("url"), webViewScreen.getBooleanExtra("enableDomStorage", false)))
        val packageManager = shadowOf(context.packageManager)
        // With that screen removed as well, the launch replies false.
        packageManager.removeActivity(ComponentName(context, z8.c_2::class.java))
        assertEquals(listOf(false), onlyReply(launchUrl, launchArguments))
        val tabsService = ComponentName("browser", "Tabs")
        packageManager.addServiceIfNotPresent(tabsService)
        packageManager.addIntentFilterForService(tabsService, IntentFilter("android.support.customtabs.action.CustomTabsService"))
        // Replies false while only a custom tabs service exists, and true once an activity handles
        // http view intents.
        assertEquals(listOf(false), onlyReply(MessageDispatcher(11, launcher), null))
        val browser = ComponentName("browser", "Main")
        packageManager.addActivityIfNotPresent(browser)
        packageManager.addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addDataScheme("http")
        })
        assertEquals(listOf(true), onlyReply(MessageDispatcher(11, launcher), null))
    }

    @Test fun messagingForwardsOnTheMethodChannel() {
        val calls = mutableListOf<List<Any?>>()
        // The channel field is replaced by a recorder of method, arguments and callback.
        val plugin = s8.g_2().apply { d = n8.j_2 { method, arguments, callback -> calls += listOf(method, arguments, callback) } }
        val message = y6.z_2(Bundle().apply { putString("google.message_id", "1") })
        PigeonMessageHandler(0, plugin).onChanged(message)
        MessageDispatcher(0, plugin).onChanged("token")
        // Messages are converted with s8.i_2.b before sending, tokens go as plain strings, and no
        // result callback is passed. Without a channel, the call throws.
        assertEquals(listOf(listOf("Messaging#onMessage", s8.i_2.b(message), null), listOf("Messaging#onTokenRefresh", "token", null)), calls)
        assertThrows(NullPointerException::class.java) { MessageDispatcher(0, s8.g_2()).onChanged("token") }
    }

    @Test fun eventStoreWork() {
        // Opens the event store database. Applying a clock fixed at 12345 then clears the
        // dropped-event rows and stores that time as last_metrics_upload_ms.
        val database = PigeonMessageHandler(0, c3.z_2(context)).d() as SQLiteDatabase
        database.execSQL("INSERT INTO log_event_dropped VALUES (?, ?, ?)", arrayOf<Any>("s", 1, 3))
        assertNull(PigeonMessageHandler(0, c3.s_2 { 12345 }).apply(database))
        assertEquals(0L, DatabaseUtils.queryNumEntries(database, "log_event_dropped"))
        assertEquals(12345L, DatabaseUtils.longForQuery(database, "SELECT last_metrics_upload_ms FROM global_log_event_state", null))
        val scheduled = mutableListOf<Any>()
        // The initializer schedules every transport context it lists, each with attempt number 1.
        val initializer = p_2({ listOf("A", "B") }, { transportContext, attempt -> scheduled.addAll(listOf(transportContext, attempt)) })
        assertNull(PigeonMessageHandler(0, initializer).c())
        assertEquals(listOf("A", 1, "B", 1), scheduled)
    }

    @Test fun billingResultGoesToThePigeonCallback() {
        val results = mutableListOf<w8.e_2.c0_2>()
        // Code 0 maps to OK, and the debug message is kept.
        PigeonMessageHandler(0, w8.e_2.f0_2 { results += it }).e(com.android.billingclient.api.a_2(0, "ok"))
        assertEquals(listOf(w8.e_2.b0_2.OK, "ok"), results.single().run { listOf(a, b) })
    }

    @Test fun enumMapsNeedAnEnumKeyClass() {
        @Suppress("UNCHECKED_CAST")
        val map = PigeonMessageHandler(0, javaClass.getField("threadStateMap").genericType).construct() as EnumMap<Thread.State, String>
        map[Thread.State.NEW] = "n"
        assertEquals(mapOf(Thread.State.NEW to "n"), map)
        for (type in listOf<Any>(EnumMap::class.java, javaClass.getField("wildcardKeyMap").genericType))
            assertEquals("Invalid EnumMap type: $type", assertThrows(JsonIOException::class.java) { PigeonMessageHandler(0, type).construct() }.message)
    }

    @Test fun signOutAndDisconnectEndThePendingCall() {
        val log = mutableListOf<String?>()
        val pendingResult = object : u8.b_2.d_2 {
            override fun a() { log += "ok" }
            override fun b(error: Throwable) { log += (error as FlutterError).code + ":" + error.message }
        }
        val signIn = u8.b_2.a_2()
        val succeeded = h4.j_2<Any?>().apply { setResult(1) }
        val failed = h4.j_2<Any?>().apply { setException(Exception()) }
        // Per the expected log, the first handler reports sign-out and the second disconnect.
        // Success completes the pending result and clears the pending field; failure reports a
        // status error and leaves the field set.
        for (handler in listOf<h4.d_2<Any?>>(PigeonMessageHandler(0, signIn), MessageDispatcher(0, signIn))) {
            signIn.h = u8.b_2.c_2(pendingResult)
            handler.h(succeeded)
            assertNull(signIn.h)
            signIn.h = u8.b_2.c_2(pendingResult)
            handler.h(failed)
            assertNotNull(signIn.h)
        }
        assertEquals(listOf("ok", "status:Failed to signout.", "ok", "status:Failed to disconnect."), log)
    }
}
