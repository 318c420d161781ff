/*
 * Drives the reading menu and PageSettingDialog: moving and seeking through chapters, the detail
 * and catalogue screens, night mode, bookmarks, font size and line spacing, backgrounds with eye
 * protection, brightness, screen-on time and volume keys. Each check clicks a view, then reads the
 * result from Config, the factory's skin, the window attributes, the started intents or the latest
 * toast.
 */
package com.lordetra.reader.read

import android.app.AppOpsManager
import android.graphics.Color
import android.os.Process
import android.os.SystemClock
import android.provider.Settings
import android.view.*
import android.widget.*
import com.lordetra.reader.R
import com.lordetra.reader.anim.SimulationAnimation
import com.lordetra.reader.anim.SlideAnimation
import com.lordetra.reader.config.Config
import com.lordetra.reader.utils.ReaderSkin_2
import com.lordetra.reader.utils.ReaderSkin_Night
import com.lordetra.reader.view.activity.CatalogActivity
import com.lordetra.reader.view.activity.NovelDetailActivity
import com.lordetra.reader.view.dialog.PageSettingDialog
import com.tellerel.syruplibrary.base.BaseApplication
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class ReadMenuSettingsTest : ReaderTest() {
    private fun click(id: Int) = read.findViewById<View>(id).performClick()

    /**
     * Taps the centre only when the bottom bar is hidden, then requires the title bar to be shown,
     * so it can be called whether or not the menu is already open.
     */
    private fun menu() {
        if (read.findViewById<View>(R.id.read_rl_bottom).visibility != View.VISIBLE) centre()
        assertEquals(View.VISIBLE, read.findViewById<View>(R.id.read_title).visibility)
    }

    /**
     * The dialog is taken as the latest one that Robolectric recorded, and the cast fails if the
     * settings button opened anything else.
     */
    private fun settings(): PageSettingDialog {
        menu()
        click(R.id.tv_setting)
        return ShadowDialog.getLatestDialog() as PageSettingDialog
    }

    private fun <T : View> PageSettingDialog.view(id: Int): T = findViewById(id)

    private fun PageSettingDialog.tap(id: Int) = view<View>(id).performClick()

    /**
     * Maps a progress value to an x inside the bar's padding, then sends a down and an up there at
     * half height. For example, width 500, padding 20 on each side and max 10 with progress 4.2
     * give x = 20 + 460 × 4.2 / 10 = 213.2.
     */
    private fun seekTo(bar: SeekBar, progress: Float) {
        val x = bar.paddingLeft + (bar.width - bar.paddingLeft - bar.paddingRight) * progress / bar.max
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, bar.height / 2f, 0).also { bar.dispatchTouchEvent(it) }.recycle()
        }
    }

    @Test
    fun theMenuCrossesChaptersSeeksOpensDetailAndCatalogAndSwitchesNight() {
        open(1012, "101201", "1", "第1章 冰棺", total = 6)
        reach("101201")
        menu()
        // On the first chapter, the previous button only shows a toast.
        click(R.id.tv_pre)
        assertEquals("已经是第一章了", ShadowToast.getTextOfLatestToast())
        click(R.id.tv_next)
        reach("101202")
        BaseApplication.lastClickTime = 0
        click(R.id.tv_pre)
        reach("101201", fetch = false)
        // Chapter 1 comes back from the page cache; a font change paginates the whole of it again.
        settings().apply { tap(R.id.tv_add) }.cancel()
        assertTrue(pageText().endsWith("一群跪着的侍女。"))
        menu()
        // Seeking to 4.2 lands in chapter 5 (101205), and the catalogue is then opened with
        // current_chapter 5.
        seekTo(read.findViewById(R.id.sb_progress), 4.2f)
        reach("101205")
        click(R.id.read_to_detail)
        assertEquals("1012", started(NovelDetailActivity::class.java).getStringExtra("book_id"))
        click(R.id.tv_directory)
        val catalog = started(CatalogActivity::class.java)
        assertEquals("1012", catalog.getStringExtra("data"))
        assertEquals(5, catalog.getIntExtra("current_chapter", 0))
        // The first click turns on night mode, the night skin and the 夜间 label, and the second
        // click must undo both the setting and the skin.
        click(R.id.tv_dayornight)
        assertTrue(Config.getInstance().dayOrNight)
        assertTrue(factory.readerSkin is ReaderSkin_Night)
        assertEquals("夜间", read.findViewById<TextView>(R.id.tv_dayornight).text.toString())
        click(R.id.tv_dayornight)
        assertFalse(Config.getInstance().dayOrNight || factory.readerSkin is ReaderSkin_Night)
    }

    @Test
    fun aBookmarkIsAddedOnTheCurrentPageAndRemoved() {
        openLong()
        next()
        menu()
        click(R.id.read_title_mark)
        assertEquals("添加书签成功", ShadowToast.getTextOfLatestToast())
        // One mark is stored with the chapter and begin offset of the shown page, and the first 20
        // characters of its biref must appear on that page.
        val marks = read.dbHelper.markInfoBox.all
        assertEquals(1, marks.size)
        assertEquals("101203" to page.begin, marks[0].chapterId to marks[0].begin)
        assertTrue(pageText().contains(marks[0].biref.take(20)))
        // On the next page the button offers adding (添加书签); back on the marked page it offers
        // removing (取消书签), and removing empties the mark box.
        next()
        menu()
        assertEquals("添加书签", read.findViewById<TextView>(R.id.read_title_mark).text.toString())
        centre()
        previous()
        menu()
        assertEquals("取消书签", read.findViewById<TextView>(R.id.read_title_mark).text.toString())
        click(R.id.read_title_mark)
        assertEquals("取消书签成功", ShadowToast.getTextOfLatestToast())
        assertTrue(read.dbHelper.markInfoBox.all.isEmpty())
    }

    @Test
    fun fontSizeStepsFrom36To96AndLineSpacingBothRepaginate() {
        openLong()
        val dialog = settings()
        // page.end, where the first page's text stops, is the measure: divider three moves it
        // earlier, and divider one gives back the exact opening value.
        val firstPageEnd = page.end
        dialog.tap(R.id.read_divider_three)
        assertTrue(page.end < firstPageEnd)
        dialog.tap(R.id.read_divider_one)
        assertEquals(firstPageEnd, page.end)
        val size = dialog.view<TextView>(R.id.tv_size)
        val start = size.text.toString().toInt()
        // Each tv_add raises the size by 6, and the twenty extra taps run into the ceiling of 96;
        // twenty tv_subtract taps likewise stop at 36, which is ten steps of 6 lower.
        dialog.tap(R.id.tv_add)
        assertEquals((start + 6).toString(), size.text.toString())
        assertTrue(page.end < firstPageEnd)
        repeat(20) { dialog.tap(R.id.tv_add) }
        assertEquals("96", size.text.toString())
        assertEquals(96f, Config.getInstance().fontSize)
        repeat(20) { dialog.tap(R.id.tv_subtract) }
        assertEquals("36", size.text.toString())
    }

    @Test
    fun backgroundsProtectModeAndBrightnessFollowTheDialog() {
        // System brightness is set to 102 of 255 before opening, which is why the window
        // brightness is 0.4 (102 / 255) once the system switch is back on.
        Settings.System.putInt(app.contentResolver, Settings.System.SCREEN_BRIGHTNESS, 102)
        open(1012, "101201", "1", "第1章 冰棺", fromShelf = true)
        reach("101201")
        menu()
        click(R.id.tv_dayornight)
        val dialog = settings()
        // In night mode the dialog's hint text is white, and choosing background 2 then leaves
        // night mode for ReaderSkin_2.
        assertEquals(Color.WHITE, dialog.view<TextView>(R.id.dialog_page_mode_off_hint).currentTextColor)
        dialog.tap(R.id.iv_bg_2)
        assertFalse(Config.getInstance().dayOrNight)
        assertTrue(factory.readerSkin is ReaderSkin_2)
        assertEquals(R.color.read_bg_2, factory.readerSkin.bgClrRs)
        // Eye protection swaps in the _p colour of the chosen background, and it still applies
        // after switching to background 5.
        dialog.view<Switch>(R.id.protectSwitch).performClick()
        assertEquals(R.color.read_bg_2_p, factory.readerSkin.bgClrRs)
        dialog.tap(R.id.iv_bg_5)
        assertEquals(R.color.read_bg_5_p, factory.readerSkin.bgClrRs)
        val system = dialog.view<Switch>(R.id.lightSwitch)
        assertTrue(system.isChecked)
        system.performClick()
        // With the system switch off, the bar sets window brightness as progress / 100, so 55
        // gives 0.55; setting 5 from code leaves the stored Config.light at 0.55.
        val bar = dialog.view<SeekBar>(R.id.sb_brightness)
        bar.progress = 55
        assertEquals(0.55f, read.window.attributes.screenBrightness, 0.001f)
        bar.progress = 5
        assertEquals(0.55f, Config.getInstance().light, 0.001f)
        assertFalse(Config.getInstance().isSystemLight)
        system.performClick()
        assertTrue(Config.getInstance().isSystemLight && dialog.view<CheckBox>(R.id.tv_xitong).isChecked)
        assertEquals(0.4f, read.window.attributes.screenBrightness, 0.001f)
    }

    @Test
    fun screenOnTimeNeedsTheWriteSettingsPermission() {
        open(1012, "101201", "1", "第1章 冰棺", fromShelf = true)
        reach("101201")
        val appOps = shadowOf(app.getSystemService(AppOpsManager::class.java))
        // Denies WRITE_SETTINGS through app ops, so choosing a timeout shows the permission toast
        // and opens the application-details settings screen, which is the last activity that main
        // started.
        appOps.setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.packageName, AppOpsManager.MODE_ERRORED)
        val dialog = settings()
        dialog.tap(R.id.five_minute)
        assertEquals("请允许修改系统设置", ShadowToast.getTextOfLatestToast())
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, generateSequence { shadowOf(main).nextStartedActivity }.last().action)
        appOps.setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.packageName, AppOpsManager.MODE_ALLOWED)
        dialog.tap(R.id.ten_minute)
        // Once the permission is allowed again, ten minutes is written into the system screen-off
        // timeout as 600000 ms (10 × 60 × 1000).
        assertEquals(600000, Settings.System.getInt(app.contentResolver, Settings.System.SCREEN_OFF_TIMEOUT))
        val screenOn = { read.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON != 0 }
        // Always-on is kept by FLAG_KEEP_SCREEN_ON on the window, which pausing clears and
        // resuming sets again.
        dialog.tap(R.id.bright_always)
        assertTrue(screenOn())
        reader.pause()
        assertFalse(screenOn())
        reader.resume()
        assertTrue(screenOn())
    }

    @Test
    fun volumeKeysTurnPagesOnlyWhenSwitchedOnAndThePageModeIsChosen() {
        openLong()
        // Until the volume switch is on, volume down leaves the reader on the first page.
        key(KeyEvent.KEYCODE_VOLUME_DOWN)
        assertEquals(0, page.currentIndex)
        val dialog = settings()
        dialog.view<Switch>(R.id.vlmSwitch).performClick()
        dialog.tap(R.id.tv_slide)
        assertTrue(provider() is SlideAnimation)
        assertEquals(Config.PAGE_MODE_SLIDE, Config.getInstance().pageMode)
        dialog.tap(R.id.tv_simulation)
        assertTrue(provider() is SimulationAnimation)
        dialog.cancel()
        // With the simulation mode chosen, each volume key turns one page once frames() has run
        // the animation, so two downs reach page 2 and one up returns to page 1.
        key(KeyEvent.KEYCODE_VOLUME_DOWN)
        frames()
        key(KeyEvent.KEYCODE_VOLUME_DOWN)
        frames()
        assertEquals(2, page.currentIndex)
        key(KeyEvent.KEYCODE_VOLUME_UP)
        frames()
        assertEquals(1, page.currentIndex)
        assertTrue(Config.getInstance().volunmControll)
    }
}
