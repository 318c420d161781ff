/*
 * Tests the bookshelf tab of MainActivity against a test server. launch() runs LauncherActivity
 * until a guest token exists and it has queued its next activity. It then puts the given books on
 * that guest's server shelf and builds MainActivity from the launcher's intent. The tests drive
 * the shelf with clicks, long presses and drags. They compare the adapter's BookIds, row texts,
 * toasts and started intents with the server shelf (serverShelf) and the local box (localBox). The
 * shelf lists the newest added book first: adding 1001, 1002, 1003 gives 1003, 1002, 1001. click()
 * resets BaseApplication.lastClickTime and then idles the looper for 800 ms, so consecutive taps
 * are not dropped.
 */
package com.lordetra.reader

import android.os.Looper
import android.os.SystemClock
import android.support.v4.app.FragmentManager
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import com.lordetra.reader.adapter.BookShelfAdapter
import com.lordetra.reader.bean.NovelInfoBean
import com.lordetra.reader.db.DBHelper
import com.lordetra.reader.db.BookInfo
import com.lordetra.reader.presenter.ReadActivityP
import com.lordetra.reader.utils.LoginHelper
import com.lordetra.reader.view.activity.LauncherActivity
import com.lordetra.reader.view.activity.MainActivity
import com.lordetra.reader.view.activity.ReadActivity
import com.lordetra.reader.view.activity.ReadHistoryActivity
import com.lordetra.reader.view.dialog.CommonAlertDialog
import com.lordetra.reader.view.fragment.BookMallFragment
import com.lordetra.reader.view.fragment.BookShelfFragment
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.tellerel.syruplibrary.base.BaseApplication
import com.tellerel.syruplibrary.utils.DeviceUuidFactory
import com.yanzhenjie.recyclerview.SwipeMenuLayout
import com.yanzhenjie.recyclerview.SwipeRecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** Issue 12: the bookshelf tab of MainActivity, against the replacement server. */
class ShelfTest : AppTest() {

    // ---- the jobs

    @Test
    fun listsServerAndLocalOnlyBooksAndPullDownRefreshes() {
        // 1003 read to its 2nd chapter; the first start copies the server shelf into the local box
        val main = launch("1001", "1002", "1003") { post("/book/updateReadInfo", it, "BookId" to "1003", "LastChapterId" to "100302", "Chapters" to "100302") }
        // The books were added 1001, 1002, 1003, so they are listed in reverse.
        waitUntil { main.books() == listOf("1003", "1002", "1001") }
        val row = rowView(main, 0)
        assertEquals("玄天战神", row.text(R.id.item_novel_name))
        assertEquals("北冥", row.text(R.id.item_novel_author))
        // The record put 1003 at chapter 100302, so the row shows chapter 2; the chapter title
        // follows, hence startsWith.
        assertTrue(row.text(R.id.item_novel_read_percentage).startsWith("阅读进度： 第2章"))
        // 1002 has no reading record.
        assertEquals("阅读进度：未读", rowView(main, 1).text(R.id.item_novel_read_percentage))
        waitUntil { row.findViewById<ImageView>(R.id.item_novel_cover).drawable != null }

        // elsewhere 1002 leaves the server shelf and 1004 joins it; a pull down shows both changes,
        // 1002 still listed from the local box
        post("/bookshelf/delBook", token(), "BookIds" to "1002")
        post("/bookshelf/addBook", token(), "BookId" to "1004")
        pullDown(main)
        // Server books come first in server order, and 1004 is newest. 1002 is no longer on the
        // server, so it comes last, from the local box.
        waitUntil { main.books() == listOf("1004", "1003", "1001", "1002") }
    }

    @Test
    fun pullUpLoadsTheNextPageUntilNoMore() {
        // Twelve books are added; the first page holds 10 of them, and the pull-up loads the
        // remaining 2.
        val ids = (1001..1012).map { it.toString() }
        val main = launch(*ids.toTypedArray())
        waitUntil { main.books().size == 10 }
        pullUp(main)
        waitUntil { main.books().size >= 12 }
        assertEquals(ids.reversed(), main.books())
        // the server said NoMore: a further pull up asks nothing
        pullUp(main)
        // The state is None straight after this drag, so no load was started.
        assertEquals(RefreshState.None, main.findViewById<SmartRefreshLayout>(R.id.refresh_layout).state)
        assertEquals(12, main.books().size)
    }

    @Test
    fun tappingABookOpensTheReaderAtItsLastChapterAndTellsTheServer() {
        // 1001 gets a record at its third chapter, 100103, and 1006 gets none.
        val main = launch("1001", "1006") { post("/book/updateReadInfo", it, "BookId" to "1001", "LastChapterId" to "100103", "Chapters" to "100103") }
        waitUntil { main.books() == listOf("1006", "1001") }
        // Row 1 is 1001, the book added first.
        rowView(main, 1).row().performClick()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(ReadActivity::class.java.name, intent.component!!.className)
        val book = intent.getSerializableExtra("bookInfo") as BookInfo
        assertEquals(1001L, book.bookId)
        assertEquals("100103", book.chapterId)
        // The chapter number "3" comes from the record. The data, read_begin and form_shelf extras
        // must carry exactly these values.
        assertEquals("3", book.chapterNo)
        assertEquals(4, intent.getIntExtra("data", 0))
        assertEquals(-1L, intent.getLongExtra("read_begin", 0))
        assertTrue(intent.getBooleanExtra("form_shelf", false))
        // beginReadBook brings the book to the front of the server's shelf
        waitUntil { serverShelf(token()).first() == "1001" }
    }

    @Test
    fun swipeDeleteRemovesTheBookOnTheServerTheListAndTheLocalBox() {
        val main = launch("1001", "1002", "1003")
        waitUntil { main.books() == listOf("1003", "1002", "1001") }
        // Row 1 (1002) is a SwipeMenuLayout. Dragging across the list from x 300 to 50, at the
        // row's vertical middle, opens its right menu.
        val swipe = rowView(main, 1) as SwipeMenuLayout
        val y = swipe.top + swipe.height / 2f
        drag(main.list(), 300f, y, 50f, y)
        waitUntil { swipe.isRightMenuOpen }
        // Child 2 of the swipe layout holds the right menu, and that menu's first child is the
        // delete item.
        val delete = ((swipe.getChildAt(2) as ViewGroup).getChildAt(0) as ViewGroup)
        assertEquals("删除", (delete.getChildAt(0) as TextView).text.toString())
        delete.performClick()
        // This confirm dialog is attached to the shelf fragment's child manager, whereas the
        // select-mode delete uses the activity's manager.
        val alert = dialog(main.shelf().childFragmentManager)
        alert.view!!.findViewById<Button>(R.id.dialog_alert_right).performClick()
        waitUntil { main.books() == listOf("1003", "1001") }
        assertEquals(listOf("1003", "1001"), serverShelf(token()))
        // The local box is sorted, because its order is not part of the check.
        assertEquals(listOf("1001", "1003"), localBox().map { it.BookId }.sorted())
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun selectModeSelectsAllOrNoneAndDeletesTheChosenBooks() {
        val main = launch("1001", "1002", "1003")
        waitUntil { main.books().size == 3 }
        val left = main.findViewById<TextView>(R.id.main_bottom_menu_left)
        val right = main.findViewById<TextView>(R.id.main_bottom_menu_right)
        // The handle enters select mode: the delete bar shows, the handle reads 完成, history is
        // hidden and every row shows its checkbox.
        click(main.findViewById(R.id.bookshelf_read_handle))
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.main_delete_bottom_menu).visibility)
        assertEquals("完成", main.findViewById<TextView>(R.id.bookshelf_read_handle).text.toString())
        assertEquals(View.GONE, main.findViewById<View>(R.id.bookshelf_read_history).visibility)
        assertEquals(View.VISIBLE, rowView(main, 0).findViewById<CheckBox>(R.id.item_novel_read_select).visibility)
        // deleting with nothing chosen only hints
        click(right)
        assertEquals("请选择要删除的书籍", ShadowToast.getTextOfLatestToast())
        assertTrue(main.supportFragmentManager.fragments.none { it is CommonAlertDialog })

        // The left button toggles select-all; the right label tracks the count and keeps its
        // trailing space, for example "删除( 3 ) ".
        click(left)
        assertEquals("删除( 3 ) ", right.text.toString())
        assertEquals("取消全选", left.text.toString())
        click(left)
        assertEquals("删除( 0 ) ", right.text.toString())
        assertFalse(rowView(main, 0).findViewById<CheckBox>(R.id.item_novel_read_select).isChecked)

        // In select mode a row tap toggles its checkbox instead of opening the reader, so rows 0
        // and 2 give a count of 2.
        click(rowView(main, 0).row())
        click(rowView(main, 2).row())
        assertTrue(rowView(main, 2).findViewById<CheckBox>(R.id.item_novel_read_select).isChecked)
        assertEquals("删除( 2 ) ", right.text.toString())
        click(right)
        val alert = dialog(main.supportFragmentManager)
        alert.view!!.findViewById<Button>(R.id.dialog_alert_right).performClick()
        waitUntil { main.books() == listOf("1002") }
        assertEquals(listOf("1002"), serverShelf(token()))
        assertEquals(listOf("1002"), localBox().map { it.BookId })
    }

    @Test
    fun longPressEntersSelectModeWithThatBookChosenAndBackLeavesIt() {
        val main = launch("1001", "1002")
        waitUntil { main.books().size == 2 }
        // A long press enters select mode with only that row chosen. Idling the looper lets the
        // rows rebind before they are read.
        rowView(main, 1).row().performLongClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(rowView(main, 1).findViewById<CheckBox>(R.id.item_novel_read_select).isChecked)
        assertFalse(rowView(main, 0).findViewById<CheckBox>(R.id.item_novel_read_select).isChecked)
        assertEquals("删除( 1 ) ", main.findViewById<TextView>(R.id.main_bottom_menu_right).text.toString())
        // Back leaves select mode: the normal bottom menu returns, the checkboxes hide, and the
        // activity does not finish.
        main.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.main_bottom_menu).visibility)
        assertEquals(View.GONE, rowView(main, 1).findViewById<CheckBox>(R.id.item_novel_read_select).visibility)
        assertFalse(main.isFinishing)
    }

    @Test
    fun footerAddOpensTheMallTabButNotInSelectMode() {
        val main = launch("1001")
        waitUntil { main.books().size == 1 }
        val footer = main.findViewById<View>(R.id.shelf_book_footer_add_id)
        click(main.findViewById(R.id.bookshelf_read_handle))
        // In select mode the footer's add does nothing. Outside select mode, it checks the mall
        // button and shows the mall fragment instead of the shelf.
        click(footer)
        assertFalse(main.findViewById<RadioButton>(R.id.main_bottom_menu_bookMall).isChecked)
        click(main.findViewById(R.id.bookshelf_read_handle))
        click(footer)
        assertTrue(main.findViewById<RadioButton>(R.id.main_bottom_menu_bookMall).isChecked)
        waitUntil { main.supportFragmentManager.fragments.any { it is BookMallFragment && it.isVisible } }
        assertFalse(main.shelf().isVisible)
    }

    @Test
    fun historyButtonOpensReadHistory() {
        val main = startApp()
        click(main.findViewById(R.id.bookshelf_read_history))
        assertEquals(ReadHistoryActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun expiredSessionLogsInAgainAndTheUserInfoEventRefreshesTheShelf() {
        val main = launch("1001", "1002")
        waitUntil { main.books().size == 2 }
        // The server shelf gains 1003 while the app still shows two books.
        post("/bookshelf/addBook", token(), "BookId" to "1003")
        // the server no longer knows the token the app sends: the shelf list answers Code 2
        LoginHelper.setRequestParams("expired", DeviceUuidFactory(app).deviceId, 1)
        pullDown(main)
        // the guest login for this device gives back the same user, and 500 ms after the UserInfo event
        // the shelf asks again
        waitUntil { main.books() == listOf("1003", "1002", "1001") }
    }

    @Test
    fun theReadersRecordRefreshesTheShelfWithTheNewProgress() {
        val main = launch("1001", "1002")
        waitUntil { main.books() == listOf("1002", "1001") }
        assertEquals("阅读进度：未读", rowView(main, 0).text(R.id.item_novel_read_percentage))
        // the reader the shelf opens sends its record when it closes (ReadActivity.bookReadFinish)
        rowView(main, 0).row().performClick()
        val reader = Robolectric.buildActivity(ReadActivity::class.java, shadowOf(main).nextStartedActivity).get()
        // The reader is only constructed, not set up, which is enough to bind the presenter. The
        // record is sent straight through the presenter with chapters 100201 and 100202.
        ReadActivityP().apply { bindView(reader) }.updateReadRecord("1002", "100202", "100201,100202")
        waitUntil { rowView(main, 0).text(R.id.item_novel_read_percentage) == "阅读进度： 第2章 会说话的钥匙" }
    }

    @Test
    fun bannerAdIsTheListHeaderOnlyWhenTheServerEnablesIt() {
        // With the default ad status the list has no header.
        val plain = launch("1001")
        waitUntil { plain.books().size == 1 }
        assertEquals(0, plain.list().headerCount)
        // The ad status is changed before the second launch and restored in finally, whatever the
        // outcome.
        server.setAdStatus("30", "2")
        try {
            val main = launch("1001")
            waitUntil { main.list().headerCount == 1 && main.books().size == 1 }
            // Position 0 is now the ad header; rowView adds headerCount, so index 0 is still the
            // first book.
            assertTrue(main.list().findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.novel_detail_ad_title) != null)
            assertEquals("剑来青云", rowView(main, 0).text(R.id.item_novel_name))
        } finally {
            server.setAdStatus("30", "1")
        }
    }

    // ---- helpers

    /** The cold start, with [books] put on the new guest's server shelf before the main screen opens. */
    private fun launch(vararg books: String, setup: (String) -> Unit = {}): MainActivity {
        // setup() takes the launcher through to resumed.
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        // peekNextStartedActivity does not consume the intent, so nextStartedActivity can still
        // return it below.
        waitUntil { token().isNotEmpty() && shadowOf(launcher).peekNextStartedActivity() != null }
        books.forEach { post("/bookshelf/addBook", token(), "BookId" to it) }
        setup(token())
        // The books are already on the server shelf when MainActivity is built from the launcher's
        // intent.
        return Robolectric.buildActivity(MainActivity::class.java, shadowOf(launcher).nextStartedActivity).setup().get()
    }

    private fun serverShelf(token: String): List<String> {
        // Only page 1 is read; its Data array gives the BookIds in server order.
        val data = post("/bookshelf/myBookList", token, "page" to "1").getJSONArray("Data")
        return (0 until data.length()).map { data.getJSONObject(it).getString("BookId") }
    }

    /**
     * Reads ReaderApplication's dbHelper field by reflection and returns every entry of its shelf
     * box.
     */
    private fun localBox(): List<NovelInfoBean> =
            (ReaderApplication::class.java.getDeclaredField("dbHelper").apply { isAccessible = true }
                    .get(app) as DBHelper).shelfInfoBox.all

    /**
     * first() throws when no BookShelfFragment is attached.
     */
    private fun MainActivity.shelf() = supportFragmentManager.fragments.first { it is BookShelfFragment } as BookShelfFragment

    private fun MainActivity.list() = findViewById<SwipeRecyclerView>(R.id.bookShelfRefreshRecyclerView)

    /**
     * originAdapter is the shelf adapter without header positions; its mList order is the order
     * shown.
     */
    private fun MainActivity.books() = (list().originAdapter as BookShelfAdapter).mList.map { it.BookId }

    /** The bound row (the swipe layout around the book's own row) of the book at [index]. */
    private fun rowView(main: MainActivity, index: Int): View {
        val list = main.list()
        // Adding headerCount skips the ad header. Scrolling there and idling makes sure the holder
        // is bound before it is looked up.
        list.scrollToPosition(index + list.headerCount)
        shadowOf(Looper.getMainLooper()).idle()
        return list.findViewHolderForAdapterPosition(index + list.headerCount)!!.itemView
    }

    /** The book's own row inside the swipe layout: the view that takes clicks. */
    private fun View.row(): View = findViewById<View>(R.id.item_novel_read_select).parent as View

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** A user's tap, well after the one before: the app drops taps within 700 ms (real time) of the last. */
    private fun click(v: View) {
        // lastClickTime is reset so this tap is not dropped. The looper then runs work due within
        // the next 800 ms.
        BaseApplication.lastClickTime = 0
        v.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800))
    }

    private fun dialog(fm: FragmentManager): CommonAlertDialog {
        // The dialog is returned only once its view exists, so its buttons can be clicked.
        waitUntil { fm.fragments.any { it is CommonAlertDialog && it.view != null } }
        return fm.fragments.first { it is CommonAlertDialog } as CommonAlertDialog
    }

    /**
     * Drags down 320 px, from y 40 to 360, at x 160.
     */
    private fun pullDown(main: MainActivity) = drag(main.findViewById(R.id.refresh_layout), 160f, 40f, 160f, 360f)

    /** Scrolls the list to its end, then drags up on the layout. */
    private fun pullUp(main: MainActivity) {
        // The last adapter position is scrolled into view first, so the drag starts at the end of
        // the list.
        main.list().scrollToPosition(main.list().adapter!!.itemCount - 1)
        shadowOf(Looper.getMainLooper()).idle()
        drag(main.findViewById(R.id.refresh_layout), 160f, 360f, 160f, 40f)
    }

    /** A finger moved in ten steps from (x0, y0) to (x1, y1) on [v]. */
    private fun drag(v: View, x0: Float, y0: Float, x1: Float, y1: Float) {
        val t = SystemClock.uptimeMillis()
        // Each of the 10 moves covers a tenth of the distance, so the pull-up moves 32 px per step
        // and the last move reaches (x1, y1). ACTION_UP comes at t + 120.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0))
        for (i in 1..10) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0))
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x1, y1, 0))
    }
}
