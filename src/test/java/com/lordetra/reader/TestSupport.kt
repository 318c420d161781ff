package com.lordetra.reader

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.support.v7.widget.RecyclerView
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import backend.BackendServer
import com.lordetra.reader.view.activity.LauncherActivity
import com.lordetra.reader.view.activity.MainActivity
import com.tellerel.syruplibrary.base.BaseApplication
import com.tellerel.syruplibrary.utils.DeviceUuidFactory
import com.tellerel.syruplibrary.utils.SharedPreferenceHelper
import com.zhouyou.http.EasyHttp
import dagger.android.DispatchingAndroidInjector
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Before
import org.junit.BeforeClass
import org.json.JSONObject
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Field
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.time.Duration
import java.util.Timer
import javax.inject.Provider

/**
 * The replacement server, started once per test JVM before the app first builds a request URL:
 * ServerURL reads its host from the "reader.host" setting when it is loaded.
 */
object Backend {
    val server: BackendServer by lazy {
        BackendServer.start(0).also { System.setProperty("reader.host", it.url()) }
    }
}

/** Runs the main looper, its clock following real time, until [done] holds. */
fun waitUntil(timeoutMs: Long = 10000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        if (done()) return
        if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting")
        Thread.sleep(20)
    }
}

/** A user's tap, a pause after the one before: the app drops taps within 700 ms of the last, kept app-wide. */
fun tap(v: View) {
    BaseApplication.lastClickTime = 0
    v.performClick()
    shadowOf(Looper.getMainLooper()).idle()
}

fun holder(rv: RecyclerView, position: Int): RecyclerView.ViewHolder {
    waitUntil { rv.findViewHolderForAdapterPosition(position) != null || false.also { rv.scrollToPosition(position) } }
    return rv.findViewHolderForAdapterPosition(position)!!
}

/** A finger tap in the middle of a list row. */
fun tapRow(rv: RecyclerView, position: Int) {
    val row = holder(rv, position).itemView
    val x = (row.left + row.right) / 2f
    val y = (row.top + row.bottom) / 2f
    val t = SystemClock.uptimeMillis()
    rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
    rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0))
}

/** The texts a user sees in [v], in layout order. */
fun texts(v: View): List<String> = when {
    v.visibility != View.VISIBLE -> emptyList()
    v is TextView -> listOf(v.text.toString())
    v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
    else -> emptyList()
}

/** Each test gets a new app (Robolectric), the shared server and an EventBus without earlier tests' screens. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { Backend.server }
    }

    val server get() = Backend.server
    val app: Application get() = RuntimeEnvironment.getApplication()

    @Before fun freshEventBus() {
        EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
        BaseApplication.lastClickTime = 0
    }

    /** The token the app stored at its last login. */
    fun token() = SharedPreferenceHelper.get(app, "yt_tk", "") as String

    /** Setup outside the app: a form POST to the server as the user of [token]; fails on an HTTP error. */
    fun post(path: String, token: String, vararg params: Pair<String, String>): JSONObject {
        val c = URL(server.url() + path).openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.setRequestProperty("Authorization", token)
        c.outputStream.use { out -> out.write(params.joinToString("&") { (k, v) -> k + "=" + URLEncoder.encode(v, "UTF-8") }.toByteArray()) }
        return JSONObject(c.inputStream.bufferedReader().readText()).also { c.disconnect() }
    }

    /** Setup outside the app: the token of the guest of [device] (by default this app's device). */
    fun guestToken(device: String = DeviceUuidFactory(app).deviceId): String {
        val c = URL(server.url() + "/Passport/guest").openConnection() as HttpURLConnection
        c.setRequestProperty("DEVICENO", device)
        return JSONObject(c.inputStream.bufferedReader().readText()).getJSONObject("Data").getString("Authorization")
    }

    /** The field of the app's Dagger component that gives MainActivity the app's one Timer. */
    fun timerProvider(): Pair<Any, Field> {
        val factories = DispatchingAndroidInjector::class.java.getDeclaredField("injectorFactories")
            .apply { isAccessible = true }.get((app as BaseApplication).mDispatchingActivityInjector) as Map<*, *>
        val provider = factories.values.first()!!
        val component = provider.javaClass.getDeclaredField("this$0").apply { isAccessible = true }.get(provider)
        return component to component.javaClass.getDeclaredField("provideTimerServiceProvider").apply { isAccessible = true }
    }

    /**
     * The app's Timer runs the statistics upload on a thread that would outlive the test and upload into later
     * ones; requests still on their way are answered here, not on the next test's main looper.
     */
    @After fun quiesce() {
        timerProvider().let { (component, field) -> ((field.get(component) as Provider<*>).get() as Timer).cancel() }
        val calls = EasyHttp.getInstance().okHttpClient.dispatcher()
        repeat(3) { waitUntil { calls.runningCallsCount() == 0 && calls.queuedCallsCount() == 0 } }
    }

    /** The next start of that screen after [action], passing over others (the launcher, left alive, may open the main screen again). */
    fun started(screen: Class<*>, action: () -> Unit = {}): Intent {
        action()
        var found: Intent? = null
        waitUntil {
            while (found == null) found = (shadowOf(app).nextStartedActivity ?: break).takeIf { it.component?.className == screen.name }
            found != null
        }
        return found!!
    }

    inline fun <reified T : Activity> launch(noinline action: () -> Unit): T =
        Robolectric.buildActivity(T::class.java, started(T::class.java, action)).setup().get()

    /** The app's cold start: the launcher logs in as a guest and opens the main screen, built here. */
    fun startApp(): MainActivity {
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        waitUntil { shadowOf(launcher).peekNextStartedActivity() != null }
        return Robolectric.buildActivity(MainActivity::class.java, shadowOf(launcher).nextStartedActivity).setup().get()
    }
}
