/*
 * Drives the book mall tab under Robolectric and checks what it shows. Each test starts the app or
 * the mall activity, opens the mall with mall(), and waits with list() until a channel's home has
 * arrived. It then acts on the screen with taps, hand-built touch drags or connectivity changes,
 * and checks adapter data, views and the intents that were started. books, sections and ids all
 * read the same BookMallAdapter data. No frames are drawn, so swipes and pulls are built from
 * MotionEvents, and settle() runs the pager's settling scroll itself. A test that switches the
 * network off saves the active NetworkInfo first and puts it back itself.
 */
package com.lordetra.reader

import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.os.Looper
import android.os.SystemClock
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.lordetra.reader.adapter.BookMallAdapter
import com.lordetra.reader.adapter.RecommendAdapter
import com.lordetra.reader.view.activity.BookListActivity
import com.lordetra.reader.view.activity.BookMallActivity
import com.lordetra.reader.view.activity.MainActivity
import com.lordetra.reader.view.activity.NovelDetailActivity
import com.lordetra.reader.view.fragment.BookMallChannelFragment
import com.lordetra.reader.view.fragment.BookMallFragment
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The book mall, tab 2 of the main screen: channels, their homes, more pages, the error view and the fixed lists. */
class MallTest : AppTest() {

    @Test
    fun channelsSwitchByTappingTheirTitlesOrSwiping() {
        // mall() has to run first, because every findViewById below goes through its fragment's
        // view.
        val mall = mall(startApp())
        val pager = mall.view!!.findViewById<ViewPager>(R.id.bookMall_viewpager)
        // The section headers are the layoutType 0 rows, read in adapter order; list() also blocks
        // until the home data has arrived.
        assertEquals(listOf("精选必看", "分类畅读", "热销榜", "今日热读"), sections(list(mall.recommendFragment)))

        // A title tap switches the pager at once, so currentItem and the title are checked without
        // waiting.
        tap(mall.view!!.findViewById(R.id.bookMall_woman_channel))
        assertEquals(1, pager.currentItem)
        assertTitle(mall, 1, R.color.channel_girl)
        val woman = list(mall.recommendWomanFragment)
        assertEquals(listOf("人气红文", "本周好书"), sections(woman))
        // The ids of the type 2 rows come first, then those of the type 8 rows, so this list is
        // not in adapter order.
        assertEquals(listOf("1005", "1006", "1007", "1008"), ids(woman, 2) + ids(woman, 8))

        // The swipe only starts a fling; the wait ends once the man channel's fragment becomes
        // user-visible, which happens when the pager lands on page 2.
        swipeLeft(pager)
        settle(pager) { mall.recommendManFragment.userVisibleHint }
        assertEquals(2, pager.currentItem)
        assertTitle(mall, 2, R.color.channel_boy)
        val man = list(mall.recommendManFragment)
        assertEquals(listOf("畅销精品", "本周好书"), sections(man))
        assertEquals(listOf("1001", "1002", "1003", "1004"), ids(man, 2) + ids(man, 8))

        // The recommend title jumps straight from page 2 back to page 0.
        tap(mall.view!!.findViewById(R.id.bookMall_recommend))
        assertEquals(0, pager.currentItem)
        assertTitle(mall, 0, R.color.channel_rcmd)
    }

    @Test
    fun recommendHomeIsLaidOutByRankIndexUnderTheBannerAndCategories() {
        val rv = list(mall(startApp()).recommendFragment)
        val rows = books(rv)
        // The first 8 rows are fixed, followed by 10 rows of type 1, then a type 8 row and a type
        // 0 row, then 6 rows of type 9: 26 rows in all, positions 0 to 25.
        assertEquals(listOf(6, 0, 2, 2, 2, 0, 7, 0) + List(10) { 1 } + listOf(8, 0) + List(6) { 9 }, rows.map { it.layoutType })
        // Rows with an empty BookId are dropped, which leaves 21 of the 26. The ids therefore do
        // not line up with positions.
        assertEquals(listOf("1009", "1009", "1012", "1011", "1012", "1005", "1002", "1009", "1007", "1006", "1010", "1003",
                "1001", "1011", "1010", "1001", "1005", "1003", "1008", "1004", "1006"), rows.map { it.BookId }.filter { it.isNotEmpty() })

        // The scan below starts only once the banner row's image view holds a drawable.
        waitUntil { holder(rv, 0).itemView.findViewById<ImageView>(R.id.imageView).drawable != null }

        // What a user scrolling down sees, row by row.
        val shown = HashMap<Int, List<String>>()
        // Each pass records the texts of every attached child under its adapter position, so a row
        // seen twice keeps its latest texts. The list then scrolls 120 px and the main looper is
        // idled so new rows get bound. The loop stops when the list can no longer scroll down, so
        // every row that ever attaches ends up in the map.
        while (true) {
            for (i in 0 until rv.childCount) rv.getChildAt(i).let { shown[rv.getChildAdapterPosition(it)] = texts(it) }
            if (!rv.canScrollVertically(1)) break
            rv.scrollBy(0, 120)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // This is an exact match: any other text in the banner row, or a different order, fails
        // it.
        assertEquals(listOf("最热", "新书", "完结", "排行"), shown[0])
        assertTrue(shown[2]!!.containsAll(listOf("山海行记", "青山", "仙侠武侠")))
        assertTrue(shown[6]!!.containsAll(listOf("仙侠武侠", "现代言情", "古代言情")))
        // Positions 8 to 17 are the ten type 1 rows; the first, second and tenth show ranks 1, 2
        // and 10 with their heat texts.
        assertTrue(shown[8]!!.containsAll(listOf("1", "万古神帝", "热度20.1万")))
        assertTrue(shown[9]!!.containsAll(listOf("2", "总裁的契约新娘", "热度15.2万")))
        assertTrue(shown[17]!!.containsAll(listOf("10", "春风十里", "热度8.2万")))
        // Position 18 is the type 8 row, and position 25, checked below, is the last type 9 row.
        assertTrue(shown[18]!!.containsAll(listOf("今日新推榜单", "长夜将明")))
        assertTrue(shown[25]!!.contains("凤归长安"))
    }

    @Test
    fun pullingUpLoadsTheNextPagesUntilAnEmptyOne() {
        val channel = mall(startApp()).recommendFragment
        val rv = list(channel)
        val refresh = channel.refreshLayout
        // The home page's row count; every later count is measured from it.
        val home = rv.adapter!!.itemCount

        // Offline the pull is checked and let go, and the page it would have asked for is kept.
        val cm = app.getSystemService(ConnectivityManager::class.java)
        // The NetworkInfo is saved here so it can be restored after the offline pull.
        val online = cm.activeNetworkInfo
        shadowOf(cm).setActiveNetworkInfo(null)
        pullUp(rv, refresh)
        // The state is read after release. None means no load started, and the unchanged count
        // shows that no page was added.
        assertEquals(RefreshState.None, refresh.state)
        assertEquals(home, rv.adapter!!.itemCount)
        shadowOf(cm).setActiveNetworkInfo(online)

        // Back online, the drag reaches ReleaseToLoad before the finger lifts, so the load starts
        // on ACTION_UP.
        assertEquals(RefreshState.ReleaseToLoad, pullUp(rv, refresh))
        // Each page adds 6 rows, and every one of them is layoutType 9.
        waitUntil { rv.adapter!!.itemCount == home + 6 }
        assertEquals(listOf("1012", "1009", "1011", "1010", "1005", "1002"), books(rv).drop(home).map { it.BookId })
        assertTrue(books(rv).drop(home).all { it.layoutType == 9 })
        pullUp(rv, refresh)
        waitUntil { rv.adapter!!.itemCount == home + 12 }
        assertEquals(listOf("1001", "1006", "1003", "1007", "1004", "1008"), books(rv).drop(home + 6).map { it.BookId })

        // The third page arrives empty: the refresh state goes back to None, the count stays at
        // home + 12, and a further drag never reaches ReleaseToLoad.
        pullUp(rv, refresh)
        waitUntil { refresh.state == RefreshState.None }
        assertEquals(home + 12, rv.adapter!!.itemCount)
        assertEquals(RefreshState.None, pullUp(rv, refresh))
    }

    @Test
    fun withoutNetworkTheErrorViewShowsAndATapOnceOnlineReloads() {
        val main = startApp()
        val cm = app.getSystemService(ConnectivityManager::class.java)
        val online = cm.activeNetworkInfo
        // The network is switched off before the mall opens, so the first home request is the one
        // that fails.
        shadowOf(cm).setActiveNetworkInfo(null)
        val channel = mall(main).recommendFragment
        waitUntil { channel.view?.findViewById<View>(R.id.layout_net_error_parent)?.visibility == View.VISIBLE }
        val error = channel.view!!.findViewById<View>(R.id.layout_net_error_parent)
        assertEquals("网络开小差了\n轻触屏幕重新加载", error.findViewById<TextView>(R.id.layout_net_error_text).text.toString())

        // A tap while still offline leaves the error view visible.
        error.performClick()
        assertEquals(View.VISIBLE, error.visibility)

        shadowOf(cm).setActiveNetworkInfo(online)
        // Once online, the same tap hides the error view and loads the home with its four
        // sections.
        error.performClick()
        assertEquals(View.GONE, error.visibility)
        assertEquals(listOf("精选必看", "分类畅读", "热销榜", "今日热读"), sections(list(channel)))
    }

    @Test
    fun bannerButtonsAndCategoriesOpenTheirListsAndEveryBookItsDetail() {
        val main = startApp()
        val mall = mall(main)
        val rv = list(mall.recommendFragment)
        // The banner holder is fetched once, and its view is reused for the later taps.
        val banner = holder(rv, 0).itemView

        tap(banner.findViewById(R.id.imageView))
        assertEquals("1009", started(NovelDetailActivity::class.java).getStringExtra("book_id"))
        // Position 3 is one of the type 2 rows; tapping the row itself opens book 1012.
        tap(holder(rv, 3).itemView)
        assertEquals("1012", started(NovelDetailActivity::class.java).getStringExtra("book_id"))

        tap(banner.findViewById(R.id.banner_hot))
        // The hot button starts BookListActivity with type 9, which is then built so its title bar
        // and list can be read.
        val hot = bookList(9)
        assertTrue(texts(hot.findViewById(R.id.titleBar)).contains("最热"))
        val hotRows = hot.findViewById<RecyclerView>(R.id.refreshRecyclerView)
        assertEquals(listOf("1009", "1012", "1010", "1011"), (hotRows.adapter as RecommendAdapter).data.map { it.BookId })
        // Tapping the third row of the hot list opens the detail of its book, 1010.
        tapRow(hotRows, 2)
        assertEquals("1010", started(NovelDetailActivity::class.java).getStringExtra("book_id"))

        // The category grid is a RecyclerView inside row 6; its third item opens list type 15.
        tapRow(holder(rv, 6).itemView.findViewById(R.id.classify_recylerview), 2)
        val classify = bookList(15)
        assertTrue(texts(classify.findViewById(R.id.titleBar)).contains("古代言情"))
        assertEquals(listOf("1006", "1007"), (classify.findViewById<RecyclerView>(R.id.refreshRecyclerView).adapter as RecommendAdapter).data.map { it.BookId })

        // The same button opens the channel's own list.
        tap(mall.view!!.findViewById(R.id.bookMall_man_channel))
        // On the man channel, the banner's rank button opens list type 4 with that channel's own
        // books.
        tap(holder(list(mall.recommendManFragment), 0).itemView.findViewById(R.id.banner_rank))
        assertEquals(listOf("1004", "1001", "1002", "1003"),
                (bookList(4).findViewById<RecyclerView>(R.id.refreshRecyclerView).adapter as RecommendAdapter).data.map { it.BookId })
    }

    @Test
    fun bookMallActivityShowsTheMallWhenStarted() {
        // setup() takes the activity through to resumed. single() throws unless exactly one
        // BookMallFragment is attached.
        val activity = Robolectric.buildActivity(BookMallActivity::class.java).setup().get()
        val mall = activity.supportFragmentManager.fragments.single { it is BookMallFragment } as BookMallFragment
        assertEquals(listOf("精选必看", "分类畅读", "热销榜", "今日热读"), sections(list(mall.recommendFragment)))
    }

    private fun mall(main: MainActivity): BookMallFragment {
        // Clicking the bottom radio button selects the mall tab; the fragment is returned only
        // once its view exists.
        main.findViewById<RadioButton>(R.id.main_bottom_menu_bookMall).performClick()
        waitUntil { main.bookMallFragment.view != null }
        return main.bookMallFragment
    }

    /** The channel's list once its home has arrived. */
    private fun list(channel: BookMallChannelFragment): RecyclerView {
        // More than one row is required, so a list holding just one item does not count as a
        // loaded home.
        waitUntil { (channel.view?.findViewById<RecyclerView>(R.id.refreshRecyclerView)?.adapter?.itemCount ?: 0) > 1 }
        return channel.refreshRecyclerView
    }

    private fun books(rv: RecyclerView) = (rv.adapter as BookMallAdapter).data

    private fun sections(rv: RecyclerView) = books(rv).filter { it.layoutType == 0 }.map { it.BookTitle }

    private fun ids(rv: RecyclerView, layoutType: Int) = books(rv).filter { it.layoutType == layoutType }.map { it.BookId }

    private fun assertTitle(mall: BookMallFragment, page: Int, color: Int) {
        val menu = mall.view!!.findViewById<RadioGroup>(R.id.bookMall_title_menu)
        // The title bar's background colour has to be the channel colour.
        assertEquals(app.getColor(color), (menu.background as ColorDrawable).color)
        // Index 3 of compoundDrawables is the bottom drawable. Exactly one of the three titles may
        // have one, and it must be the given page's title.
        assertEquals(listOf(page), (0..2).filter { (menu.getChildAt(it) as TextView).compoundDrawables[3] != null })
    }

    /** The BookListActivity the last tap started, for list [type], built. */
    private fun bookList(type: Int): BookListActivity {
        val intent = started(BookListActivity::class.java)
        // The intent must carry the expected list type; the activity is then built from that same
        // intent with setup().
        assertEquals(type, intent.getIntExtra("type", 0))
        return Robolectric.buildActivity(BookListActivity::class.java, intent).setup().get()
    }

    /** A finger drag from low on the screen upwards, released; gives the state at the top of the drag. */
    private fun pullUp(rv: RecyclerView, refresh: SmartRefreshLayout): RefreshState {
        // The list is first scrolled in 2000 px steps until it can go no further, so the pull-up
        // starts at its end.
        while (rv.canScrollVertically(1)) rv.scrollBy(0, 2000)
        val x = refresh.width / 2f
        // The drag starts at 80% of the layout's height and moves up 40 px in each of 10 steps,
        // 400 px in all, one step every 10 ms.
        val y = refresh.height * 0.8f
        val t = SystemClock.uptimeMillis()
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        for (i in 1..10) refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y - i * 40, 0))
        // The state is read before ACTION_UP, because release moves it on, for example from
        // ReleaseToLoad into a load.
        val pulled = refresh.state
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x, y - 400, 0))
        return pulled
    }

    private fun swipeLeft(pager: ViewPager) {
        // The drag only starts once the pager rests exactly on the current page, for example
        // scrollX 480 for page 1 when the width is 480.
        settle(pager) { pager.scrollX == pager.width * pager.currentItem }
        val y = 100f
        val t = SystemClock.uptimeMillis()
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, pager.width * 0.9f, y, 0))
        // The finger moves from 90% of the width down by 10% at each of the 8 steps, reaching 10%,
        // and lifts there. This leftward drag of 80% of the width moves to the next page.
        for (i in 1..8) pager.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, pager.width * (0.9f - i * 0.1f), y, 0))
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 90, MotionEvent.ACTION_UP, pager.width * 0.1f, y, 0))
    }

    /** The host draws no frames, so a page's settling scroll is run here as drawing would run it, until [done]. */
    private fun settle(pager: ViewPager, done: () -> Boolean) = waitUntil { pager.computeScroll(); done() }
}


