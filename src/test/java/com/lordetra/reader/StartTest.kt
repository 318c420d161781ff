package com.lordetra.reader

import android.content.Intent
import com.lordetra.reader.view.activity.LauncherActivity
import com.lordetra.reader.view.activity.MainActivity
import com.tellerel.syruplibrary.utils.SharedPreferenceHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The app's start: ReaderApplication, then LauncherActivity, which goes on to MainActivity. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { Backend.server }
    }

    @Test
    fun coldStartLogsInAsGuestAndOpensMain() {
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        waitUntil { (SharedPreferenceHelper.get(launcher, "yt_tk", "") as String).isNotEmpty() }
        waitUntil { shadowOf(launcher).peekNextStartedActivity() != null }
        val next: Intent = shadowOf(launcher).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertTrue(launcher.isFinishing)
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        waitUntil { main.supportFragmentManager.fragments.isNotEmpty() }
    }
}
