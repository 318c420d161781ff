/*
 * Covers the me tab and the reading history screen under Robolectric. Tests seed the server
 * through post() with reading records or shelf entries for the guest token, then start the app and
 * open the tab with meTab(). They check the tab's texts, list counts and toasts, and the intents
 * its entries start. find and text read views from the fragment, and openedChapter reads the
 * BookInfo extra of the ReadActivity that was started. The night mode test turns the switch back
 * off in finally, so the Config instance is left with night mode off.
 */
package com.lordetra.reader

import android.content.pm.ActivityInfo
import android.support.v7.widget.RecyclerView
import android.view.View
import android.webkit.WebView
import android.widget.RadioButton
import android.widget.Switch
import android.widget.TextView
import com.lordetra.reader.config.Config
import com.lordetra.reader.db.BookInfo
import com.lordetra.reader.view.activity.AboutActivity
import com.lordetra.reader.view.activity.AboutDetailActivity
import com.lordetra.reader.view.activity.HelpActivity
import com.lordetra.reader.view.activity.MainActivity
import com.lordetra.reader.view.activity.ReadActivity
import com.lordetra.reader.view.activity.ReadHistoryActivity
import com.lordetra.reader.view.fragment.BookMeFragment
import com.tellerel.syruplibrary.glide.GlideApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

/** The me tab (tab 3), its entries, and the reading history screen. */
class MeTest : AppTest() {

    @Test
    fun meTabShowsGuestAndRecentCoversAndOpensTheReader() {
        // Two records are posted, 1003 first. Row 1 opening chapter 100302 shows that the cover
        // list puts the older record second.
        read(guestToken(), "1003" to "100302", "1001" to "100101")
        val main = startApp()
        val me = meTab(main)
        assertEquals(app.getString(R.string.to_login), me.text(R.id.me_toLogin))
        // The logout entry stays hidden while the user is a guest.
        assertEquals(View.GONE, me.find<View>(R.id.me_logout).visibility)
        assertEquals(app.getString(R.string.read_history), me.text(R.id.me_read_history_text))
        val covers = me.find<RecyclerView>(R.id.me_read_history_list)
        waitUntil { covers.adapter!!.itemCount == 2 }
        tapRow(covers, 1)
        assertEquals("100302", openedChapter())
    }

    @Test
    fun withoutHistoryTheMeTabShowsTheLocalShelf() {
        // The token is fetched once, and both books go onto that guest's server shelf without any
        // reading record.
        guestToken().let { token -> listOf("1002", "1005").forEach { post("/bookshelf/addBook", token, "BookId" to it) } }
        val main = startApp()
        // The local shelf box has to hold both books before the tab opens.
        waitUntil { main.dbHelper.shelfInfoBox.count() == 2L }
        val me = meTab(main)
        // With no history, the heading switches to the hotRecommend text and the list shows the
        // two shelf books.
        waitUntil { me.text(R.id.me_read_history_text) == app.getString(R.string.hotRecommend) }
        assertEquals(2, me.find<RecyclerView>(R.id.me_read_history_list).adapter!!.itemCount)
    }

    @Test
    fun meEntriesOpenTheirScreens() {
        val main = startApp()
        val me = meTab(main)
        val help = launch<HelpActivity> { tap(me.find(R.id.me_help)) }
        val faq = help.findViewById<RecyclerView>(R.id.refreshRecyclerView)
        // The help list holds 8 entries, and the first title starts with "1.".
        assertEquals(8, faq.adapter!!.itemCount)
        assertTrue(faq.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.item_help_title).text.startsWith("1."))

        val about = launch<AboutActivity> { tap(me.find(R.id.me_about)) }
        assertEquals("版本号 V 1.0.0", about.findViewById<TextView>(R.id.about_version_code).text.toString())
        // Each pair links an entry's view id to the page file name its detail WebView must load
        // last.
        for ((link, page) in listOf(R.id.about_protocol to "user_agreements.html", R.id.about_privacy to "privacy_agreement.html")) {
            val detail = launch<AboutDetailActivity> { tap(about.findViewById(link)) }
            assertEquals("http://s.company.example/html/$page", shadowOf(detail.findViewById<WebView>(R.id.about_detail_content)).lastLoadedUrl)
        }
    }

    @Test
    fun checkForUpdatesClearCacheAndNightSwitch() {
        // The server's version is set before start; the check must end with the
        // current_is_new_version toast.
        server.setVersion(1, "1")
        val main = startApp()
        val me = meTab(main)
        tap(me.find(R.id.me_check_version))
        waitUntil { ShadowToast.getTextOfLatestToast() == app.getString(R.string.current_is_new_version) }

        // A file written into Glide's photo cache directory has to be gone once the cache has been
        // cleared.
        val cached = File(GlideApp.getPhotoCacheDir(main)!!, "cover.0").apply { writeText("x") }
        tap(me.find(R.id.me_clear_cache))
        waitUntil { ShadowToast.getTextOfLatestToast() == "清理缓存成功！" }
        assertFalse(cached.exists())

        val night = me.find<Switch>(R.id.me_night_mode)
        // The second click sits in finally, so the switch is turned back off even when an
        // assertion fails. While night mode is on, the window brightness is 0.17.
        try {
            night.performClick()
            assertTrue(Config.getInstance().isNightMode)
            assertEquals(0.17f, main.window.attributes.screenBrightness)
        } finally {
            night.performClick()
        }
        assertFalse(Config.getInstance().isNightMode)
    }

    @Test
    fun readHistoryListsBooksAndOpensTheReader() {
        // Two records are posted, 1002 first. Row 1 opening 100203 shows that the history lists
        // the newest first.
        read(guestToken(), "1002" to "100203", "1004" to "100401")
        val main = startApp()
        val history = launch<ReadHistoryActivity> { tap(meTab(main).find(R.id.me_read_history)) }
        val list = history.findViewById<RecyclerView>(R.id.refreshRecyclerView)
        waitUntil { list.adapter?.itemCount == 2 }
        val first = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("第1章", first.findViewById<TextView>(R.id.item_chapter_No).text.toString())
        tapRow(list, 1)
        assertEquals("100203", openedChapter())
    }

    @Test
    fun emptyReadHistoryOffersTheMall() {
        val main = startApp()
        val history = launch<ReadHistoryActivity> { tap(meTab(main).find(R.id.me_read_history)) }
        // With no records, the screen shows its empty view, which has an action button.
        waitUntil { history.findViewById<View>(R.id.layout_net_error_action) != null }
        val action = history.findViewById<TextView>(R.id.layout_net_error_action)
        assertEquals(app.getString(R.string.to_book_mall), action.text.toString())
        // The tap must start MainActivity, and the call returns that intent.
        val back = started(MainActivity::class.java) { tap(action) }
        // the main screen already open comes back, switched to the mall, not a new one on its shelf
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, app.packageManager.getActivityInfo(back.component!!, 0).launchMode)
        assertTrue(main.findViewById<RadioButton>(R.id.main_bottom_menu_bookMall).isChecked)
    }

    // ---- helpers

    private fun <T : View> BookMeFragment.find(id: Int): T = view!!.findViewById(id)
    /**
     * Reads a TextView inside the fragment as a plain string.
     */
    private fun BookMeFragment.text(id: Int) = find<TextView>(id).text.toString()

    private fun meTab(main: MainActivity): BookMeFragment {
        tap(main.findViewById(R.id.main_bottom_menu_me))
        // Waiting only for visibility is not enough, because the tests read the history heading
        // next; the heading must also be non-empty.
        waitUntil { main.bookMeFragment.isVisible && main.bookMeFragment.text(R.id.me_read_history_text).isNotEmpty() }
        return main.bookMeFragment
    }





    /**
     * Returns the chapterId from the BookInfo extra of the last ReadActivity started.
     */
    private fun openedChapter() = (started(ReadActivity::class.java).getSerializableExtra("bookInfo") as BookInfo).chapterId

    /** The guest account of this test's device, as the launcher will find it. */
    /** Reading records, oldest first, as the reader leaves them. */
    private fun read(token: String, vararg books: Pair<String, String>) =
            books.forEach { (book, chapter) -> post("/book/updateReadInfo", token, "BookId" to book, "LastChapterId" to chapter) }

}
