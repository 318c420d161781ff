/*
 * Shows the user's bookshelf as a swipeable, paged list and lets them open, delete or multi-select
 * novels. Pages are requested from MainActivityP.getBookShelfList and come back through
 * showBookshelfList. Each page is merged with the local shelf list supplied earlier through
 * setLocalBookList. Select mode is toggled by a long press or the handle button, and each switch
 * posts a "showBottom" or "hideBottom" UIAction on EventBus. Reading-progress updates arrive as
 * BookInfo events, and matching shelf records in dbHelper.shelfInfoBox are kept in step with the
 * list rows.
 */
package com.lordetra.reader.view.fragment

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Handler
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import com.tellerel.syruplibrary.base.BaseFragment
import com.tellerel.syruplibrary.utils.DensityUtil
import com.yanzhenjie.recyclerview.SwipeMenuItem
import com.lordetra.reader.R
import com.lordetra.reader.adapter.BookShelfAdapter
import com.lordetra.reader.bean.NovelInfoBean
import com.lordetra.reader.bean.NovelInfoBean_
import com.lordetra.reader.bean.UIAction
import com.lordetra.reader.db.BookInfo
import com.lordetra.reader.db.DBHelper
import com.lordetra.reader.presenter.MainActivityP
import com.lordetra.reader.utils.AdvertisingHelper
import com.lordetra.reader.utils.StatisticsHelper
import com.lordetra.reader.view.activity.MainActivity
import com.lordetra.reader.view.activity.ReadActivity
import com.lordetra.reader.view.activity.ReadHistoryActivity
import com.lordetra.reader.view.dialog.CommonAlertDialog
import com.lordetra.reader.widget.MyRefreshHeaderView

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_main_bookshelf.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 书架fragment
 */
class BookShelfFragment @Inject constructor() : BaseFragment() {
    /**
     * Its mList is the one backing list for the screen; lookup, selection, deletion and paging all
     * read or mutate it in place.
     */
    private lateinit var novelAdapter: BookShelfAdapter

    /**
     * Its shelfInfoBox holds the locally stored shelf records, queried by NovelInfoBean_.BookId.
     */
    @Inject
    lateinit var dbHelper: DBHelper


    override fun getLayoutRes() = R.layout.fragment_main_bookshelf

    override fun initData() {
        // The adapter starts empty and is filled by showBookshelfList; setupView uses this adapter
        // and the drawable below, so initData must run first.
        novelAdapter = BookShelfAdapter(ArrayList(), baseActivity)
        shelfDeleteDrawable = baseActivity.getDrawable(R.mipmap.bookshelf_edit)
        // Bounds are required because setCompoundDrawables, unlike the intrinsic-bounds variant,
        // draws nothing for a drawable without bounds.
        shelfDeleteDrawable.setBounds(0, 0, shelfDeleteDrawable.intrinsicWidth, shelfDeleteDrawable.intrinsicHeight)
    }

    /**
     * When this is 1, the next result replaces the list; onLoad pre-increments it, so the first
     * load-more asks for page 2.
     */
    private var currentPage = 1

    override fun setupView() {
        initList(true, true, MyRefreshHeaderView(context, R.drawable.anim_refresh_header))
        // Every row gets one right-side swipe item: a red, full-height, 65dp-wide delete button.
        bookShelfRefreshRecyclerView.setSwipeMenuCreator { _, rightMenu, _ ->
            val deleteItem = SwipeMenuItem(mContext)
            deleteItem.text = getString(R.string.delete)
            deleteItem.setTextColor(resources.getColor(R.color.white))
            deleteItem.height = ViewGroup.LayoutParams.MATCH_PARENT
            deleteItem.background = ColorDrawable(resources.getColor(R.color.red))
            deleteItem.width = DensityUtil.dp2px(65F)
            rightMenu.addMenuItem(deleteItem)
        }
        addListFooter()
        // The delete only happens once the dialog's right button is pressed; the BookId is read
        // from mList at that moment, using the captured adapter position.
        bookShelfRefreshRecyclerView.setOnItemMenuClickListener { menuBridge, adapterPosition ->
            menuBridge.closeMenu()
            val alert = CommonAlertDialog()
            alert.arguments = CommonAlertDialog.setBundleParameter(getString(R.string.delete_confirm))
            alert.show(this@BookShelfFragment.childFragmentManager, "alert")
            alert.setRightClickListener(View.OnClickListener {
                (mContext.mPresenter as MainActivityP).deleteShelfNovel((novelAdapter.mList[adapterPosition].BookId))
                alert.dismissAllowingStateLoss()
            })
        }
        bookShelfRefreshRecyclerView.layoutManager = LinearLayoutManager(mContext)
        // Rows are matched to books through the view tag, compared as a string against BookId; an
        // untagged view finds nothing and the click is ignored.
        bookShelfRefreshRecyclerView.setOnItemClickListener { view, _ ->
            val item = findBookById(view.tag.toString())
            if (item != null) {
                if (novelAdapter.selectMode) {
                    item.selectState = !item.selectState
                    // This assumes the clicked view sits two levels below the row root that the
                    // RecyclerView knows as a child.
                    val viewHolder = bookShelfRefreshRecyclerView.getChildViewHolder(view.parent.parent as View)
                    if (viewHolder != null) {
                        val itemView = viewHolder.itemView
                        val selectCheckBox = itemView.findViewById<CheckBox>(R.id.item_novel_read_select)
                        //刷新视图
                        selectCheckBox.isChecked = item.selectState
                        (baseActivity as MainActivity).updateSelectCount()
                    }
                } else {
                    // Outside select mode, a BookInfo is built so the reader opens at the last
                    // read chapter; BookId must be numeric or toLong throws.
                    val bookInfo = BookInfo()
                    bookInfo.bookName = item.BookName
                    bookInfo.chapterId = item.LastChapterId
                    bookInfo.chapterNo = item.ChapterNo
                    bookInfo.bookId = item.BookId.toLong()
                    bookInfo.chapterName = item.LastReadChapterTitle
                    ReadActivity.openBook(bookInfo, baseActivity, false,
                            item.TotalChapters.toInt(), false, true)
                    // 更新阅读记录
                    (baseActivity.mPresenter as MainActivityP).updateReadInfo(item.BookId)
                }
            }
        }
        //长按进入多选书架模式
        bookShelfRefreshRecyclerView.setOnItemLongClickListener { v, _ ->
            if (!novelAdapter.selectMode&&v.tag!=null) {
                // A long press only works outside select mode, and it enters that mode with the
                // pressed book preselected.
                val book=findBookById(v.tag.toString())
                if(book!=null) {
                    toSelectMode(book.BookId)
                    (baseActivity as MainActivity).updateSelectCount()
                }
            }
        }
        bookShelfRefreshRecyclerView.adapter = novelAdapter
        bookShelfRefreshRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // canScrollVertically(-1) is true when the list is not at its top, so the parent
                // turns white while scrolled and is transparent at the top.
                val enable = bookShelfRefreshRecyclerView.canScrollVertically(-1)
                if (enable) {
                    bookshelf_parent.setBackgroundColor(Color.WHITE)
                } else {
                    bookshelf_parent.setBackgroundColor(Color.TRANSPARENT)
                }
            }
        })
        (baseActivity.mPresenter as MainActivityP).getAdvertisement(AdvertisingHelper.TYPE_BOOK_SHELF_AD)
        // Both header buttons route to onViewClick through the fragment's click listener.
        bookshelf_read_history.setOnClickListener(this)
        bookshelf_read_handle.setOnClickListener(this)
        // When newVersion is set, the first page is not loaded here and must be requested
        // elsewhere.
        if (!newVersion) {
            onRefresh()
        }
        // EventBus throws if the same subscriber registers twice, so registration is checked
        // first.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this)
    }

    private fun addListFooter() {
        // This guard keeps a single "add novel" footer if setupView runs more than once on the
        // same list.
        if (bookShelfRefreshRecyclerView.footerCount < 1) {
            val addNovel = LayoutInflater.from(baseActivity).inflate(R.layout.layout_novel_add, refresh_layout, false)
            addNovel.id = R.id.shelf_book_footer_add_id
            addNovel.setOnClickListener(this)
            bookShelfRefreshRecyclerView.addFooterView(addNovel)
        }
    }

    override fun onViewClick(v: View) {
        super.onViewClick(v)
        when (v.id) {
            R.id.shelf_book_footer_add_id -> {
                // In select mode the footer does nothing, so navigation cannot happen
                // mid-selection.
                if (!novelAdapter.selectMode) {
                    EventBus.getDefault().post(UIAction("setFragment"))
                }

            }
            R.id.bookshelf_read_history -> {
                openActivity(ReadHistoryActivity::class.java)
            }
            R.id.bookshelf_read_handle -> {
                toSelectMode()
            }
        }
    }

    private lateinit var shelfDeleteDrawable: Drawable

    /**
     * It is read only in setupView, so it must be set before the view is set up to have any
     * effect.
     */
    var newVersion: Boolean = false

    /**
     * 获取已选中的数量
     */
    val selectCount: Int get() {
        // The count reflects every loaded row, including local books appended by handleDiff.
        return novelAdapter.mList.count { it.selectState }
    }

    val listCount: Int get() {
        return novelAdapter.mList.size
    }

    //切换多选
    private fun toSelectMode(chooseId:String="") {
        //更新底部状态栏
        val updateBottom=if (novelAdapter.selectMode) {
            // This flips select mode and posts the matching bottom-bar action; the header then
            // shows "complete" while selecting and the edit icon otherwise.
            novelAdapter.selectMode=false
            UIAction("hideBottom")
        } else {
            novelAdapter.selectMode=true
            UIAction("showBottom")
        }
        EventBus.getDefault().post(updateBottom)
        if (novelAdapter.selectMode) {
            // Swipe-to-delete is switched off on entry so row swipes cannot compete with
            // selection.
            bookShelfRefreshRecyclerView.setItemViewSwipeEnabled(!novelAdapter.selectMode)
            bookshelf_read_history.visibility = View.GONE
            bookshelf_read_handle.text = (getString(R.string.complete))
            bookshelf_read_handle.setCompoundDrawables(null, null, null, null)
        } else {
            bookshelf_read_handle.text = ("")
            bookshelf_read_history.visibility = View.VISIBLE
            bookshelf_read_handle.setCompoundDrawables(shelfDeleteDrawable, null, null, null)
        }
        if(novelAdapter.selectMode) {
            // On entry every book's selectState is recomputed against chooseId, so any book whose
            // id differs ends up unselected.
            novelAdapter.mList.forEach {
                it.selectState = it.BookId === chooseId
            }
        }
        novelAdapter.notifyDataSetChanged()
    }

    private fun cancelSelectMode(needNotify: Boolean = true) {
        // Refresh paths pass false because the reload that follows notifies the adapter anyway.
        novelAdapter.selectMode=false
        if(needNotify)
            novelAdapter.notifyDataSetChanged()
        bookshelf_read_history.visibility = View.VISIBLE
        bookshelf_read_handle.text=""
        bookshelf_read_handle.setCompoundDrawables(shelfDeleteDrawable, null, null, null)
        //底部导航返回
        EventBus.getDefault().post(UIAction("hideBottom"))
    }

    /**
     * 获取已选中的小说Id
     */
    val selectedNovel: String get() {
        // The result joins the selected ids with commas; for example, selecting 12 and 40 builds
        // "12,40," and returns "12,40", while selecting nothing returns "".
        val sb = StringBuilder()
        novelAdapter.mList.forEach {
            if (it.selectState) {
                sb.append(it.BookId).append(",")
            }
        }
        return if (sb.endsWith(",")) {
            sb.substring(0, sb.lastIndex)
        } else ""
    }

    /**
     * The hosting MainActivity is told the new count after the rows are redrawn.
     */
    fun selectAll(selectAll: Boolean) {
        novelAdapter.mList.forEach {
            it.selectState = selectAll
        }
        novelAdapter.notifyDataSetChanged()
        (baseActivity as MainActivity).updateSelectCount()
    }

    fun showBookshelfList(list: List<NovelInfoBean>, noMore: Boolean) {
        // Page 1 replaces the list, and later pages append to it.
        if (currentPage == 1) {
            novelAdapter.mList.clear()
        }
        novelAdapter.mList.addAll(list)

        //处理本地多余数据
        val willAddNovel = handleDiff()
        novelAdapter.mList.addAll(willAddNovel)
        novelAdapter.notifyDataSetChanged()
        refresh_layout.finishRefresh()
        refresh_layout.finishLoadMore()
        refresh_layout.setEnableLoadMore(!noMore)
    }

    /**
     * 比较服务器小说列表和本地书架是否有区别
     */
    private fun handleDiff(): List<NovelInfoBean> {
        // Any local book whose BookId is missing from the shown list is returned, in
        // localNovelList order.
        val resultList = mutableListOf<NovelInfoBean>()
        localNovelList.forEach {
            val find = findBookById(it.BookId)
            if (find == null) {
                resultList.add(it)
            }
        }
        return resultList
    }

    private fun findBookById(bookId: String?): NovelInfoBean? {
        // A null id returns null without searching; otherwise the first row with an equal BookId
        // is returned.
        if (bookId != null)
            return novelAdapter.mList.find { it.BookId == bookId }
        return null
    }

    /**
     * This is the local shelf as last given to setLocalBookList; the reference passed in is kept
     * as is, so later edits to that list show here too.
     */
    var localNovelList: MutableList<NovelInfoBean> = ArrayList()

    /**
     * This holds each local BookId followed by a comma, for example "12,40,", and deleteLocalNovel
     * checks it before scanning.
     */
    private var localBookIds: String = ""

    /**
     * 设置本地书架的的小说
     */
    fun setLocalBookList(list: MutableList<NovelInfoBean>, updateLocalBookById: Boolean = false) {
        // In update mode only list[0] is used: the first row with the same BookId gets its
        // last-read chapter fields, and only that row is redrawn; with no match nothing changes.
        if (updateLocalBookById) {
            if (list.isEmpty()) {
                return
            }
            val toUpdateLocalNovel: NovelInfoBean = list[0]
            for (i in 0..novelAdapter.mList.lastIndex) {
                val currentNovel = novelAdapter.mList[i]
                if (currentNovel.BookId == toUpdateLocalNovel.BookId) {
                    currentNovel.LastReadChapterTitle = toUpdateLocalNovel.LastReadChapterTitle
                    currentNovel.LastChapterId = toUpdateLocalNovel.LastChapterId
                    novelAdapter.notifyItemChanged(i)
                    return
                }
            }
        } else {
            // In replace mode the local list and the id string are rebuilt together so
            // deleteLocalNovel sees matching data.
            localNovelList = list
            val localBookIdStringBuilder = StringBuilder()
            list.forEach {
                localBookIdStringBuilder.append(it.BookId).append(",")
            }
            localBookIds = localBookIdStringBuilder.toString()
        }
    }

    /**
     * 从书架列表和本地记录中删除对应id的小说
     */
    fun deleteShelfBooks(bookids: String) {
        // This is the same object as mList, so it is walked from the last index down, and removals
        // never shift an index still to be visited.
        val willDelList=novelAdapter.mList
        // Local records and stored rows go first, then the visible rows.
        deleteLocalNovel(bookids)
        for(index in willDelList.lastIndex downTo  0) {
            val item= willDelList[index]
            if(bookids.split(",").contains(item.BookId)) {
                novelAdapter.mList.remove(item)
            }
        }
        // Setting the adapter again makes the RecyclerView rebind every row after the removals.
        bookShelfRefreshRecyclerView.adapter = novelAdapter
        (baseActivity as MainActivity).updateSelectCount()
    }

    /**
     * 删除本地书架记录
     */
    private fun deleteLocalNovel(bookids: String) {
        // For each id, matching entries are removed from localNovelList, and the first stored
        // shelfInfoBox record with that BookId is deleted; an empty local list skips all of this.
        val bookIdArray = bookids.split(",")
        if (localNovelList.isNotEmpty()) {
            for (bookId in bookIdArray) {
                if (localBookIds.contains(bookId)) {
                    for (index in  localNovelList.lastIndex downTo    0) {
                        val item= localNovelList[index]
                        if (item.BookId == bookId) {
                            localNovelList.remove(item)
                            val storedBook = dbHelper.shelfInfoBox.query().equal(NovelInfoBean_.BookId, item.BookId).build().findFirst()
                            if (storedBook != null)
                                dbHelper.shelfInfoBox.remove(storedBook)
                        }
                    }
                }
            }
        }
    }


    override fun onRefresh() {
        doRefreshList()
    }

    /**
     * Any open selection is dropped without a redraw, and paging restarts at 1 before page 1 is
     * requested.
     */
    fun doRefreshList(needLoading:Boolean=false,bookId:String?=null) {
        if(novelAdapter.selectMode) {
            cancelSelectMode(false)
        }
        currentPage = 1
        (baseActivity.mPresenter as MainActivityP).getBookShelfList(currentPage, "0", this@BookShelfFragment,needLoading,bookId)
    }

    /**
     * The pending account-change refresh is cleared through this handler in onDestroy.
     */
    private val mHandler=Handler()

    /**
     * 切换账号刷新书架列表
     */
    fun accountChangeRefresh() {
        // After a 500 ms delay this resets selection and paging, requests page 1 with no loading
        // indicator, and reattaches the adapter.
        mHandler.postDelayed({
            if(novelAdapter.selectMode) {
                cancelSelectMode(false)
            }
            currentPage = 1
            (baseActivity.mPresenter as MainActivityP).getBookShelfList(currentPage, "0", this@BookShelfFragment, false)
            bookShelfRefreshRecyclerView.adapter = novelAdapter
        },500)
    }

    /**
     * Delivered on the main thread; only books already in the list are updated, and the stored
     * shelf record is then updated the same way when one exists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateReadPrecent(bookInfo: BookInfo) {
        //根据bookid，更新列表和本地记录的阅读进度
        val item=findBookById(bookInfo.bookId.toString())
        if(item!=null) {
            val position=novelAdapter.mList.indexOf(item)
            novelAdapter.mList[position].LastChapterId=bookInfo.chapterId
            novelAdapter.mList[position].LastReadChapterTitle=bookInfo.chapterName
            novelAdapter.notifyItemChanged(position)
            val findLocalBook=dbHelper.shelfInfoBox.query().equal(NovelInfoBean_.BookId, bookInfo.bookId.toString()).build().findFirst()
            if (findLocalBook != null) {
                findLocalBook.LastChapterId=bookInfo.chapterId
                findLocalBook.LastReadChapterTitle=bookInfo.chapterName
                dbHelper.shelfInfoBox.put(findLocalBook)
            }
        }
    }

    /**
     * Each load-more asks for the page after the last one requested.
     */
    override fun onLoad() {
        (baseActivity.mPresenter as MainActivityP).getBookShelfList(++currentPage, "0", this@BookShelfFragment)
    }

    override fun onViewVisible() {
        //书架pv+1
        val user = StatisticsHelper.getUser()
        // This adds one to the shelf page-view counter on the user held by StatisticsHelper.
        user.book_shelf_pv = user.book_shelf_pv + 1
    }

    /**
     * Returns true when the back press only closed select mode, and false so the caller handles it
     * otherwise.
     */
    fun onBackPressed(): Boolean {
        return if (novelAdapter.selectMode) {
            cancelSelectMode()
            true
        } else false
    }

    /**
     * This is set before the ad loads, so each fragment instance requests the banner at most once,
     * even if loading fails.
     */
    private var titleAdvertisementAdd = false

    //显示广告
    fun showAdvertisement(adType:String) {
        if (!titleAdvertisementAdd) {
            titleAdvertisementAdd = true
            val titleView = LayoutInflater.from(baseActivity).inflate(R.layout.layout_banner_advertisement, refresh_layout, false)
            // The shelf slot id depends on adType: the CSJ id for CSJ_AD, and the GDT id for any
            // other value.
            AdvertisingHelper.getNativeBannerAd(
                    adType, if (adType==AdvertisingHelper.CSJ_AD) {
                        AdvertisingHelper.CSJ_BOOK_SHELF_ID
                    } else {
                        AdvertisingHelper.GDT_BOOK_SHELF_ID
                    }, AdvertisingHelper.BOOK_SHELF_ID.toLong(), DensityUtil.dp2px(200f),
                    titleView.findViewById(R.id.novel_detail_ad_cover) as ImageView,
                    titleView.findViewById(R.id.novel_detail_ad_title) as TextView,
                    titleView.findViewById(R.id.novel_detail_ad_summary) as TextView,
                    titleView as ViewGroup, mContext, object : AdvertisingHelper.AdvertisementLoadListener {
                override fun onBannerInflateFinish() {
                    // The header is added only if none exists, and the list scrolls to the top so
                    // the banner is visible.
                    if (bookShelfRefreshRecyclerView.headerCount < 1) {
                        bookShelfRefreshRecyclerView.addHeaderView(titleView)
                        bookShelfRefreshRecyclerView.scrollToPosition(0)
                    }
                }
            })
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pending delayed refreshes are dropped and the subscriber is removed so no event reaches
        // the destroyed fragment.
        mHandler.removeCallbacksAndMessages(null)
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this)
    }
}
