/*
 * Robolectric tests of the book detail screen, the catalog opened from it or from the reader, and
 * the bookmark tab inside the catalog. Each test starts the app and builds the screen under test
 * from the same intent extras the app would send. It then waits for the asynchronous answers and
 * checks texts, colours and the intent of the next activity started. The private helpers build
 * those intents and read rows out of the catalog's lists. Server state, such as read records and
 * ad status, is changed through server and post, and the ad status is put back afterwards.
 */
package com.lordetra.reader

import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.lordetra.reader.adapter.MarkerAdapter
import com.lordetra.reader.adapter.RecommendAdapter
import com.lordetra.reader.bean.AdvertisementInfoBean
import com.lordetra.reader.bean.MarkerBean
import com.lordetra.reader.db.BookInfo
import com.lordetra.reader.utils.BookUtil
import com.lordetra.reader.view.activity.CatalogActivity
import com.lordetra.reader.view.activity.NovelDetailActivity
import com.lordetra.reader.view.activity.ReadActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowToast
import java.io.File

/** The book detail, its catalog and the catalog's bookmarks. */
class DetailCatalogTest : AppTest() {

    @Test
    fun detailShowsTheBookAndItsAlsoLikeListWhoseBooksOpenTheirDetail() {
        startApp()
        // The expected texts are what the server returns for book "1012", so the data and the
        // detail layout must agree field by field.
        val detail = detail("1012")
        assertEquals("万古神帝", text(detail, R.id.novel_detail_name))
        assertEquals("石头", text(detail, R.id.novel_detail_author))
        assertEquals("东方玄幻  |  连载  |  3万字", text(detail, R.id.novel_detail_summary))
        assertTrue(text(detail, R.id.novel_detail_content).startsWith("八百年前的皇子张若尘在冰棺中醒来"))
        assertEquals("第6章 神帝之路", text(detail, R.id.novel_detail_update_catalog))
        assertEquals("2023.12.01 更新", text(detail, R.id.novel_detail_update_date))
        assertEquals("本书由石头授权发布", text(detail, R.id.novel_copyright))
        // The cover arrives after the text, so the test waits for its drawable instead of
        // asserting at once.
        waitUntil { detail.findViewById<ImageView>(R.id.novel_detail_cover).drawable != null }

        val alsoLike = detail.findViewById<RecyclerView>(R.id.recommend_recyclerView)
        waitUntil { alsoLike.adapter!!.itemCount > 0 }
        // Ids are checked in the adapter's order. Row 1 is therefore "1004", and tapping it must
        // start a detail for that id.
        assertEquals(listOf("1003", "1004", "1009", "1010", "1011"), (alsoLike.adapter as RecommendAdapter).data.map { it.BookId })
        tapRow(alsoLike, 1)
        assertEquals("1004", started(NovelDetailActivity::class.java).getStringExtra("book_id"))
    }

    @Test
    fun addToShelfAddsItOnTheServerAndRefreshesTheShelf() {
        val main = startApp()
        val detail = detail("1003")
        val add = detail.findViewById<TextView>(R.id.novel_detail_add_to_shelf)
        // The add button's text colour marks shelf state: cmnTxtClrC115 means the book is on the
        // shelf, and any other colour means it is not.
        val inShelf = app.getColor(R.color.cmnTxtClrC115)
        assertTrue(add.currentTextColor != inShelf)

        tap(add)
        waitUntil { ShadowToast.getTextOfLatestToast() == "《玄天战神》已加入书架" }
        assertEquals(inShelf, add.currentTextColor)
        waitUntil { texts(main.findViewById(R.id.bookShelfRefreshRecyclerView)).contains("玄天战神") }

        // The server keeps it: the book opened again shows it on the shelf.
        assertEquals(inShelf, detail("1003").findViewById<TextView>(R.id.novel_detail_add_to_shelf).currentTextColor)
    }

    @Test
    fun startReadingTakesTheFirstChapterThenResumesTheLastOneRead() {
        startApp()
        // Book "1006" has no read record yet, so the reader opens at its first chapter, "100601".
        // The "data" extra is 4 both here and after resuming.
        tap(detail("1006").findViewById(R.id.novel_detail_to_read))
        val first = reader()
        assertEquals("100601", book(first).chapterId)
        assertEquals(4, first.getIntExtra("data", 0))

        // Posts a last-read chapter as the reader would. A detail opened afterwards resumes at
        // "100603" rather than at the first chapter.
        readRecord("1006", "100603")
        tap(detail("1006").findViewById(R.id.novel_detail_to_read))
        val resumed = reader()
        assertEquals("100603", book(resumed).chapterId)
        assertEquals(4, resumed.getIntExtra("data", 0))
    }

    @Test
    fun catalogMarksSavedAndCurrentChaptersReversesAndOpensTheTappedOne() {
        startApp()
        (1..4).forEach { File(BookUtil.cachedPath + "10010$it.txt").delete() }  // chapter files outlive a test's app
        tap(detail("1001").findViewById(R.id.novel_detail_chapters))
        // The catalog is built from the intent the detail started, so it gets exactly the extras
        // the detail sent.
        val fromDetail = Robolectric.buildActivity(CatalogActivity::class.java, started(CatalogActivity::class.java)).setup().get()
        val rows = chapters(fromDetail, 4)
        assertEquals("共4章", text(fromDetail, R.id.catalog_title_bottom))
        // Without a saved chapter file or a current chapter, all four rows use the hint colour.
        assertEquals(List(4) { R.color.hint }.map(app::getColor), colours(rows))

        tapRow(rows, 1)
        val tapped = reader()
        assertEquals("100102", book(tapped).chapterId)
        assertEquals(4, tapped.getIntExtra("data", 0))
        // Tapping a chapter opens it in the reader and closes the catalog, even when the detail
        // opened it.
        assertTrue(fromDetail.isFinishing)

        // From the reader at chapter 3, with chapter 2 now saved.
        val fromReader = catalog("1001", "剑来青云", 4, 3)
        val again = chapters(fromReader, 4)
        // Rows 1 to 4 give hint (not saved), black (chapter 2, saved by the tap above),
        // chapter_pink (current chapter 3) and hint again.
        assertEquals(listOf(R.color.hint, R.color.black, R.color.chapter_pink, R.color.hint).map(app::getColor), colours(again))
        val titles = names(again)
        tap(fromReader.findViewById(R.id.catalog_title_menu_right))
        // The right menu reverses the same list in place. Once the names come back reversed, the
        // colours follow: black and chapter_pink swap places in the middle.
        waitUntil { names(again) == titles.reversed() }
        assertEquals(listOf(R.color.hint, R.color.chapter_pink, R.color.black, R.color.hint).map(app::getColor), colours(again))
        assertEquals("倒序", text(fromReader, R.id.catalog_title_menu_right))
        // Book "1004" has 3 chapters, and its bottom line has an extra prefix before the count.
        // The also call waits for the rows before the text is read.
        assertEquals("已完结  共3章", text(catalog("1004", "星河之主", 3, 1).also { chapters(it, 3) }, R.id.catalog_title_bottom))
    }

    @Test
    fun bookmarksListThisBooksNewestFirstAndOpenTheReaderAtTheirPlace() {
        startApp()
        val fromReader = catalog("1004", "星河之主", 3, 1)
        // Marks go straight into the marker fragment's local box. Three belong to book 1004,
        // stored out of stamp order, and one belongs to book 1003, which this catalog must leave
        // out.
        fromReader.markerFragment.dbHelper.markInfoBox.put(mark(1004, "100401", 0, 1_000), mark(1004, "100403", 120, 3_000),
                mark(1004, "100402", 40, 2_000), mark(1003, "100302", 10, 4_000))
        val marks = bookmarks(fromReader)
        waitUntil { marks.adapter!!.itemCount == 3 }
        // Newest first means stamp descending: 3000, 2000 and 1000 give 100403, 100402 and 100401.
        assertEquals(listOf("100403", "100402", "100401"), (marks.adapter as MarkerAdapter).data.map { it.chapterId })
        // Row 0 shows the chapterName and biref that mark() derived from chapterId "100403".
        assertTrue(texts(holder(marks, 0).itemView).containsAll(listOf("第100403章", "摘要100403")))

        tapRow(marks, 0)
        val opened = reader()
        assertEquals("100403", book(opened).chapterId)
        // read_begin carries the mark's begin, 120, as a Long. The -1 default would show if it
        // were missing.
        assertEquals(120L, opened.getLongExtra("read_begin", -1))
        assertTrue(fromReader.isFinishing)

        // Opened from the detail (no "form"), the catalog stays.
        val fromDetail = catalog("1003", "玄天战神", 3, null)
        // The single row is the book 1003 mark stored above, found again by this new catalog, so
        // read_begin is its begin, 10.
        val other = bookmarks(fromDetail)
        waitUntil { other.adapter!!.itemCount == 1 }
        tapRow(other, 0)
        assertEquals(10L, reader().getLongExtra("read_begin", -1))
        assertFalse(fromDetail.isFinishing)

        // Book 1009 has no marks, so the bookmark tab shows its no-data layout.
        val none = catalog("1009", "山海行记", 5, null)
        bookmarks(none)
        waitUntil { none.markerFragment.view?.findViewById<View>(R.id.noDataLayout)?.visibility == View.VISIBLE }
    }

    @Test
    fun detailBannerAdShowsOnlyWhenTheServerEnablesIt() {
        startApp()
        // Collects each AdvertisementInfoBean posted on EventBus. The test can then wait until the
        // answer for ad "32" has arrived before checking that the banner is gone.
        val answers = AdAnswers().also { EventBus.getDefault().register(it) }
        val off = detail("1002")
        waitUntil { answers.seen.any { it.AdId == "32" } }
        assertEquals(View.GONE, off.findViewById<View>(R.id.novel_detail_ad_parent).visibility)

        // "2" is the status under which the banner is expected to show and "1" the one under which
        // it stays hidden. The finally block restores "1" even if an assertion fails.
        server.setAdStatus("32", "2")
        try {
            val on = detail("1005")
            waitUntil { on.findViewById<View>(R.id.novel_detail_ad_parent).visibility == View.VISIBLE }
            assertTrue(text(on, R.id.novel_detail_ad_title).isNotEmpty())
        } finally {
            server.setAdStatus("32", "1")
        }
    }

    class AdAnswers {
        val seen = ArrayList<AdvertisementInfoBean>()
        @Subscribe fun on(answer: AdvertisementInfoBean) { seen += answer }
    }

    /** The detail as the mall, lists and detail open it, once the book has arrived. */
    private fun detail(bookId: String): NovelDetailActivity {
        // setup() takes the activity through its start-up lifecycle up to resumed. A non-empty
        // name then signals that the book's data has been bound.
        val detail = Robolectric.buildActivity(NovelDetailActivity::class.java,
                Intent(app, NovelDetailActivity::class.java).putExtra("book_id", bookId)).setup().get()
        waitUntil { text(detail, R.id.novel_detail_name).isNotEmpty() }
        return detail
    }

    /** The catalog with the extras the reader's catalog button puts, or the detail's when [current] is null. */
    private fun catalog(bookId: String, name: String, total: Int, current: Int?): CatalogActivity {
        val intent = Intent(app, CatalogActivity::class.java).putExtra("data", bookId).putExtra("bookName", name).putExtra("total_chapter", total)
        // When current is null, both "form" and "current_chapter" are left out, as the detail
        // does. A bookmark tap then leaves the catalog open.
        if (current != null) intent.putExtra("form", "read").putExtra("current_chapter", current)
        return Robolectric.buildActivity(CatalogActivity::class.java, intent).setup().get()
    }

    private fun chapters(catalog: CatalogActivity, count: Int): RecyclerView {
        val rows = catalog.catalogFragment.refreshRecyclerView
        // Both the adapter count and the laid-out child count are awaited, because holders are
        // read by position afterwards.
        waitUntil { rows.adapter!!.itemCount == count && rows.childCount == count }
        return rows
    }

    private fun bookmarks(catalog: CatalogActivity): RecyclerView {
        // Tapping the marker title switches to the bookmark tab. The fragment's list view only
        // exists once that tab has been shown.
        tap(catalog.findViewById(R.id.marker_title))
        waitUntil { catalog.markerFragment.view?.findViewById<View>(R.id.refreshRecyclerView) != null }
        return catalog.markerFragment.refreshRecyclerView
    }

    private fun rowText(rows: RecyclerView, i: Int) = holder(rows, i).itemView.findViewById<TextView>(R.id.item_catalog_name)

    /**
     * The colour of each row's chapter-name text, in adapter order.
     */
    private fun colours(rows: RecyclerView) = (0 until rows.adapter!!.itemCount).map { rowText(rows, it).currentTextColor }

    private fun names(rows: RecyclerView) = (0 until rows.adapter!!.itemCount).map { rowText(rows, it).text.toString() }

    /**
     * bookId is a Long here, while the activity extras carry it as a string. chapterName and biref
     * are built from chapterId, so rows can be matched by their text.
     */
    private fun mark(bookId: Long, chapterId: String, begin: Long, stamp: Long) = MarkerBean().apply {
        this.bookId = bookId
        this.chapterId = chapterId
        chapterName = "第${chapterId}章"
        this.begin = begin
        this.stamp = stamp
        biref = "摘要$chapterId"
    }

    /** Setup: the read record the reader sends the server as the user leaves a chapter. */
    private fun readRecord(bookId: String, chapterId: String) =
        assertEquals(0, post("/book/updateReadInfo", token(), "BookId" to bookId, "LastChapterId" to chapterId).getInt("Code"))

    private fun reader() = started(ReadActivity::class.java)

    /**
     * The reader receives its chapter inside the serialized BookInfo under "bookInfo".
     */
    private fun book(reader: Intent) = reader.getSerializableExtra("bookInfo") as BookInfo

    private fun text(activity: android.app.Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()
}


