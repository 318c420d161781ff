/*
 * Tests the update check and the statistics upload against the shared server, whose version and ad
 * status are reset after each test. Update tests find the NewVersionDialog that is showing, press
 * its buttons, then check toasts, the download dialog and the install intent the main screen
 * starts. Statistics tests clear the counters, drive screens, and read the uploads the server
 * recorded as JSON arrays. One test swaps the app's Timer for a recording one through the Dagger
 * provider, so the upload task can be run by hand.
 */
package com.lordetra.reader

import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.os.Looper
import android.support.v4.view.ViewPager
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.lordetra.reader.bean.UIAction
import com.lordetra.reader.utils.StatisticsHelper
import com.lordetra.reader.view.activity.LauncherActivity
import com.lordetra.reader.view.activity.MainActivity
import com.lordetra.reader.view.dialog.NewVersionDialog
import com.lordetra.reader.view.fragment.DownLoadProgressDialog
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.util.Timer
import java.util.TimerTask
import javax.inject.Provider

/** Jobs of updates (check, dialog, APK download and install) and of the statistics upload. */
class UpdateStatsTest : AppTest() {
    @After fun restoreServer() {
        // Puts back version 1 with type "1", which the comment below shows is not newer than
        // versionCode 1, so later tests get no update dialog.
        server.setVersion(1, "1")
        server.setAdStatus("28", "1")
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Dismissed dialogs can stay in the fragment list, so only one whose dialog is showing counts;
     * null when none is showing.
     */
    private fun versionDialog(main: MainActivity) =
        main.supportFragmentManager.fragments.filterIsInstance<NewVersionDialog>().firstOrNull { it.dialog?.isShowing == true }

    /**
     * Needs a new toast since [count], so an earlier toast with the same text cannot satisfy a
     * wait.
     */
    private fun toastAfter(count: Int, text: String) =
        ShadowToast.shownToastCount() > count && ShadowToast.getTextOfLatestToast() == text

    /**
     * Asks the server directly for the note, so the dialog's text is compared with what the server
     * returns.
     */
    private fun versionNote(): String {
        val c = URL(server.url() + "/app/checkVersionUpdate").openConnection() as HttpURLConnection
        val data = JsonParser().parse(c.inputStream.bufferedReader().readText()).asJsonObject["Data"].asJsonObject
        return data["VersionNote"].asString
    }

    /**
     * The server's most recent upload, parsed as a JSON array of objects, one per counter group.
     */
    private fun lastUpload(): List<JsonObject> = JsonParser().parse(server.statistics().last()).asJsonArray.map { it.asJsonObject }

    @Test
    fun newerVersionAtStartOffersTheUpdateAndInstallsTheDownloadedApk() {
        // Version 2 is newer than versionCode 1, so the dialog opens at start.
        server.setVersion(2, "1")
        val main = startApp()
        waitUntil { versionDialog(main) != null }
        val dialog = versionDialog(main)!!
        assertEquals(versionNote(), dialog.view!!.findViewById<TextView>(R.id.dialog_new_version_content).text.toString())
        dialog.view!!.findViewById<Button>(R.id.dialog_new_version_right).performClick()
        // The install intent is the sign that the download has finished.
        waitUntil { shadowOf(main).peekNextStartedActivity()?.action == Intent.ACTION_VIEW }
        idle()
        assertTrue(ShadowToast.showedToast(main.getString(R.string.download_start)))
        // The download's progress dialog is gone once the download ends.
        assertNull(main.supportFragmentManager.findFragmentByTag("download"))

        val install = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("application/vnd.android.package-archive", install.type)
        assertEquals("content://com.lordetra.reader.provider/download/yt.apk", install.data.toString())
        assertTrue(install.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        // The whole file reached disk: 64 * 1024 = 65,536 bytes.
        assertEquals(64 * 1024L, File(Environment.getExternalStorageDirectory(), "yt/download/yt.apk").length())
    }

    @Test
    fun failedDownloadShowsItsToast() {
        val main = startApp()
        // Posts the download event straight onto the EventBus with a path the server does not
        // serve, skipping the dialog.
        EventBus.getDefault().post(UIAction("downloadApk").apply { data = server.url() + "/download/missing.apk" })
        waitUntil { ShadowToast.getTextOfLatestToast() == main.getString(R.string.download_fail) }
        idle()
        assertNull(main.supportFragmentManager.findFragmentByTag("download"))
        // A failed download starts no install.
        assertNotEquals(Intent.ACTION_VIEW, shadowOf(main).peekNextStartedActivity()?.action)
    }

    @Test
    fun meTabChecksOnDemandAndOnlyTheForcedUpdateCannotBeDismissed() {
        val main = startApp()
        main.findViewById<View>(R.id.main_bottom_menu_me).performClick()
        idle()
        val check = main.findViewById<View>(R.id.me_check_version)
        val latest = main.getString(R.string.current_is_new_version)
        for ((versionId, type) in listOf(1 to "1", 3 to "0")) { // not newer than versionCode 1; newer but type "0"
            server.setVersion(versionId, type)
            // The count is taken before the click, so the wait needs a toast shown after it.
            val shown = ShadowToast.shownToastCount()
            check.performClick()
            waitUntil { toastAfter(shown, latest) }
            assertNull(versionDialog(main))
        }

        server.setVersion(2, "1")
        check.performClick()
        waitUntil { versionDialog(main) != null }
        val optional = versionDialog(main)!!
        // An optional update can be dismissed by touching outside, and its left button closes it.
        assertTrue(shadowOf(optional.dialog).isCancelableOnTouchOutside)
        optional.view!!.findViewById<Button>(R.id.dialog_new_version_left).performClick()
        idle()
        assertFalse(optional.dialog?.isShowing == true)

        // Type "2" is the forced case: the left button leaves the dialog showing.
        server.setVersion(2, "2")
        check.performClick()
        waitUntil { versionDialog(main) != null }
        val forced = versionDialog(main)!!
        assertFalse(shadowOf(forced.dialog).isCancelableOnTouchOutside)
        forced.view!!.findViewById<Button>(R.id.dialog_new_version_left).performClick()
        idle()
        assertTrue(forced.dialog.isShowing)

        // The download's progress likewise: only a forced update's cannot be touched away.
        for (force in listOf(false, true)) {
            // Built directly with each FORCE_UPDATE value, so both cases are checked without a
            // real download.
            val progress = DownLoadProgressDialog().apply { arguments = Bundle().apply { putBoolean(DownLoadProgressDialog.FORCE_UPDATE, force) } }
            progress.showNow(main.supportFragmentManager, "download")
            assertEquals(!force, shadowOf(progress.dialog).isCancelableOnTouchOutside)
            progress.dismissAllowingStateLoss()
        }
    }

    @Test
    fun countersAreUploadedWhenMainClosesAndResetOnCode0() {
        // Status "2" makes the splash show, so ad 28 gets request, show and click counts.
        server.setAdStatus("28", "2")
        // The counters are cleared so every count starts from zero in this test.
        StatisticsHelper.clearStatistics()
        val launcherController = Robolectric.buildActivity(LauncherActivity::class.java).setup()
        val launcher = launcherController.get()
        val container = launcher.findViewById<android.widget.FrameLayout>(R.id.launcher_container)
        // Waits until the splash has been shown and counted once.
        waitUntil { container.getChildAt(0) !is TextView && StatisticsHelper.getPointStatisticsMap("ad", 28)!!.show_pv == 1 }
        container.getChildAt(0).performClick()
        launcherController.pause().resume()
        val controller = Robolectric.buildActivity(MainActivity::class.java, shadowOf(launcher).nextStartedActivity).setup()
        val main = controller.get()
        idle()
        main.findViewById<View>(R.id.main_bottom_menu_bookMall).performClick()
        idle()
        val pager = main.findViewById<ViewPager>(R.id.bookMall_viewpager)
        // The first channel is counted as the mall shows it, the others as they are swiped to.
        for (page in intArrayOf(1, 2)) { pager.currentItem = page; idle() }
        main.findViewById<View>(R.id.main_bottom_menu_me).performClick()
        idle()

        val uploads = server.statistics().size
        // Destroying the main screen triggers the upload; the wait needs a new record beyond the
        // count taken before.
        controller.pause().stop().destroy()
        waitUntil { server.statistics().size > uploads }
        val sent = lastUpload()
        val user = sent.single { it["type"].asString == "user" }
        for (counter in listOf("boot_start_num", "book_shelf_pv", "book_mall_pv", "book_man_pv", "book_woman_pv", "user_center")) {
            // Each user counter is exactly 1, from one start, one visit to each screen and two
            // swiped channels.
            assertEquals(counter, 1, user[counter].asInt)
        }
        val splash = sent.single { it["type"].asString == "ad" && it["adId"].asLong == 28L }
        for (counter in listOf("request_pv", "show_pv", "click_pv")) assertEquals(counter, 1, splash[counter].asInt)
        // After the upload the counters go back to zero.
        waitUntil { StatisticsHelper.user.boot_start_num == 0 && StatisticsHelper.getPointStatisticsMap("ad", 28)!!.show_pv == 0 }
    }

    /**
     * Stores the schedule arguments instead of scheduling, so nothing runs on its own; true makes
     * its thread a daemon.
     */
    private class RecordingTimer : Timer(true) {
        var task: TimerTask? = null
        var delay = 0L
        var period = 0L
        override fun scheduleAtFixedRate(task: TimerTask, delay: Long, period: Long) {
            this.task = task; this.delay = delay; this.period = period
        }
    }

    /**
     * Replaces the component's provider so MainActivity receives this timer; it must run before
     * the app is started.
     */
    private fun injectTimer(timer: Timer) = timerProvider().let { (component, field) -> field.set(component, Provider { timer }) }

    @Test
    fun countersAreUploadedTenMinutesAfterStartThenEveryThirty() {
        val timer = RecordingTimer()
        injectTimer(timer)
        StatisticsHelper.clearStatistics()
        startApp()
        // 10 * 60 * 1000 = 600,000 ms before the first upload, then 30 * 60 * 1000 = 1,800,000 ms
        // between uploads.
        assertEquals(10 * 60 * 1000L, timer.delay)
        assertEquals(30 * 60 * 1000L, timer.period)
        val uploads = server.statistics().size
        // Runs the recorded task once, by hand, on the test thread.
        timer.task!!.run()
        waitUntil { server.statistics().size > uploads }
        assertEquals(1, lastUpload().single { it["type"].asString == "user" }["boot_start_num"].asInt)
    }
}
