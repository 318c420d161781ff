/*
 * Shows one channel of the book mall (recommend, male or female, chosen by type) as a six-column
 * grid with pull-to-refresh and load-more. lazySetupView asks MainActivityP for the first page.
 * showRecommendList rebuilds mList as a banner followed by titled sections, which prepareListData
 * builds from the server's ranks. requestError shows a retry view when nothing is listed yet.
 * Scrolling to the end calls onLoad, and showBookRecommendMoreList appends further books three per
 * row. The layoutType and innerType set while the list is built decide both how wide each row is
 * in the span lookup and which rows open a book when tapped.
 */
package com.lordetra.reader.view.fragment

import android.content.Intent
import android.support.v7.widget.GridLayoutManager
import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.tellerel.syruplibrary.base.BaseFragment
import com.tellerel.syruplibrary.base.RecyclerViewClickListener
import com.tellerel.syruplibrary.utils.NetHelper
import com.lordetra.reader.R
import com.lordetra.reader.adapter.BookMallAdapter
import com.lordetra.reader.bean.NovelInfoBean
import com.lordetra.reader.bean.RecommendBean
import com.lordetra.reader.presenter.MainActivityP
import com.lordetra.reader.utils.StatisticsHelper
import com.lordetra.reader.view.activity.BookListActivity
import com.lordetra.reader.view.activity.NovelDetailActivity
import com.lordetra.reader.widget.MyRefreshHeaderView

import javax.inject.Inject

/**
 * Also acts as the click listener for the adapter's banner buttons (onClick) and for grid rows
 * (onItemClick).
 */
class BookMallChannelFragment @Inject constructor() : BaseFragment(true), RecyclerViewClickListener.OnItemClickListener {
    /**
     * Values for type; each one selects the page-view counter, the banner image and book id, the
     * background color, the section layout and the BookListActivity list constants.
     */
    companion object {
        const val RECOMMEND = 1
        const val MAN = 2
        const val WOMAN = 3
    }

    /**
     * Inflated on first access only, since a ViewStub can be inflated once; reading it before the
     * fragment has a view throws on view!!.
     */
    val errorView: View by lazy {
        view!!.findViewById<ViewStub>(R.id.bookmall_channel_error).inflate()
    }
    /**
     * Rows behind the grid. showRecommendList rebuilds them from scratch on each first load or
     * refresh, while load-more pages go through bookMallAdapter.addData instead.
     */
    private val mList = ArrayList<NovelInfoBean>()
    private var bookMallAdapter: BookMallAdapter? = null
    /**
     * initData passes this value to the adapter when it builds it, so it must be set before
     * initData; later changes still affect requests, colors and clicks, but not the adapter.
     */
    var type = RECOMMEND
    /**
     * Next page for load-more. Page 1 comes from getBookMallList, so paging starts at 2, and
     * onRefresh resets it to 2.
     */
    private var currentPage = 2

    override fun onItemLongClick(view: View, position: Int) {
        super<RecyclerViewClickListener.OnItemClickListener>.onItemLongClick(view, position)
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_bookmall_channel
    }

    /**
     * Counts one page view each time the fragment becomes visible, for the current channel; a type
     * outside the three constants counts nothing.
     */
    override fun onViewVisible() {
        when (type) {
            RECOMMEND -> StatisticsHelper.getUser().book_mall_pv++
            MAN -> StatisticsHelper.getUser().book_man_pv++
            WOMAN -> StatisticsHelper.getUser().book_woman_pv++
        }
    }

    /**
     * bookMallAdapter is created here; if it is still null when lazySetupView runs, the span
     * lookup is skipped and the grid gets no adapter.
     */
    override fun initData() {
        bookMallAdapter = BookMallAdapter(mList, type)
        //配置banner的点击事件
        bookMallAdapter?.setBannerClickListener(this)
    }

    /**
     * Each banner button opens BookListActivity with the list constant for the channel, e.g.
     * banner_hot on MAN opens MEN_HOT; other ids or types do nothing here.
     */
    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.banner_new -> when (type) {
                RECOMMEND -> BookListActivity.startActivity(context, BookListActivity.REMD_NEW)
                MAN -> BookListActivity.startActivity(context, BookListActivity.MEN_NEW)
                WOMAN -> BookListActivity.startActivity(context, BookListActivity.WOMEN_NEW)
            }
            R.id.banner_hot -> when (type) {
                RECOMMEND -> BookListActivity.startActivity(context, BookListActivity.REMD_HOT)
                MAN -> BookListActivity.startActivity(context, BookListActivity.MEN_HOT)
                WOMAN -> BookListActivity.startActivity(context, BookListActivity.WOMEN_HOT)
            }
            R.id.banner_rank -> when (type) {
                RECOMMEND -> BookListActivity.startActivity(context, BookListActivity.REMD_RANK)
                MAN -> BookListActivity.startActivity(context, BookListActivity.MEN_RANK)
                WOMAN -> BookListActivity.startActivity(context, BookListActivity.WOMEN_RANK)
            }
            R.id.banner_finish -> when (type) {
                RECOMMEND -> BookListActivity.startActivity(context, BookListActivity.REMD_FINISH)
                MAN -> BookListActivity.startActivity(context, BookListActivity.MEN_FINISH)
                WOMAN -> BookListActivity.startActivity(context, BookListActivity.WOMEN_FINISH)
            }
        }
    }

    override fun lazySetupView() {
        initList(needRefresh = true, needLoadMore = true, header = MyRefreshHeaderView(baseActivity, R.drawable.anim_refresh_header_w))
        // Any type other than RECOMMEND or MAN gets the girl background color.
        view!!.findViewById<View>(R.id.bookmall_channel_bg).apply {
            setBackgroundResource(when (type) {
                RECOMMEND -> R.color.channel_rcmd
                MAN -> R.color.channel_boy
                else -> R.color.channel_girl
            })
        }
        // Six spans let a row hold one, two or three items (spans 6, 3 or 2), as set by the lookup
        // below.
        refreshRecyclerView.layoutManager = GridLayoutManager(baseActivity, 6)
        refreshRecyclerView.setBackgroundColor(refreshRecyclerView.resources.getColor(R.color.white))
        refreshLayout.refreshFooter.apply {
            (this as RelativeLayout).apply {
                setBackgroundResource(R.color.white)
            }
        }
        // Widths in a six-span row: titles and any unlisted layout (banner, classify, editor rows)
        // span 6, TYPE_STYLE_ONE spans 3 (two per row) and TYPE_STYLE_FIVE spans 2 (three per
        // row). A position with no item returns 1.
        bookMallAdapter?.setSpanSizeLookup(object : BaseQuickAdapter.SpanSizeLookup {
            override fun getSpanSize(layoutManager: GridLayoutManager?, position: Int): Int {
                val bookBean = bookMallAdapter?.getItem(position)
                if (null != bookBean) {
                    return when (bookBean.layoutType) {
                        NovelInfoBean.TYPE_TITLE //由于recycler是网格布局,暂时写死配置
                        -> 6
                        NovelInfoBean.TYPE_STYLE_ONE -> 3
                        // innerType 3 or 5 fills the whole row; 4 and every other value give 2,
                        // i.e. three per row. The innerType 5 that the section builders set only
                        // widens rows whose layoutType is TYPE_STYLE_TWO.
                        NovelInfoBean.TYPE_STYLE_TWO -> {
                            when (bookBean.innerType) {
                                3 -> 6
                                5 -> 6
                                4 -> 2
                                else -> 2
                            }
                        }
                        NovelInfoBean.TYPE_STYLE_FIVE -> 2
                        else -> 6
                    }
                }
                return 1
            }
        })
        refreshRecyclerView.adapter = bookMallAdapter
        (baseActivity.mPresenter as MainActivityP).getBookMallList(this@BookMallChannelFragment, type, true)
    }

    /**
     * Refresh restarts paging at 2 and turns load-more back on, because showBookRecommendMoreList
     * turns it off after an empty page.
     */
    override fun onRefresh() {
        currentPage = 2
        refreshLayout.setEnableLoadMore(true)
        (baseActivity.mPresenter as MainActivityP).getBookMallList(this, type)
    }

    /**
     * Shows the network error view only when the grid is empty; if rows are already listed, the
     * failure only stops the loading indicator.
     */
    fun requestError() {
        hideLoading()
        if (bookMallAdapter?.itemCount == 0) {
            errorView.apply {
                invalidate()
                view!!.findViewById<LinearLayout>(R.id.layout_net_error_parent).visibility = View.VISIBLE
                view!!.findViewById<ImageView>(R.id.layout_net_error_img).setImageResource(R.drawable.net_error)
                view!!.findViewById<TextView>(R.id.layout_net_error_text).text = "网络开小差了\n轻触屏幕重新加载"
                val action = view!!.findViewById<TextView>(R.id.layout_net_error_action)
                action.visibility = View.GONE
                // A tap retries only while the network is connected; offline taps leave the error
                // shown. On retry the error view is hidden and the first page is requested again.
                view!!.findViewById<LinearLayout>(R.id.layout_net_error_parent).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        if (NetHelper.getInstance().netIsConnected(baseActivity)) {
                            view!!.findViewById<LinearLayout>(R.id.layout_net_error_parent).visibility = View.GONE
                            (baseActivity.mPresenter as MainActivityP).getBookMallList(this@BookMallChannelFragment, type, true)
                        }
                    }
                })
            }

        }
    }

    /**
     * Replaces every row: mList is cleared, the banner goes first, prepareListData appends the
     * sections, and a single notifyDataSetChanged redraws the grid.
     */
    fun showRecommendList(result: RecommendBean) {
        mList.clear()
        onRefreshFinish()
        //1.配置第一栏的banner
        val banner = NovelInfoBean()
        when (type) {
            RECOMMEND -> {
                // The cover field holds a drawable resource id as text rather than a URL, and the
                // book id comes from an integer resource for each channel.
                banner.CoverUrlM = R.mipmap.banner1.toString()
                banner.BookId = resources.getInteger(R.integer.bannerBkId1).toString()
            }

            MAN -> {
                banner.CoverUrlM = R.mipmap.banner3.toString()
                banner.BookId = resources.getInteger(R.integer.bannerBkId2).toString()
            }

            else -> {
                banner.CoverUrlM = R.mipmap.banner2.toString()
                banner.BookId = resources.getInteger(R.integer.bannerBkId3).toString()
            }
        }
        banner.layoutType = NovelInfoBean.TYPE_BANNER
        mList.add(banner)
        //2.准备其他数据
        prepareListData(result)
        bookMallAdapter?.notifyDataSetChanged()
    }

    /**
     * Picks sections from result.Data by RankIndex, taking the first entry with each value; a rank
     * that is missing is left out together with its title. RECOMMEND always adds the classify
     * title and control, even when no rank is found.
     */
    fun prepareListData(result: RecommendBean) {
        val data: Array<RecommendBean.RecommendItem> = result.Data
        when (type) {
            RECOMMEND -> {
                var rank2: RecommendBean.RecommendItem? = null
                for (datum in data) {
                    if (datum.RankIndex == "2") {
                        rank2 = datum
                        break
                    }
                }
                if (rank2 != null) {
                    //精选必看，取前3个
                    val tag1 = NovelInfoBean()
                    tag1.BookTitle = "精选必看"
                    tag1.layoutType = NovelInfoBean.TYPE_TITLE
                    mList.add(tag1)
                    // Up to 3 books; prepareRcmd gives rank "2" books innerType 5 and leaves their
                    // layoutType as received.
                    prepareRcmd(rank2, 3);
                }
                var rank1: RecommendBean.RecommendItem? = null

                //分类畅读
                val tag2 = NovelInfoBean()
                tag2.BookTitle = "分类畅读"
                tag2.layoutType = NovelInfoBean.TYPE_TITLE
                mList.add(tag2)

                //增加一个分类控件
                val categoryBook = NovelInfoBean()
                categoryBook.layoutType = NovelInfoBean.TYPE_CLASSIFY
                mList.add(categoryBook)

                for (datum in data) {
                    if (datum.RankIndex == "1") {
                        rank1 = datum
                        break
                    }
                }
                if (rank1 != null) {
                    //热销榜，取前10个
                    val tag2 = NovelInfoBean()
                    tag2.BookTitle = "热销榜"
                    tag2.layoutType = NovelInfoBean.TYPE_TITLE
                    mList.add(tag2)
                    // Up to 10 books as TYPE_STYLE_ONE, two per row.
                    prepareRcmd(rank1, 10);
                }

                // rank2 is reused for the rank "3" entry, which adds a single TYPE_EDITOR row with
                // no title.
                rank2 = null
                for (datum in data) {
                    if (datum.RankIndex == "3") {
                        rank2 = datum
                        break
                    }
                }
                if (rank2 != null) {
                    prepareRcmd(rank2, 1);
                }
                var rank3: RecommendBean.RecommendItem? = null
                for (datum in data) {
                    if (datum.RankIndex == "4") {
                        rank3 = datum
                        break
                    }
                }
                //今日热读
                if (rank3 != null) {
                    val tag3 = NovelInfoBean()
                    tag3.BookTitle = "今日热读"
                    tag3.layoutType = NovelInfoBean.TYPE_TITLE
                    mList.add(tag3)
                    // Adds every book of rank "4", three per row.
                    prepareRcmd(rank3);
                }
            }

            MAN -> {
                var rank2: RecommendBean.RecommendItem? = null
                for (datum in data) {
                    if (datum.RankIndex == "2") {
                        rank2 = datum
                        break
                    }
                }
                if (rank2 != null) {
                    val tag1 = NovelInfoBean()
                    tag1.BookTitle = "畅销精品"
                    tag1.layoutType = NovelInfoBean.TYPE_TITLE
                    mList.add(tag1)
                    // Server ranks 2, 3 and 4 are relabelled "1", "2" and "3" to fit prepareBoy's
                    // mapping. The new value is copied onto each book, so it is the one logged as
                    // rank_index on click.
                    rank2.RankIndex = "1"//布局会用到这个字段以区分类型
                    prepareBoy(rank2, 3);
                }
                var rank1: RecommendBean.RecommendItem? = null
                for (datum in data) {
                    if (datum.RankIndex == "3") {
                        rank1 = datum
                        break
                    }
                }
                if (rank1 != null) {
                    // Server rank 3 becomes "2": one TYPE_EDITOR row with no title.
                    rank1.RankIndex = "2"
                    prepareBoy(rank1, 1);
                }
                var rank3: RecommendBean.RecommendItem? = null
                for (datum in data) {
                    if (datum.RankIndex == "4") {
                        rank3 = datum
                        break
                    }
                }
                //本周好书
                if (rank3 != null) {
                    val tag3 = NovelInfoBean()
                    tag3.BookTitle = "本周好书"
                    tag3.layoutType = NovelInfoBean.TYPE_TITLE
                    mList.add(tag3)
                    // Server rank 4 becomes "3": every book is shown as TYPE_STYLE_FIVE.
                    rank3.RankIndex = "3"
                    prepareBoy(rank3);
                }
            }

            // Follows the same steps as MAN; only the first title differs.
            WOMAN -> {
                var rank2: RecommendBean.RecommendItem? = null
                var rank1: RecommendBean.RecommendItem? = null

                for (datum in data) {
                    if (datum.RankIndex == "2") {
                        rank2 = datum
                        break
                    }
                }
                if (rank2 != null) {
                    val tag1 = NovelInfoBean()
                    tag1.BookTitle = "人气红文"
                    tag1.layoutType = NovelInfoBean.TYPE_TITLE
                    mList.add(tag1)
                    rank2.RankIndex = "1"//布局会用到这个字段以区分类型
                    prepareBoy(rank2, 3);
                }

                for (datum in data) {
                    if (datum.RankIndex == "3") {
                        rank1 = datum
                        break
                    }
                }
                if (rank1 != null) {
                    rank1.RankIndex = "2"
                    prepareBoy(rank1, 1);
                }

                var rank3: RecommendBean.RecommendItem? = null
                for (datum in data) {
                    if (datum.RankIndex == "4") {
                        rank3 = datum
                        break
                    }
                }
                //本周好书
                if (rank3 != null) {
                    val tag3 = NovelInfoBean()
                    tag3.BookTitle = "本周好书"
                    tag3.layoutType = NovelInfoBean.TYPE_TITLE
                    mList.add(tag3)
                    rank3.RankIndex = "3"
                    prepareBoy(rank3);
                }
            }
        }
    }

    /**
     * @param limit 限制显示数量
     */
    private fun prepareRcmd(item: RecommendBean.RecommendItem, limit: Int = -1) {
        // A limit of -1 means all books; otherwise the count is the smaller of limit and the list
        // size. For example, limit 10 with 4 books adds 4, and limit 10 with 15 books adds 10.
        val bookList = item.BookList
        val resSize = if (limit != -1) {
            if (bookList.size > limit) {
                limit
            } else {
                bookList.size
            }
        } else {
            bookList.size
        }
        for (i in 0 until resSize) {
            val content = bookList[i]
            // Each book carries its section's rank so that onItemClick can log it.
            content.RankIndex = item.RankIndex
            // Maps the server rank to a layout: "1" two per row, "2" innerType 5 only, "3" an
            // editor row, "4" three per row. Other ranks keep their layout fields as received.
            when (item.RankIndex) {
                "1" -> {
                    //热销榜
                    content.layoutType = NovelInfoBean.TYPE_STYLE_ONE
                }

                "2" -> {
                    //精选必看
                    content.innerType = 5
                }

                "3" -> {
                    content.layoutType = NovelInfoBean.TYPE_EDITOR
                }

                "4" -> {
                    //今日热读
                    content.layoutType = NovelInfoBean.TYPE_STYLE_FIVE
                }
                else -> {

                }
            }
            mList.add(content)
        }
    }

    /**
     * @param limit 限制显示数量
     */
    private fun prepareBoy(item: RecommendBean.RecommendItem, limit: Int = -1) {
        // Uses the same limit rule as prepareRcmd, applied to the relabelled ranks of the MAN and
        // WOMAN channels.
        val bookList = item.BookList
        val resSize = if (limit != -1) {
            if (bookList.size > limit) {
                limit
            } else {
                bookList.size
            }
        } else {
            bookList.size
        }
        for (i in 0 until resSize) {
            val content = bookList[i]
            content.RankIndex = item.RankIndex
            // Relabelled "1" sets only innerType 5, "2" makes an editor row and "3" shows books
            // three per row.
            when (item.RankIndex) {
                "1" -> {
                    //畅销精品 / 人气红文
                    content.innerType = 5
                }

                "2" -> {
                    content.layoutType = NovelInfoBean.TYPE_EDITOR
                }

                "3" -> {
                    //本周好书
                    content.layoutType = NovelInfoBean.TYPE_STYLE_FIVE
                }
                else -> {

                }
            }
            mList.add(content)
        }
    }

    override fun onItemClick(view: View, position: Int) {
        // Title, banner and classify rows are not books and ignore taps; every other row logs a
        // click and opens the detail screen with its BookId.
        val bookInfo = bookMallAdapter?.getItem(position)
        if (null != bookInfo) {
            if (bookInfo.layoutType != NovelInfoBean.TYPE_TITLE && bookInfo.layoutType != NovelInfoBean.TYPE_BANNER && bookInfo.layoutType != NovelInfoBean.TYPE_CLASSIFY) {
                // BookId must be numeric text, since toLong throws otherwise; each of these three
                // lines looks up the statistics entry for the same key again.
                StatisticsHelper.getPointStatisticsMap("recommend", bookInfo.BookId.toLong())!!.click_pv++
                StatisticsHelper.getPointStatisticsMap("recommend", bookInfo.BookId.toLong())!!.recommend_index = type
                StatisticsHelper.getPointStatisticsMap("recommend", bookInfo.BookId.toLong())!!.rank_index = bookInfo.RankIndex
                val intent = Intent(baseActivity, NovelDetailActivity::class.java)
                intent.putExtra("book_id", bookInfo.BookId)
                openActivity(intent)
            }
        }

    }

    /**
     * Requests currentPage and then advances it, e.g. page 2 now and page 3 on the next scroll.
     * When offline it only ends the loading state and does not advance the page.
     */
    override fun onLoad() {
        if (NetHelper.getInstance().netIsConnected(baseActivity)) {
            (baseActivity.mPresenter as MainActivityP).getRecommendPageList(currentPage++, type)
        } else {
            onLoadFinish()
        }
    }

    /**
     * Appended books are all shown three per row; an empty page turns load-more off until the next
     * refresh.
     */
    fun showBookRecommendMoreList(list: List<NovelInfoBean>) {
        list.forEach {
            it.layoutType = NovelInfoBean.TYPE_STYLE_FIVE
        }
        bookMallAdapter?.addData(list)
        onLoadFinish()
        refreshLayout.setEnableLoadMore(list.isNotEmpty())
    }

}
