/*
 * Checks the cold start end to end: the launcher stores a guest token, starts MainActivity and
 * finishes, and MainActivity, built from that intent, shows the shelf fragment.
 */
package com.lordetra.reader

import com.lordetra.reader.view.activity.LauncherActivity
import com.lordetra.reader.view.activity.MainActivity
import com.lordetra.reader.view.fragment.BookShelfFragment
import com.tellerel.syruplibrary.utils.SharedPreferenceHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The app's start (the README's start command): ReaderApplication, LauncherActivity, then MainActivity. */
class StartTest : AppTest() {
    @Test
    fun coldStartLogsInAsGuestAndOpensMain() {
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        // The guest login is asynchronous; a non-empty stored token means it has completed.
        waitUntil { (SharedPreferenceHelper.get(launcher, "yt_tk", "") as String).isNotEmpty() }
        waitUntil { shadowOf(launcher).peekNextStartedActivity() != null }
        val next = shadowOf(launcher).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertTrue(launcher.isFinishing)
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        // The shelf fragment is added after setup, so the test waits for it.
        waitUntil { main.supportFragmentManager.fragments.any { it is BookShelfFragment } }
    }
}
