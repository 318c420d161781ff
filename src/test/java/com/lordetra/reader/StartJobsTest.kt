/*
 * Tests the app's start in Robolectric against the one shared BackendServer. Each test sets server
 * state by direct HTTP posts, or app state through SharedPreferenceHelper or reflection, before it
 * builds LauncherActivity. It then runs the main looper until the launcher starts an activity, and
 * builds MainActivity from that very intent. Assertions read the EasyHttp common headers, the
 * shelf adapter's list, the local shelf box, visible fragments and the activities each screen
 * starts. Some tests change the ad status on the shared server, so it is reset after every test.
 */
package com.lordetra.reader

import android.Manifest
import android.content.pm.PackageManager
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.RadioButton
import android.widget.TextView
import com.lordetra.reader.adapter.BookShelfAdapter
import com.lordetra.reader.view.activity.AboutActivity
import com.lordetra.reader.view.activity.LauncherActivity
import com.lordetra.reader.view.activity.MainActivity
import com.lordetra.reader.view.dialog.CommonAlertDialog
import com.lordetra.reader.view.fragment.BookMallFragment
import com.lordetra.reader.view.fragment.BookMeFragment
import com.lordetra.reader.view.fragment.BookShelfFragment
import com.tellerel.syruplibrary.base.BaseApplication
import com.tellerel.syruplibrary.utils.DeviceUuidFactory
import com.tellerel.syruplibrary.utils.SharedPreferenceHelper
import com.zhouyou.http.EasyHttp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import java.util.UUID

/** Jobs of the start: the launcher, its session and splash, the main screen's tabs, shelf sync, permissions and back. */
class StartJobsTest : AppTest() {
    /**
     * The server outlives each test, so a test that sets status "2" would otherwise show the
     * splash in every later test; "1" is put back unconditionally.
     */
    @After fun restoreAd() = server.setAdStatus("28", "1")

    /**
     * EasyHttp adds its common headers to every request, so these show what the app sends; null if
     * the app never set the header.
     */
    private fun header(name: String) = EasyHttp.getInstance().commonHeaders.headersMap[name]
    /**
     * Runs only the main-looper tasks already due; unlike waitUntil it neither waits for network
     * replies nor lets real time pass.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun launch(): ActivityController<LauncherActivity> = Robolectric.buildActivity(LauncherActivity::class.java).setup()

    /**
     * The launcher starts MainActivity only after asynchronous work, so this waits for it. Reading
     * nextStartedActivity consumes the intent, and building from it keeps its extras.
     */
    private fun openMain(launcher: LauncherActivity): ActivityController<MainActivity> {
        waitUntil { shadowOf(launcher).peekNextStartedActivity() != null }
        return Robolectric.buildActivity(MainActivity::class.java, shadowOf(launcher).nextStartedActivity).setup()
    }

    private fun shelfIds(main: MainActivity): Set<String> {
        // novelAdapter is private, so it is read by reflection; the set drops order and
        // duplicates, so a comparison only checks which books the shelf shows.
        val adapter = BookShelfFragment::class.java.getDeclaredField("novelAdapter").apply { isAccessible = true }
        return (adapter.get(main.bookShelfFragment) as BookShelfAdapter).mList.map { it.BookId }.toSet()
    }

    /**
     * A one-element list means exactly one tab fragment is visible and the others are hidden.
     */
    private fun visibleTab(main: MainActivity) = main.supportFragmentManager.fragments.filter { it.isVisible }.map { it.javaClass }

    /**
     * Unlike the file-level tap(View), this does not reset BaseApplication.lastClickTime, so a
     * caller that needs the tap to count must reset it first.
     */
    private fun tap(main: MainActivity, id: Int) {
        main.findViewById<View>(id).performClick()
        idle()
    }

    @Test
    fun storedTokenIsUsedInsteadOfAGuestLogin() {
        // A random device gives a guest different from this device's own, so that guest's server
        // shelf holds only 1003.
        val stored = guestToken("other-" + UUID.randomUUID())
        post("/bookshelf/addBook", stored, "BookId" to "1003")
        // Stored under the app's token key before the launcher is built, so the app finds it at
        // start.
        SharedPreferenceHelper.put(app, "yt_tk", stored)
        val main = startApp()
        assertEquals(stored, header("Authorization"))
        // The device header still carries this device's id, even though the token belongs to the
        // other guest.
        assertEquals(DeviceUuidFactory(app).deviceId, header("DEVICENO"))
        assertEquals("1", header("VersionId"))
        waitUntil { shelfIds(main) == setOf("1003") }
        // The stored token is kept, not replaced by a new guest login.
        assertEquals(stored, token())
    }

    @Test
    fun storedTokenTheServerRefusesIsReplacedByAGuestLogin() {
        SharedPreferenceHelper.put(app, "yt_tk", "expired-token")
        // Fetched up front so there is a value to compare with; this relies on the server giving
        // the same guest token for the same device.
        val deviceToken = guestToken(DeviceUuidFactory(app).deviceId)
        startApp()
        // The replacement happens only after the server refuses the stored token, so the test
        // waits for it instead of asserting at once.
        waitUntil { token() == deviceToken }
        assertEquals(deviceToken, header("Authorization"))
    }

    @Test
    fun adStatus2ShowsTheSplashWhichBackCannotLeave() {
        server.setAdStatus("28", "2")
        val launcher = launch().get()
        val container = launcher.findViewById<FrameLayout>(R.id.launcher_container)
        // The container starts with a TextView, so a first child of another type means the splash
        // is now showing.
        waitUntil { container.getChildAt(0) !is TextView }
        // A full press, down then up, to reach whichever handler the launcher uses for back.
        for (action in intArrayOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP)) launcher.dispatchKeyEvent(KeyEvent(action, KeyEvent.KEYCODE_BACK))
        assertFalse(launcher.isFinishing)
        assertNull(shadowOf(launcher).peekNextStartedActivity())
        // The splash ends by itself: only then is MainActivity started and the launcher finished.
        waitUntil { shadowOf(launcher).peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, shadowOf(launcher).nextStartedActivity.component!!.className)
        assertTrue(launcher.isFinishing)
    }

    @Test
    fun otherAdStatusOrAFailedAdRequestGoesStraightToMain() {
        // Both cases run in one test; each gets its own launcher, which is ended before the next
        // is built.
        for (status in listOf("1", null)) {
            server.setAdStatus("28", status)
            val controller = launch()
            val launcher = controller.get()
            waitUntil { shadowOf(launcher).peekNextStartedActivity() != null }
            assertEquals(MainActivity::class.java.name, shadowOf(launcher).nextStartedActivity.component!!.className)
            // The TextView is still the first child, so no splash was put in its place.
            assertTrue(launcher.findViewById<FrameLayout>(R.id.launcher_container).getChildAt(0) is TextView)
            controller.pause().stop().destroy()
        }
    }

    @Test
    fun bottomBarSwitchesTheThreeTabsShelfFirst() {
        val main = startApp()
        // Lets fragment transactions queued by setup run before the visible tab is read.
        idle()
        assertEquals(listOf(BookShelfFragment::class.java), visibleTab(main))
        tap(main, R.id.main_bottom_menu_bookMall)
        assertEquals(listOf(BookMallFragment::class.java), visibleTab(main))
        tap(main, R.id.main_bottom_menu_me)
        assertEquals(listOf(BookMeFragment::class.java), visibleTab(main))
        tap(main, R.id.main_bottom_menu_bookShelf)
        assertEquals(listOf(BookShelfFragment::class.java), visibleTab(main))
    }

    @Test
    fun firstRunPullsTheServerShelfLaterRunsStartFromTheLocalShelf() {
        // This device's guest gets two books on the server before the app's first run.
        val token = guestToken(DeviceUuidFactory(app).deviceId)
        post("/bookshelf/addBook", token, "BookId" to "1001")
        post("/bookshelf/addBook", token, "BookId" to "1002")
        val launcher = launch()
        val first = openMain(launcher.get())
        val box = first.get().dbHelper.shelfInfoBox
        // On the first run the local box is filled from the server shelf.
        waitUntil { box.all.map { it.BookId }.toSet() == setOf("1001", "1002") }
        // The "version" preference has gone from its default 0 to 1 after the first pull.
        assertEquals(1, SharedPreferenceHelper.get(app, "version", 0))
        launcher.pause().stop().destroy()
        first.pause().stop().destroy()

        // While the app is closed the server shelf changes: 1002 is removed and 1004 is added.
        post("/bookshelf/delBook", token, "BookIds" to "1002")
        post("/bookshelf/addBook", token, "BookId" to "1004")
        // Built without the launcher's intent, as a later run of the main screen.
        val second = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The local list is read at once and still matches the box: 1001 and 1002.
        assertEquals(setOf("1001", "1002"), second.bookShelfFragment.localNovelList.map { it.BookId }.toSet())
        // The shelf then shows 1004 from the server, while 1002, removed on the server, stays
        // because it is in the local box.
        waitUntil { shelfIds(second) == setOf("1001", "1004", "1002") }
        // The box is not rewritten with the server's changes.
        assertEquals(setOf("1001", "1002"), box.all.map { it.BookId }.toSet())
    }

    @Test
    fun refusedStoragePermissionShowsTheAlert() {
        val main = startApp()
        val request = shadowOf(main).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_FINE_LOCATION), request.requestedPermissions.toList())
        // Only storage is denied; the other two are granted, so the alert is due to storage alone.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            intArrayOf(PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED))
        idle()
        val alert = main.supportFragmentManager.findFragmentByTag("permission") as CommonAlertDialog
        assertTrue(alert.dialog.isShowing)
        assertEquals(main.getString(R.string.storage_permission_deny),
            alert.view!!.findViewById<TextView>(R.id.dialog_alert_content).text.toString())
    }

    @Test
    fun backLeavesSelectModeThenReturnsToTheShelfThenLeavesOnASecondPressWithinASecond() {
        val main = startApp()
        idle()
        // Resets the app's last-click time so the tap below is not ignored.
        BaseApplication.lastClickTime = 0
        // The read handle puts the shelf into select mode, where the delete menu replaces the
        // bottom bar.
        tap(main, R.id.bookshelf_read_handle)
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.main_delete_bottom_menu).visibility)
        main.onBackPressed()
        idle()
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.main_bottom_menu).visibility)
        assertEquals(View.GONE, main.findViewById<View>(R.id.main_delete_bottom_menu).visibility)

        // From both other tabs, back returns to the shelf instead of closing the screen.
        for (tab in intArrayOf(R.id.main_bottom_menu_bookMall, R.id.main_bottom_menu_me)) {
            tap(main, tab)
            main.onBackPressed()
            idle()
            assertTrue(main.findViewById<RadioButton>(R.id.main_bottom_menu_bookShelf).isChecked)
            assertEquals(listOf(BookShelfFragment::class.java), visibleTab(main))
        }
        assertFalse(main.isFinishing)

        // The first back on the shelf only shows the toast.
        main.onBackPressed()
        assertEquals(main.getString(R.string.click_again), ShadowToast.getTextOfLatestToast())
        val firstPress = System.currentTimeMillis()
        // waitUntil advances the looper clock as real time passes, so more than 1000 ms elapse on
        // both.
        waitUntil { System.currentTimeMillis() - firstPress > 1000 }
        // More than a second after the last press, this counts as a new first press, so nothing
        // closes.
        main.onBackPressed()
        assertFalse(main.isFinishing)
        // This second press within a second finishes the screen.
        main.onBackPressed()
        assertTrue(main.isFinishing)
    }

    @Test
    fun twentyHoursInTheBackgroundShowsTheSplashAgain() {
        val launcher = launch()
        val main = openMain(launcher.get())
        launcher.pause().stop().destroy()
        // Subtracting from the private lastBackgroundTime moves it into the past, so the time away
        // is simulated without waiting.
        val away = ReaderApplication::class.java.getDeclaredField("lastBackgroundTime").apply { isAccessible = true }
        fun background(hours: Double) {
            main.pause().stop()
            // For example, 19.9 hours is 71,640,000 ms, under the 72,000,000 ms of 20 hours.
            away.setLong(app, away.getLong(app) - (hours * 3600 * 1000).toLong())
            main.restart().resume()
        }
        val started = shadowOf(main.get())
        // Drains every intent started so far, including the permission request, so later peeks see
        // only new starts.
        while (started.nextStartedActivity != null) {} // drops the permission request
        background(19.9)
        // minutes later another screen opens: the time away is not measured again
        away.setLong(app, away.getLong(app) - 6 * 60 * 1000)
        Robolectric.buildActivity(AboutActivity::class.java).setup().pause().stop()
        // 19.9 hours plus 6 minutes is exactly 20 hours, so if the time were measured again here,
        // the splash would open.
        assertNull(started.peekNextStartedActivity())
        background(20.0)
        val splash = started.nextStartedActivity
        assertEquals(LauncherActivity::class.java.name, splash.component!!.className)
        // The relaunch carries the "form" extra set to true.
        assertTrue(splash.getBooleanExtra("form", false))

        // Built from the splash intent, the launcher shows the ad and then finishes without
        // starting MainActivity, because MainActivity is still there.
        val again = Robolectric.buildActivity(LauncherActivity::class.java, splash).setup().get()
        waitUntil { again.findViewById<FrameLayout>(R.id.launcher_container).getChildAt(0) !is TextView }
        waitUntil { again.isFinishing }
        assertNull(shadowOf(again).peekNextStartedActivity())
    }
}
