/*
 * Shows one novel's detail page. The book id comes from the launching intent, and the presenter is
 * asked for the book's details and a recommendation list; it answers through showNovelDetail and
 * showRecentRecommend. Button clicks go through onViewClick: the shelf button asks the presenter
 * to add the book, the chapters row opens the catalog, and the read button either resumes the last
 * chapter or fetches all chapters and reads the first. bookId is set in initData and used in
 * setUpView, so initData has to run first. An EventBus subscriber shows a native banner ad for
 * this page.
 */
package com.lordetra.reader.view.activity

import android.content.Intent
import android.os.Build
import android.view.View
import android.view.WindowManager

import com.tellerel.syruplibrary.base.RecyclerViewClickListener
import com.tellerel.syruplibrary.glide.GlideApp
import com.tellerel.syruplibrary.utils.DateTimeFormatterHelper
import com.tellerel.syruplibrary.utils.DensityUtil
import com.tellerel.syruplibrary.utils.setOnItemClickListener
import com.tellerel.syruplibrary.utils.setVertical
import com.tellerel.syruplibrary.utils.ScreenHelper
import com.lordetra.reader.R
import com.lordetra.reader.adapter.RecommendAdapter
import com.lordetra.reader.bean.AdvertisementInfoBean
import com.lordetra.reader.bean.CatalogBean
import com.lordetra.reader.bean.NovelInfoBean
import com.lordetra.reader.bean.ReadInfoBean
import com.lordetra.reader.bean.UIAction
import com.lordetra.reader.presenter.NovelDetailActivityP
import com.lordetra.reader.utils.AdvertisingHelper
import com.lordetra.reader.utils.loadImage
import com.lordetra.reader.utils.StatisticsHelper
import com.lordetra.reader.view.iview.INovelDetailActivity

import kotlinx.android.synthetic.main.activity_novel_detail.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * 小说详情页
 */
class NovelDetailActivity : UmBaseActivity<NovelDetailActivityP>(), INovelDetailActivity {

    //是否加入书架
    var isAddBookSelf: Boolean = false

    //当前bookId
    private var bookId: String? = ""

    //推荐
    private val recommendAdapter = RecommendAdapter(arrayListOf())

    //总章节
    private var totalChapterCount: Int = 0
    override fun setContentViewResource(): Int {
        return R.layout.activity_novel_detail
    }

    override fun setTitle() {

    }

    /**
     * Filled from LastChapterId in showNovelDetail; an empty value or "0" counts as no reading
     * record, so the read button fetches the chapter list instead of resuming.
     */
    private var lastReadInfoChapterId: String = ""
    override fun initData() {
        // getStringExtra can return null, so bookId may be null from here on, and each use of it
        // checks for that.
        bookId = intent.getStringExtra(BOOK_ID)
        StatisticsHelper.user.book_info_pv++
    }

    override fun setUpView() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            this.window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }
        // Together with the translucent status flag, this lets the layout draw under the status
        // bar so the blurred cover reaches the top edge.
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
        this.recommend_recyclerView.setVertical(this)
        // The list's own nested scrolling is off, so it scrolls along with its parent rather than
        // on its own.
        this.recommend_recyclerView.isNestedScrollingEnabled = false
        this.recommend_recyclerView.adapter = recommendAdapter
        this.recommend_recyclerView.setOnItemClickListener(object : RecyclerViewClickListener.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                // Assumes the clicked position holds an item, then opens a new instance of this
                // same activity for the recommended book.
                val novelInfoBean: NovelInfoBean = recommendAdapter.getItem(position)!!
                val idStr = novelInfoBean.BookId
                val intent = Intent(baseActivity,NovelDetailActivity::class.java)
                intent.putExtra(BOOK_ID,idStr)
                openActivity(intent)
            }

        })


        //加入书架
        this.novel_detail_add_to_shelf.setOnClickListener(this)

        // Both buttons are handled in onViewClick; novel_detail_chapters gets its listener only
        // later, in showNovelDetail, and only when a publish time is present.
        this.novel_detail_to_read.setOnClickListener(this)

        //返回
        this.back.setOnClickListener{
            finish()
        }

        // Both requests are sent even when bookId is null; the presenter receives it as is.
        mPresenter.getNovelDetail(bookId)

        //获取推荐信息
        mPresenter.getDetailRecommendList(bookId)

        bookId?.let {
            if (it.isNotEmpty()) {
                // toLong throws on a non-numeric id, and the !! assumes the statistics map always
                // returns an entry for a "book" key.
                val cacheBook = StatisticsHelper.getPointStatisticsMap("book", it.toLong())
                cacheBook!!.book_read_pv++
            }
        }
    }

    /**
     * 显示详细
     */
    override fun showNovelDetail(info: NovelInfoBean) {
        // The same cover URL is loaded twice: once with rounded corners for the thumbnail, once
        // scaled to the screen width for the background.
        this.novel_detail_cover.loadImage(info.CoverUrlM, baseActivity, radius = 8)
        GlideApp.with(this)
            .load(info.CoverUrlM)
            .override(ScreenHelper.getScreenWidth(this))
            .into(this.novel_detail_bg_cover)
        this.novel_detail_name.text = info.BookName
        this.novel_detail_author.text = info.NickName
        // Any status code other than 1, 2 or 4 yields an empty string, leaving a blank between the
        // separators in the summary.
        val bookState = when (info.SeriesStatus) {
            "1" -> "连载"
            "2" -> "暂停"
            "4" -> "完结"
            else -> {
                ""
            }
        }
        // For example, 25000 total words with status "1" gives "<class>  |  连载  |  2万字".
        this.novel_detail_summary.text = "${info.BookClassName}  |  $bookState  |  ${calcTextCount(info.TotalWords)}"
        this.novel_detail_content.text = info.NoteForMobile
        this.novel_detail_update_catalog.text = info.NewChapterTitle
        lastReadInfoChapterId  = info.LastChapterId
        if(info.NewChapterPublishTime.isNotEmpty()){
            this.novel_detail_chapters.setOnClickListener(this)
            // The publish time is in seconds, so it is multiplied by 1000 to get milliseconds
            // before formatting.
            this.novel_detail_update_date.text = "${DateTimeFormatterHelper.getInstance().formatterDateMinute(info.NewChapterPublishTime.toLong()*1000,"yyyy.MM.dd")} 更新"
        }
        this.novel_copyright.text = info.CopyrightSource
        // A book already on the shelf gets the in-shelf styling, which also blocks a repeated add
        // request.
        if (info.IsAddBookSelf) {
            addToBookShelf()
        }
        // Kept for the catalog screen and for readBook when resuming from the last chapter.
        totalChapterCount = info.TotalChapters.toInt()

        //展示广告
        AdvertisingHelper.getAdvertisementInfo(
            105
        )

    }


    @Subscribe
    fun onAdvertisementAction(result: AdvertisementInfoBean) {
        // Handles only events for this page's ad id that report success; all other advertisement
        // events are ignored.
        if(AdvertisingHelper.BOOK_DETAIL_ID == result.AdId && result.AdStatus == AdvertisementInfoBean.AD_SUCCESS_STATE){
            //展示广告
            AdvertisingHelper.getNativeBannerAd(
                AdvertisingHelper.CSJ_AD,
                "YOUR_BANNER_CODE_ID",
                AdvertisingHelper.BOOK_DETAIL_ID.toLong(),
                DensityUtil.dp2px(60f),
                this.novel_detail_ad_cover,
                this.novel_detail_ad_title,
                this.novel_detail_ad_summary,
                this.novel_detail_ad_parent,
                baseActivity,
                object : AdvertisingHelper.AdvertisementLoadListener {
                    // The ad container becomes visible only after the banner has been inflated
                    // into it.
                    override fun onBannerInflateFinish() {
                        this@NovelDetailActivity.novel_detail_ad_parent.visibility =
                            View.VISIBLE
                    }

                    override fun onBannerEmpty() {
                        this@NovelDetailActivity.novel_detail_ad_parent.visibility =
                            View.GONE
                    }
                })
        }
    }

    /***
     * 展示推荐阅读
     */
    override fun showRecentRecommend(list: MutableList<NovelInfoBean>) {
        // Appends to the adapter's items instead of replacing them, so a second callback would add
        // duplicates to the list.
        recommendAdapter.addData(list)
    }

    override fun onViewClick(v: View) {
        super.onViewClick(v)
        when (v.id) {
            R.id.novel_detail_add_to_shelf ->  {
                // Once isAddBookSelf is set, further taps send no request.
                if (!isAddBookSelf) {
                    mPresenter.addBookTOShelf(bookId)
                }
            }

            R.id.novel_detail_chapters -> {
                // Only null is rejected; an empty id passes this check, skips the statistics step
                // and still opens the catalog.
                if(bookId == null){
                    showToast(getString(R.string.book_error))
                    return
                }
                bookId?.let {
                    if (it.isNotEmpty()) {
                        val cacheBook = StatisticsHelper.getPointStatisticsMap("book", it.toLong())
                        cacheBook!!.book_read_pv_from_info++
                    }
                }
                val intent = Intent(baseActivity,CatalogActivity::class.java)
                intent.putExtra("data",bookId)
                intent.putExtra("bookName",this.novel_detail_name.text.toString())
                intent.putExtra("total_chapter",totalChapterCount)
                openActivity(intent)
            }

            R.id.novel_detail_to_read -> {
                if (bookId != null) {
                    //有阅读记录时从上次章节继续，否则先获取全部章节
                    if (lastReadInfoChapterId.isNotEmpty() && lastReadInfoChapterId != "0") {
                        mPresenter.readBook(
                            bookId,
                            lastReadInfoChapterId,
                            novel_detail_name.text.toString(),
                            false,
                            totalChapterCount
                        )
                    } else {
                        // The chapter list comes back through showBookAllChapters, which then
                        // starts reading at the first chapter.
                        mPresenter.getAllChapters(bookId!!)
                    }
                }
            }
        }
    }

    /**
     * 加入书架回调
     */
    override fun addToShelfResult(success: Boolean) {
        if (success) {
            showToast("《${novel_detail_name.text}》${getString(R.string.add_bookshelf_success)}")
            addToBookShelf()
            //延迟刷新
            GlobalScope.launch(Dispatchers.IO) {
                delay(1000)
                EventBus.getDefault().post(UIAction("refreshBookShelf"))
            }

        } else {
            showToast(getString(R.string.add_fail))
        }
    }

    override fun showBookAllChapters(result: CatalogBean) {
        // The chapter count passed on is the size of the fetched list, not totalChapterCount from
        // the detail response.
        if(result.Chapters.isEmpty()){
            showToast(getString(R.string.chapters_get_error))
        }else{
            mPresenter.readBook(
                bookId,
                result.Chapters.get(0).Id,
                novel_detail_name.text.toString(),
                false,
                result.Chapters.size
            )
        }

    }

    override fun toReadBook(
        info: ReadInfoBean,
        bookName: String,
        preChapter: Boolean,
        totalChapterCount: Int,
        fromStart: Boolean,
        readBegin: Long
    ) {
        // Adds nothing to the base behaviour; all arguments are passed through unchanged.
        super.toReadBook(info, bookName, preChapter, totalChapterCount, fromStart, readBegin)
    }

    private fun addToBookShelf() {
        novel_detail_add_to_shelf.setTextColor(getColor(R.color.cmnTxtClrC115))
        val drawable = resources.getDrawable(R.mipmap.in_shelf)
        // setCompoundDrawables uses the bounds exactly as set, so without this call the icon would
        // have zero size and not show.
        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        novel_detail_add_to_shelf.setCompoundDrawables(
            drawable,
            null,
            null,
            null
        )
        // This flag is what onViewClick checks to skip a repeated add request.
        isAddBookSelf = true
    }

    /**
     * 计算字数
     */
    private fun calcTextCount(totalCount: Long): String {
        // Integer division truncates: 5500 shows "5千字", 999 shows "0千字", and 0 or anything from
        // 10000 up uses ten-thousands, so 25000 shows "2万字".
        return if (1L <= totalCount && 9999L >= totalCount) {
            "${totalCount / 1000}千字"
        } else {
            "${totalCount / 10000}万字"
        }

    }



    companion object{
        /**
         * The intent extra key under which callers, including the recommendation click here, pass
         * the book id.
         */
        const val BOOK_ID = "book_id"
    }
}
