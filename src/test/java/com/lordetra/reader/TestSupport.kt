package com.lordetra.reader

import android.app.Application
import android.os.Looper
import backend.BackendServer
import com.lordetra.reader.view.activity.LauncherActivity
import com.lordetra.reader.view.activity.MainActivity
import org.greenrobot.eventbus.EventBus
import org.junit.Before
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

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
    }

    /** The app's cold start: the launcher logs in as a guest and opens the main screen, built here. */
    fun startApp(): MainActivity {
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        waitUntil { shadowOf(launcher).peekNextStartedActivity() != null }
        return Robolectric.buildActivity(MainActivity::class.java, shadowOf(launcher).nextStartedActivity).setup().get()
    }
}
