/*
 * Exercises page turning in an opened book: the animation each page mode uses for a tap, drags
 * that turn a page or cancel the turn, crossing chapters while the next one is saved ahead, and
 * the end screen after the last chapter with its statistics. Each test opens a book, acts through
 * taps, drags, keys and next or previous calls, and runs frames() before it reads page, because a
 * turn is still running until its frames have been drawn.
 */
package com.lordetra.reader.read

import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.RadioButton
import com.lordetra.reader.R
import com.lordetra.reader.anim.*
import com.lordetra.reader.bean.NovelInfoBean
import com.lordetra.reader.config.Config
import com.lordetra.reader.utils.BookUtil
import com.lordetra.reader.utils.StatisticsHelper
import com.lordetra.reader.view.activity.MainActivity
import com.lordetra.reader.view.activity.ReadActivity
import com.lordetra.reader.view.activity.ReadAlertActivity
import com.lordetra.reader.waitUntil
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.File

class PageTurnTest : ReaderTest() {
    /**
     * Sends one gesture and then runs frames() so that the turn, or its cancel, completes: a down
     * at the first x, a move to each later x (the last one included), and an up at the last x. For
     * example, drag(250f, 200f, 150f) is a down at 250, moves to 200 and 150, and an up at 150;
     * first() throws on an empty array.
     */
    private fun drag(vararg xs: Float) {
        touch(MotionEvent.ACTION_DOWN, xs.first())
        xs.drop(1).forEach { touch(MotionEvent.ACTION_MOVE, it) }
        touch(MotionEvent.ACTION_UP, xs.last())
        frames()
    }

    /**
     * Each poll checks done first, and only while it is false does it turn one page without
     * drawing and give false, so the book advances at most one page per poll.
     */
    private fun nextUntil(done: () -> Boolean) = waitUntil { done() || run { next(draw = false); false } }

    @Test
    fun tapsTurnPagesWithTheAnimationOfEachMode() {
        val providers = listOf(SimulationAnimation::class, CoverAnimation::class, SlideAnimation::class, NoneAnimation::class)
        for (mode in 0..3) {
            // The mode is set before opening so that the new reader uses it, and the back key and
            // close() at the end of each round leave that reader before the next mode.
            Config.getInstance().pageMode = mode
            openLong()
            assertEquals(providers[mode], provider()::class)
            next(draw = false)
            assertTrue(widget.isRunning)
            val frames = frames()
            assertEquals(1, page.currentIndex)
            // Mode none must finish in exactly one frame, and every animated mode in more than
            // five.
            assertTrue("mode $mode: $frames frames", if (mode == Config.PAGE_MODE_NONE) frames == 1 else frames > 5)
            previous()
            assertEquals(0, page.currentIndex)
            key(KeyEvent.KEYCODE_BACK)
            close()
        }
    }

    @Test
    fun dragsTurnPagesAndDraggingBackCancelsTheTurn() {
        openLong()
        drag(250f, 200f, 150f)
        assertEquals(1, page.currentIndex)
        val shown = page
        // This drag ends by moving back from 150 to 190, which must cancel the turn, so the very
        // same page object stays shown.
        drag(250f, 200f, 150f, 190f)
        assertSame(shown, page)
        // From the left edge rightwards: the previous page, not a swipe closing the screen.
        drag(5f, 60f, 200f)
        assertEquals(0, page.currentIndex)
        assertFalse(read.isFinishing)
    }

    @Test
    fun chaptersAreCrossedFetchedOrSavedAndTheNextIsFetchedAheadPastTheMiddle() {
        val saved = { id: String -> File(BookUtil.cachedPath + "$id.txt").exists() }
        open(1012, "101203", "3", "第3章 长夜修行")
        reach("101203")
        previous()
        reach("101202")
        assertTrue(pageText().startsWith("第2章 八百年"))
        next()
        reach("101203", fetch = false)
        assertEquals(0, page.currentIndex)
        // Turns pages until the factory reports cloudPreLoadBook; up to that point chapter 4 is
        // not on disk, and one more turn must save it while the reader is still in chapter 3.
        nextUntil { factory.cloudPreLoadBook() }
        assertFalse(saved("101204"))
        next(draw = false)
        waitUntil { saved("101204") }
        assertEquals("101203", read.book.chapterId)
        nextUntil { read.book.chapterId != "101203" }
        reach("101204", fetch = false)
        assertTrue(pageText().startsWith("第4章 出关"))
        // Going back from the first page of chapter 4 gives the last page of chapter 3, which ends
        // with that chapter's final sentence.
        previous()
        reach("101203", fetch = false)
        assertTrue(pageText().endsWith("他的呼吸越来越轻，身边的烛火却越来越亮。"))
        // Drains every activity that main started and requires that none is a ReadActivity, so all
        // of these crossings stay in the one reader.
        assertNull(generateSequence { shadowOf(main).nextStartedActivity }.firstOrNull { it.component?.className == ReadActivity::class.java.name })
    }

    @Test
    fun afterTheLastChapterTheEndScreenRecommendsBooksAndLeadsToTheMall() {
        val stats = { StatisticsHelper.getPointStatisticsMap("book", 1001)!! }
        val (readTime, exits) = stats().read_times to stats().out_rate
        // total = 4 makes chapter 4 the last one, so the next turn starts ReadAlertActivity with
        // the book's id.
        open(1001, "100104", "4", "第4章 青云第一夜", total = 4)
        reach("100104")
        Thread.sleep(1000) // reading time is counted in whole seconds of the wall clock
        next()
        val end = started(ReadAlertActivity::class.java)
        assertEquals("1001", end.getStringExtra("book_id"))
        // The time read so far is counted (in seconds), but the reader is still open: no exit yet.
        waitUntil { stats().read_times > readTime }
        assertEquals(exits to 1001L, stats().out_rate to StatisticsHelper.currentReadBookId)
        val alert = Robolectric.buildActivity(ReadAlertActivity::class.java, end).setup().get()
        waitUntil { alert.adapter.data.size > 1 }
        assertFalse(alert.adapter.data.any { (it as NovelInfoBean).BookId == "1001" })
        alert.findViewById<View>(R.id.read_alert_to_mall).performClick()
        started(MainActivity::class.java)
        assertTrue(main.findViewById<RadioButton>(R.id.main_bottom_menu_bookMall).isChecked)
        // Only closing the reader clears currentReadBookId, and that counts exactly one exit.
        close()
        waitUntil { StatisticsHelper.currentReadBookId == 0L }
        assertEquals(exits + 1, stats().out_rate)
    }
}
