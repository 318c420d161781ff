/*
 * Splits a chapter's text into screen-sized pages, keeps the pages of the chapter being read plus
 * a cache of neighbouring chapters, inserts ad pages at a set interval, and paints pages into the
 * two bitmaps of a PageWidget. The single instance comes from createPageFactory, and the host must
 * hand over the page widget, chapter manager and both ObjectBox boxes before openBook, since the
 * lateinit fields are read there. openBook reuses a cached page list or opens the text on an IO
 * coroutine, after which dealPageList runs preparePages (one nextLines call per page), addAdPages
 * and drawPages. nextPage and prePage paint the old page into the widget's current bitmap and the
 * new one into its next bitmap; cancelPage then restores the old page or commits the move,
 * swapping in a preloaded chapter if one was crossed. Layout changes clear the cache and
 * repaginate under the instance lock, which the preload coroutine also takes.
 */
package com.lordetra.reader.utils

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.os.BatteryManager
import android.util.DisplayMetrics
import android.view.WindowManager

import com.tellerel.syruplibrary.utils.DensityUtil
import com.tellerel.syruplibrary.utils.HairHelper
import com.tellerel.syruplibrary.utils.ScreenHelper
import com.lordetra.reader.R
import com.lordetra.reader.bean.ChapterInfoBean
import com.lordetra.reader.bean.MarkerBean
import com.lordetra.reader.bean.MarkerBean_
import com.lordetra.reader.bean.ReadInsertAdBean
import com.lordetra.reader.bean.UIAction
import com.lordetra.reader.config.Config
import com.lordetra.reader.db.BookInfo
import com.lordetra.reader.widget.PageWidget

import io.objectbox.Box

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import java.util.Collections

/**
 * The constructor is private, so instances come only from createPageFactory. Only the application
 * context is kept.
 */
class PageFactory private constructor(context: Context) {

    /**
     * drawStatus reads this state: FAIL is the only state that draws text, and the others draw
     * just the background. dealPageList paginates only while the state is RENDERING.
     */
    enum class Status { OPENING, NET_ERROR, FINISH, FAIL, RENDERING }

    /**
     * Set by clear(). While it is true, dealPageList does no pagination.
     */
    var activityClose = false
    /**
     * addAdPages adds ad pages only to chapters whose chapterNo is greater than this value. For
     * example, 5 keeps chapters numbered 1 to 5 free of ads.
     */
    var noAdvertisementChapter = 0
    /**
     * When true, openBook does not post the "book_load_finish" event.
     */
    var noAdvertisement = false
    /**
     * Guard for dealPageList. It becomes true once the current chapter is paginated, and the
     * setting changes reset it so that the next dealPageList call paginates again.
     */
    private var currentPagesInit = false
    private var lineSpace = 0f
    private var paragraphSpace = 0f
    private lateinit var markInfoBox: Box<MarkerBean>
    /**
     * Reported by isfirstPage. prePage sets it when a turn reaches index 0 and the chapter before
     * is not cached yet.
     */
    private var m_isfirstPage = false
    /**
     * Reported by islastPage. It is set when a forward turn reaches the last page without a cached
     * next chapter, and by dealPageList after pagination.
     */
    private var m_islastPage = false//true翻到下一章
    /**
     * When true, dealPageList starts on the chapter's last page, and openBook preloads the chapter
     * before rather than the one after.
     */
    var preChapter = false
    var currentPage: TRPage? = null
    private var mInsertListener: AdvertisementEvent? = null
    private var m_textColor = Color.rgb(50, 65, 78)
    private var mPageView: PageWidget? = null
    private var bookInfo: BookInfo? = null
    private var bookInfoBox: Box<BookInfo>? = null
    /**
     * Full display width in pixels, read once. It sizes the background bitmaps and, minus the side
     * margins, the text width.
     */
    private val mWidth by lazy { var wm = mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager;
    var dm = DisplayMetrics();
    wm.getDefaultDisplay().getMetrics(dm);
    dm.widthPixels }
    private val marginHeightTop by lazy { config.marginHeightTop }
    private val marginHeightBtm by lazy { config.marginHeightBtm }
    private val contentMarginBtm by lazy { config.contentMarginBtm }
    private val marginWidth by lazy { config.marginWidth }
    private var level: Int = 0
    private val mBatterryFontSize by lazy { config.mBatterryFontSize }
    private val mContentMarginBattery by lazy { config.mContentMarginBattery }
    private val mTitleMarginBattery by lazy { config.mTitleMarginBattery }
    private val mTitleMarginContent by lazy { config.mTitleMarginContent }
    private val config by lazy { Config.getInstance() }
    /**
     * Usable screen height, set only by setBottomAdvertisementVisible. It is 0 until the first
     * call.
     */
    private var mHeight = 0
    private val mContext: Context = context.applicationContext
    /**
     * Pages of the chapter being read. After addAdPages, each page's currentIndex equals its
     * position here, which getPageByIndex relies on.
     */
    private val currentPages: ArrayList<TRPage> = ArrayList()
    /**
     * Page lists keyed by chapter id. The map is synchronized because cacheChapter writes to it
     * from IO coroutines. It is cleared on every layout change, since page breaks depend on size,
     * fonts and spacing.
     */
    private var memoryChapterCache = Collections.synchronizedMap(HashMap<String, ArrayList<TRPage>>())
    var readerSkin: AbsReaderSkin
        private set
    /**
     * The page shown before the last turn. cancelPage(true) restores it.
     */
    private var cancelPage: TRPage? = null
    /**
     * The chapter a turn crossed into. cancelPage(false) makes it the current chapter.
     */
    private var waitFinishChapter: ChapterInfoBean? = null
    var skipAdStartTime = 0L
    /**
     * The value is given in minutes and stored in milliseconds. Setting 3 stores 180000, and
     * setting 0 stores 0.
     */
    var skipAdTimes: Long = 0
        set(value) {
            field = value * 60 * 1000
        }

    /**
     * True while the time elapsed since skipAdStartTime is at most skipAdTimes. Example: with a
     * window of 180000 ms, 100000 ms after the start gives 80000 >= 0, which is true. With both
     * fields at 0 the elapsed time is the whole clock value, so the result is false.
     */
    fun inSkipAdvertisement(): Boolean {
        val time = System.currentTimeMillis() - skipAdStartTime
        return (skipAdTimes - time) >= 0
    }

    fun getAdvertisementTop(): Float {
        // Throws if pageRending has no advertisementRect.
        return pageRending.advertisementRect!!.top
    }

    val rewardTop: Float get() {
        return pageRending.rewardTop
    }

    val adBitmapWidth: Float get() {
        return pageRending.adBitmapWidth
    }

    /**
     * Number of text pages between ad pages, kept as text and parsed with Integer.parseInt in
     * addAdPages. "0" turns insertion off.
     */
    private var intervalPages = "0"
    /**
     * Running counter shared by all chapters, so the ad spacing carries on across chapter
     * boundaries. It restarts at 1 after passing 10000.
     */
    private var currentIntervalPageCount = 1

    private var mInsertAd: ReadInsertAdBean? = null
    /**
     * Reads the current chapter's text. cacheChapter uses a BookUtil of its own, so preloading
     * never moves this reader's position.
     */
    val bookUtil = BookUtil()
    /**
     * Character offset of the page being read. openBook uses it to choose the start page, and
     * cancelPage(false) updates it.
     */
    var readBegin: Long = 0
    var insertAdvertisementHint: String = ""
    /**
     * Width of a text line: the screen width minus both side margins.
     */
    private var m_width: Float = 0f
    /**
     * Width at which chapter titles wrap, two thirds of m_width.
     */
    private var mVisibleWidthMore: Float = 0f
    private var m_height: Float = 0f
    var titleFontSize: Float = 0f
    private var fontSize: Float = 0f
    private var m_mPaint: Paint
    private var m_mChapterTitlePaint: Paint
    val pageRending: PageRendering
    var markListener: MarkListener? = null
    /**
     * Sticky ACTION_BATTERY_CHANGED intent, read with a null receiver, so no receiver stays
     * registered. The !! throws if the system has no sticky battery broadcast.
     */
    private var batteryInfoIntent: Intent
    val mWordSpace by lazy { mContext.resources.getDimension(R.dimen.reading_word_space) }
    private val waitPaint: Paint
    private var bgBitmap: Bitmap? = null
    /**
     * Must be set through setChapterManager before openBook, nextPage or prePage call
     * getCacheChapter.
     */
    private lateinit var chapterManager: ChapterManager

    companion object {
        private const val TAG = "PageFactory"
        /**
         * Reading this before createPageFactory throws UninitializedPropertyAccessException.
         */
        lateinit var instance: PageFactory
        /** Java-style accessor of [instance]. */
        @JvmName("instanceOf")
        fun getInstance() = instance
        /**
         * Lives in the companion, so all instances share it. It is written from both IO coroutines
         * and the caller's thread.
         */
        var mStatus = Status.OPENING
        @Synchronized
        fun createPageFactory(context: Context): PageFactory {
            instance = PageFactory(context)
            return instance
        }
    }


    /**
     * Clamped by getPageByIndex, so on the last page it returns that same page.
     */
    private fun getNextPage(): TRPage = getPageByIndex(currentPage!!.currentIndex + 1)

    private fun getPrePage(): TRPage = getPageByIndex(currentPage!!.currentIndex - 1)


    /**
     * The paints must exist before PageRendering, which takes them as constructor arguments.
     */
    init {
        titleFontSize = config.titleFontSize
        fontSize = Config.getInstance().fontSize
        m_mPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        m_mPaint.setTextAlign(Paint.Align.LEFT)
        m_mPaint.setTextSize(fontSize)
        m_mPaint.setColor(m_textColor)
        m_mPaint.setSubpixelText(true)

        m_mChapterTitlePaint = Paint(Paint.ANTI_ALIAS_FLAG)
        m_mChapterTitlePaint.setTextAlign(Paint.Align.LEFT)
        m_mChapterTitlePaint.setTextSize(titleFontSize)
        m_mChapterTitlePaint.setColor(m_textColor)
        m_mChapterTitlePaint.setSubpixelText(true)



        pageRending = PageRendering(m_mPaint, m_mChapterTitlePaint)

        lineSpace = config.textLineSpace
        paragraphSpace = config.paragraphSpace




        waitPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        waitPaint.setTextAlign(Paint.Align.LEFT)
        waitPaint.setTextSize(mContext.resources.getDimension(R.dimen.reading_max_text_size))
        waitPaint.setColor(m_textColor)
        waitPaint.setSubpixelText(true)
        batteryInfoIntent = context.applicationContext.registerReceiver(
                null,
                IntentFilter(Intent.ACTION_BATTERY_CHANGED))!!
        // Falls back to 0 and 100 if the extras are missing.
        var level = batteryInfoIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0)
        var scale = batteryInfoIntent.getIntExtra(BatteryManager.EXTRA_SCALE, 100)
        pageRending.updateBattery(level, scale)
        // mHeight is still 0 here, so any non-zero computed height takes the resize branch. That
        // branch sets the text area, assigns readerSkin and builds bgBitmap through initBg.
        // calcPage is false, so nothing is paginated.
        setBottomAdvertisementVisible(false, false)
        readerSkin = resetReaderSkin()
    }

    fun setReadProgress(readProgress: Float) {
        pageRending.setReadProgress(readProgress)
    }

    /**
     * Night mode overrides the background type, and any unlisted type falls back to ReaderSkin_5.
     */
    private fun resetReaderSkin(): AbsReaderSkin {
        val skin: AbsReaderSkin
        if (config.dayOrNight) {
            skin = ReaderSkin_Night()
        } else {
            when (config.bookBgType) {
                Config.BOOK_BG_DEFAULT -> skin = ReaderSkinDefault()
                Config.BOOK_BG_1 -> skin = ReaderSkin_1()
                Config.BOOK_BG_2 -> skin = ReaderSkin_2()
                Config.BOOK_BG_3 -> skin = ReaderSkin_3()
                Config.BOOK_BG_4 -> skin = ReaderSkin_4()
                else -> skin = ReaderSkin_5()
            }
        }
        return skin
    }


    /**
     * Subtracts the absolute notch height from the real screen height, and a further 60dp when the
     * banner is shown. Example: 2340 px tall, notch 80 px, 60dp converting to 180 px gives 2080
     * with the banner and 2260 without. Nothing happens unless the result differs from mHeight.
     */
    @Synchronized
    fun setBottomAdvertisementVisible(showBanner: Boolean, calcPage: Boolean, forceInit: Boolean = false) {
        val screenHeight: Int
        if (showBanner) {
            screenHeight = ScreenHelper.getRealScreenHeight(mContext) - DensityUtil.dp2px(60f) - Math.abs(HairHelper.getHairHeight(mContext, true))
        } else {
            screenHeight = ScreenHelper.getRealScreenHeight(mContext) - Math.abs(HairHelper.getHairHeight(mContext, true))
        }
        if (mHeight != screenHeight) {
            // Cached page breaks were computed for the old height, so they are dropped.
            memoryChapterCache.clear()
            mHeight = screenHeight
            m_width = (mWidth - marginWidth * 2)
            // Example: width 1080 with side margins of 45 gives m_width 990 and a title wrap width
            // of 660.
            mVisibleWidthMore = m_width * 2f / 3
            m_height = (
                    mHeight
                            - marginHeightTop
                            - marginHeightBtm
                    )
            if (mPageView != null) {
                mPageView!!.setHeight(m_height.toInt())
            }
            pageRending.setAdRect(m_height)
            initBg()
            if (calcPage) {
                // Without forceInit an already paginated chapter is not split again. drawPages
                // then only redraws the existing pages at the new size.
                if (currentPagesInit && forceInit) {
                    currentPagesInit = false
                }
                mStatus = Status.RENDERING
                dealPageList("setBottomAdvertisementVisible", false)
                drawPages(true)
            }
        }
    }

    private fun initBg() {
        setBookBg();
    }

    /**
     * Paints the background and then a message for the state. Only FAIL adds text, centred on the
     * full screen.
     */
    internal fun drawStatus(bitmap: Bitmap?) {
        val c = Canvas(bitmap!!)
        c.drawBitmap(bgBitmap!!, 0f, 0f, null)
        when (mStatus) {
            PageFactory.Status.OPENING -> {

            }
            PageFactory.Status.FAIL -> {
                waitPaint.setColor(m_textColor)
                waitPaint.setTextAlign(Paint.Align.CENTER)
                var wordTarget = Rect(0, 0, mWidth, mHeight)
                val fontMetrics = waitPaint.getFontMetricsInt()
                // This puts the text's vertical centre in the middle of the rectangle. Example: a
                // rectangle from 0 to 2000 with font top -60 and bottom 15 gives (2000 - 15 + 60)
                // / 2 = 1022.
                val baseline = (wordTarget.bottom + wordTarget.top - fontMetrics.bottom - fontMetrics.top) / 2
                c.drawText("打开书本失败！", wordTarget.centerX().toFloat(), baseline.toFloat(), waitPaint)
            }
            PageFactory.Status.FINISH -> {

            }
            PageFactory.Status.RENDERING -> {

            }
            PageFactory.Status.NET_ERROR -> {

            }

        }
        mPageView?.postInvalidate()
    }


    /**
     * On an ad page with an ad loaded, the ad bitmap is drawn only when toDrawCurrent is true, and
     * otherwise just the background. Every other page is drawn as text lines. drawCommon then adds
     * the header and footer from bookInfo, which must be non-null.
     */
    private fun onDraw(bitmap: Bitmap?, m_lines: List<PageLine>, toDrawCurrent: Boolean = false) {
        val c = Canvas(bitmap!!)
        if (currentPage!!.isAdvertisement) {
            if (mInsertAd != null) {
                if (toDrawCurrent) {
                    c.drawBitmap(drawAdvertisementBitmap(), 0f, 0f, null)
                    mInsertListener?.onAdvertisementShow(true)
                } else {
                    c.drawBitmap(bgBitmap!!, 0f, 0f, null)
                }
            } else {
                c.drawBitmap(bgBitmap!!, 0f, 0f, null)
                m_mChapterTitlePaint.setColor(m_textColor)
                // The body paint is shared with pagination, so its size and colour are set again
                // before each draw.
                m_mPaint.setTextSize(fontSize)
                m_mPaint.setColor(m_textColor)
                pageRending.onDraw(c, m_lines)
                mInsertListener?.onAdvertisementShow(false)
            }
        } else {
            c.drawBitmap(bgBitmap!!, 0f, 0f, null)
            m_mChapterTitlePaint.setColor(m_textColor)
            m_mPaint.setTextSize(fontSize)
            m_mPaint.setColor(m_textColor)
            pageRending.onDraw(c, m_lines)
            mInsertListener?.onAdvertisementShow(false)
        }
        val chapterName = bookInfo!!.chapterName
        val bookName = bookInfo!!.bookName
        pageRending.drawCommon(c, mHeight, chapterName, bookName)
        mPageView?.postInvalidate()
    }

    fun drawAdvertisementBitmap(): Bitmap {
        // Each call builds a new background bitmap for the ad.
        return pageRending.drawAdvertisementBitmap(createBackgroundBitmap(), mInsertAd, insertAdvertisementHint)
    }


    /**
     * Turns back one page. At index 0 it moves to the last page of the chapter returned by
     * getCacheChapter(false), if that chapter is already cached; otherwise it only sets
     * m_isfirstPage. The move is tentative until cancelPage is called.
     */
    fun prePage() {
        if (currentPage != null && mPageView != null) {
            val nextChapter = getCacheChapter(false)
            val memoryChapter = memoryChapterCache[nextChapter?.Id]
            if (memoryChapter == null) {
                // If the previous chapter is not cached, loading starts in the background, so a
                // later turn can find it.
                cacheChapter(nextChapter)
            }
            if (currentPage!!.currentIndex <= 0) {
                if (memoryChapter != null) {
                    waitFinishChapter = nextChapter
                    cancelPage = currentPage
                    onDraw(mPageView!!.currentPage, currentPage!!.lines, true)
                    currentPage = memoryChapter[memoryChapter.lastIndex]
                    val chapterNameBefore = bookInfo?.chapterName
                    // The previous chapter's title is put in for the draw only, then the old name
                    // is restored. The real switch happens in cancelPage(false).
                    bookInfo?.chapterName = nextChapter?.Title
                    onDraw(mPageView!!.nextPage, currentPage!!.lines, true)
                    bookInfo?.chapterName = chapterNameBefore
                    m_isfirstPage = false
                } else {
                    m_isfirstPage = true
                }
            } else {
                m_isfirstPage = false
                cancelPage = currentPage
                onDraw(mPageView!!.currentPage, currentPage!!.lines, true)
                currentPage = getPrePage()
                // While the ad-free window is open, one further step back passes over an ad page.
                if (inSkipAdvertisement()) {
                    if (currentPage!!.isAdvertisement) {
                        currentPage = getPrePage()
                    }
                }
                onDraw(mPageView!!.nextPage, currentPage!!.lines, true)
            }
        }

    }

    /**
     * Forward mirror of prePage. At the last page it moves to page 0 of the next chapter if that
     * chapter is cached; otherwise it sets m_islastPage.
     */
    fun nextPage() {
        if (currentPage != null && mPageView != null) {
            val nextChapter = getCacheChapter(true)
            val memoryChapter = memoryChapterCache[nextChapter?.Id]
            if (memoryChapter == null) {
                cacheChapter(nextChapter)
            }
            if (currentPage!!.currentIndex >= currentPages.size - 1) {
                if (memoryChapter != null) {
                    waitFinishChapter = nextChapter
                    m_islastPage = false
                    cancelPage = currentPage
                    onDraw(mPageView!!.currentPage, currentPage!!.lines, true)
                    val chapterNameBefore = bookInfo?.chapterName
                    bookInfo?.chapterName = nextChapter?.Title
                    currentPage = memoryChapter[0]
                    onDraw(mPageView!!.nextPage, currentPage!!.lines, true)
                    bookInfo?.chapterName = chapterNameBefore
                } else {
                    m_islastPage = true
                }
            } else {
                m_islastPage = false
                cancelPage = currentPage
                onDraw(mPageView!!.currentPage, currentPage!!.lines, true)
                currentPage = getNextPage()
                if (inSkipAdvertisement()) {
                    if (currentPage!!.isAdvertisement) {
                        currentPage = getNextPage()
                    }
                }
                onDraw(mPageView!!.nextPage, currentPage!!.lines, true)
            }
        }
    }

    /**
     * Asks chapterManager for the position of the chapter after or before bookInfo's chapter, then
     * for the chapter at that position. Either call may give null, and callers handle null.
     */
    private fun getCacheChapter(next: Boolean): ChapterInfoBean? {
        val nextChapterSize = chapterManager.getChapterPosition(bookInfo?.chapterId, next)
        return chapterManager.getPositionChapter(nextChapterSize)
    }

    /**
     * Builds a separate BookInfo and BookUtil for the chapter and paginates it on an IO coroutine.
     * If openBook throws, nothing is cached, so the next turn that misses the cache tries again.
     */
    private fun cacheChapter(nextChapter: ChapterInfoBean?) {
        if (nextChapter != null) {
            val bookUtil = BookUtil()
            var bookInfo = BookInfo()
            bookInfo.chapterName = nextChapter.Title
            bookInfo.chapterId = nextChapter.Id
            bookInfo.novelSavePath = bookUtil.getFilePathByChapterId(nextChapter.Id)
            bookInfo.chapterNo = nextChapter.ChapterNo.toString()
            GlobalScope.launch(Dispatchers.IO) {
                var openSuc = true;
                try {
                    bookUtil.openBook(bookInfo)
                } catch (e: Exception) {
                    openSuc = false
                }
                // Under the same lock as dealPageList and the setting changes, which share the paint,
                // the ad counter and the cache with it.
                if (openSuc) synchronized(this@PageFactory) {
                    val tempPages = preparePages(bookUtil, bookInfo)
                    addAdPages(tempPages, bookInfo)
                    memoryChapterCache[nextChapter.Id] = tempPages
                }
            }
        }
    }

    /**
     * Cuts the opened chapter into pages from the start. The bookmarks of the chapter come from
     * markInfoBox, sorted by begin offset.
     */
    private fun preparePages(bookUtil: BookUtil, bookInfo: BookInfo): ArrayList<TRPage> {
        m_mPaint.setTextSize(fontSize)
        val markList: MutableList<MarkerBean> = markInfoBox.query().equal(MarkerBean_.chapterId, bookInfo.chapterId).build().find()
        if (markList.size > 1) {
            markList.sortBy { it.begin }
        }

        var lastPageEnd = -1L
        var tempPages = ArrayList<TRPage>()
        var i = 0
        while (lastPageEnd < bookUtil.bookLen) {
            val page = TRPage()
            if (lastPageEnd == -1L) {
                // The position is set one before the page start for each page, and nextLines reads
                // on from there.
                bookUtil.position = 0 - 1L
                page.begin = 0L
            } else {
                bookUtil.position = lastPageEnd - 1L
                page.begin = lastPageEnd
            }
            page.currentIndex = i
            page.lines = nextLines(bookUtil, bookInfo.chapterName)
            // Example: the first page starts with position -1 and begin 0; if nextLines leaves
            // position at 812, end is 812, and the next page begins at 813 with position 812.
            page.end = bookUtil.position
            for (mark in markList) {
                // A mark belongs to a page when its begin lies in [page.begin, page.end).
                if (mark.begin >= page.begin && mark.begin < page.end) {
                    page.addMark(mark.id)
                    page.isMarked = true
                }
            }
            lastPageEnd = page.end + 1L
            // A page with no lines is dropped and does not use up an index.
            if (page.lines.isNotEmpty()) {
                tempPages.add(page)
                i++
            }
        }
        return tempPages
    }

    /**
     * Adds ad pages only when an ad is loaded, the interval is not "0", the skip window is closed,
     * the list is not empty and the chapter number is above noAdvertisementChapter.
     */
    fun addAdPages(tempPages: ArrayList<TRPage>, bookInfo: BookInfo) {
        if (mInsertAd != null) {
            if (!"0".equals(intervalPages)) {
                // An expired skip window is cleared, so later checks see no window.
                if (skipAdStartTime != 0L && skipAdTimes != 0L) {
                    if (!inSkipAdvertisement()) {
                        skipAdStartTime = 0L
                        skipAdTimes = 0L
                    }
                }
                if (inSkipAdvertisement()) {

                } else {
                    if (tempPages.isNotEmpty()) {
                        val chapterNo = bookInfo.chapterNo
                        // chapterNo must be a plain integer; otherwise parseInt throws
                        // NumberFormatException.
                        val i = Integer.parseInt(chapterNo)
                        if (i > noAdvertisementChapter) {
                            val page = Integer.parseInt(intervalPages)
                            var m = tempPages.size - 1
                            // Walks backwards from the last page down to index 1, counting each
                            // page. When the counter is a multiple of the interval, an ad goes
                            // after that page unless it is the last one. Example: interval 3,
                            // counter 1, pages 0 to 4: the count reaches 3 at page 2, giving
                            // 0,1,2,ad,3,4, and the counter ends at 5.
                            while (m > 0) {
                                var trPage = tempPages[m]
                                if (currentIntervalPageCount % page == 0) {
                                    if (m != tempPages.size - 1) {
                                        var advertisementPage = TRPage()
                                        advertisementPage.isAdvertisement = true
                                        advertisementPage.currentIndex = trPage.currentIndex - 1
                                        // The ad page copies the text page's range, so
                                        // getPageByBegin on that range finds the text page first.
                                        advertisementPage.begin = trPage.begin
                                        advertisementPage.end = trPage.end
                                        tempPages.add(m + 1, advertisementPage)
                                    }
                                }
                                currentIntervalPageCount++
                                m--
                            }
                            if (currentIntervalPageCount > 10000) {
                                currentIntervalPageCount = 1
                            }
                            // Renumbers every page so that currentIndex matches its list position
                            // again after the insertions.
                            for (m in tempPages.size - 1 downTo 0) {
                                val trPage = tempPages[m]
                                trPage.currentIndex = m
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * With isCancel true, the page from before the turn comes back and any crossed chapter is
     * forgotten. Otherwise the turn is committed: the mark icon and readBegin are updated and, if
     * a chapter was crossed and is still cached, it becomes the current chapter. If the cache
     * entry has gone, waitFinishChapter stays set and nothing else changes.
     */
    fun cancelPage(isCancel: Boolean, updateSettingData: (BookInfo) -> Unit) {
        if (isCancel) {
            currentPage = cancelPage
            waitFinishChapter = null
        } else {
            markListener?.setMark(currentPage!!.isMarked, false)
            readBegin = currentPage!!.begin
            if (waitFinishChapter != null) {
                val memoryChapter = memoryChapterCache[waitFinishChapter?.Id]
                if (memoryChapter != null) {
                    currentPages.clear()
                    currentPages.addAll(memoryChapter)
                    bookInfo?.chapterName = waitFinishChapter?.Title
                    bookInfo?.chapterId = waitFinishChapter?.Id
                    bookInfo?.novelSavePath = bookUtil.getFilePathByChapterId(waitFinishChapter!!.Id)
                    bookInfo?.chapterNo = waitFinishChapter?.ChapterNo.toString()
                    // A later repagination, after a font change for example, reads this text.
                    bookUtil.openBook(bookInfo!!)
                    waitFinishChapter = null
                    // The caller receives the updated BookInfo after it has been changed in place.
                    updateSettingData.invoke(bookInfo!!)
                }
            }
        }
    }

    /**
     * Preloads the neighbouring chapter in the reading direction first. A cached current chapter
     * is shown at once. Otherwise the OPENING background is drawn and the text is opened and
     * paginated on an IO coroutine.
     */
    fun openBook(bookInfo: BookInfo, preChapter: Boolean, readBegin: Long = 0) {
        initBg()
        this.bookInfo = bookInfo
        this.preChapter = preChapter
        this.readBegin = readBegin
        waitFinishChapter = null
        var nextChapter = getCacheChapter(!preChapter)
        val cachedPages = memoryChapterCache[nextChapter?.Id]
        if (cachedPages == null) {
            cacheChapter(nextChapter)
        }
        val memoryChapter = memoryChapterCache[bookInfo.chapterId]
        if (memoryChapter != null) {
            // The reader is opened even on a cache hit, so that later repaginations and mark
            // lookups use this chapter's text.
            bookUtil.openBook(bookInfo)
            currentPages.clear()
            currentPages.addAll(memoryChapter)
            currentPage = getPageByBegin(readBegin)
            cancelPage = currentPage
            // Both widget bitmaps get the same page, so the same page shows before any turn
            // starts.
            onDraw(mPageView!!.currentPage, currentPage!!.lines, true)
            onDraw(mPageView!!.nextPage, currentPage!!.lines, true)
            markListener?.setMark(currentPage!!.isMarked, false)
        } else {
            currentPagesInit = false
            mStatus = Status.OPENING
            if (mPageView != null) {
                drawStatus(mPageView!!.currentPage)
                drawStatus(mPageView!!.nextPage)
            }
            GlobalScope.launch(Dispatchers.IO) {
                var openSuc = true
                try {
                    bookUtil.openBook(bookInfo)
                } catch (e: Exception) {
                    openSuc = false
                }
                if (openSuc) {
                    mStatus = Status.RENDERING
                    // dealPageList runs with updateCurrent false, so the start page comes from
                    // readBegin, or the last page when preChapter is set.
                    dealPageList("openBook")
                } else {
                    mStatus = Status.FAIL
                    if (mPageView != null) {
                        drawStatus(mPageView!!.currentPage)
                        drawStatus(mPageView!!.nextPage)
                    }
                }
                // Posted after either outcome of the load, unless the skip window is open or
                // noAdvertisement is set.
                if (!inSkipAdvertisement() && !noAdvertisement) {
                    EventBus.getDefault().post(UIAction("book_load_finish"))
                }
            }
        }
    }

    /**
     * Lays out one page, reading from just after bookUtil.position. heightWidthTotal tracks the
     * baseline y, starting at the top margin plus the battery font size, and a page ends once it
     * reaches maxHeight. Example: 40 + 30 = 70; the first line adds the content margin 20 and font
     * 48 for y 138, and the next adds 48 + lineSpace 12 for y 198.
     */
    private fun nextLines(bookUtil: BookUtil, chapterName: String): ArrayList<PageLine> {
        var heightWidthTotal = marginHeightTop + mBatterryFontSize
        val maxHeight = mHeight - marginHeightBtm - mBatterryFontSize - contentMarginBtm
        var lines = ArrayList<PageLine>()
        var width = 0f
        var line: StringBuilder = StringBuilder()
        var l: PageLine = PageLine()
        var wordChar = 0
        // The loop goes on while next(true) does not return -1, and each value is taken with
        // next(false).
        while (bookUtil.next(true) != -1) {
            wordChar = bookUtil.next(false)
            // For the value -1000, one more next(false) is made and its result discarded.
            if (wordChar == -1000) {
                bookUtil.next(false)
                continue
            }
            var word: Char = wordChar.toChar()
            if (word == '\n') {
                // After a newline one more next(false) is made and its result discarded.
                bookUtil.next(false)
                var lineStr = line.toString()
                //章节标题
                if (lineStr == "##" || lineStr == "#") {
                    var widthChapter = 0f
                    var sbLine = StringBuilder()
                    heightWidthTotal += mTitleMarginBattery
                    // The chapterName argument is drawn instead of the marker line, wrapped at
                    // mVisibleWidthMore with the title paint.
                    chapterName.forEach { char ->
                        widthChapter += m_mChapterTitlePaint.measureText(char.toString())
                        sbLine.append(char)
                        if (widthChapter > mVisibleWidthMore) {
                            widthChapter = 0f
                            if (lines.isNotEmpty()) {
                                heightWidthTotal += lineSpace
                            }
                            heightWidthTotal += titleFontSize
                            l.y = heightWidthTotal
                            l.line = sbLine.toString()
                            sbLine = StringBuilder()
                            l.isTitle = true
                            lines.add(l)
                            l = PageLine()
                        }
                    }
                    if (sbLine.isNotEmpty()) {
                        // A single leftover character is joined to the previous title line rather
                        // than given a line of its own.
                        if (sbLine.length < 2 && lines.isNotEmpty()) {
                            var lastAddPageLine = lines[lines.lastIndex]
                            lastAddPageLine.line = lastAddPageLine.line + sbLine
                        } else {
                            if (lines.isNotEmpty()) {
                                heightWidthTotal += lineSpace
                            }
                            heightWidthTotal += titleFontSize
                            l.y = heightWidthTotal
                            l.line = sbLine.toString()
                            l.isTitle = true
                            lines.add(l)
                            l = PageLine()
                        }
                    }
                    line = StringBuilder()
                    width = 0f
                    heightWidthTotal += mTitleMarginContent
                } else {
                    if (line.isNotEmpty()) {
                        l.line = lineStr
                        if (lines.isEmpty()) {
                            heightWidthTotal += mContentMarginBattery + fontSize
                        } else {
                            heightWidthTotal += fontSize + lineSpace
                        }
                        l.y = heightWidthTotal
                        lines.add(l)
                        heightWidthTotal += paragraphSpace
                        l = PageLine()
                        line = StringBuilder()
                        width = 0f
                        // A page ends only after a whole paragraph line has been placed.
                        if (heightWidthTotal >= maxHeight) {
                            break
                        }
                    }
                }
            } else {
                // Tabs are skipped and take no width.
                if (word != '\t') {
                    val widthChar = m_mPaint.measureText(word.toString())
                    width += widthChar
                    // The character that overflowed starts the new line, so width restarts at its
                    // own width.
                    if (width > m_width) {
                        width = widthChar
                        l.line = line.toString()
                        if (lines.isEmpty()) {
                            heightWidthTotal += mContentMarginBattery + fontSize
                        } else {
                            heightWidthTotal += fontSize + lineSpace
                        }
                        l.y = heightWidthTotal
                        lines.add(l)
                        l = PageLine()
                        line = StringBuilder(word.toString())
                    } else {
                        line.append(word.toString())
                    }
                }
                if (heightWidthTotal >= maxHeight) {
                    if (line.isNotEmpty()) {
                        // Moving position back by one lowers page.end, so the next page, starting
                        // at end + 1, begins with the pending character again.
                        bookUtil.position = bookUtil.position - 1
                    }
                    break
                }
            }
        }
        // Text left at the end of the chapter becomes a final trimmed line, but only if the page
        // still has room.
        if (line.trim().isNotEmpty()) {
            if (heightWidthTotal < maxHeight) {
                var lastLine = PageLine()
                lastLine.line = line.toString().trim()
                if (lines.isEmpty()) {
                    heightWidthTotal += mContentMarginBattery + fontSize
                } else {
                    heightWidthTotal += fontSize + lineSpace
                }
                lastLine.y = heightWidthTotal
                lines.add(lastLine)
            }
        }
        return lines
    }

    fun isCache(chapterId: String): Boolean {
        return memoryChapterCache[chapterId] != null
    }

    /**
     * Synchronized with the setting changes and with the cacheChapter coroutine, which share the
     * paint, the ad counter and the cache. It paginates only when the guard is clear, text is
     * loaded, the state is RENDERING and the activity is open.
     */
    @Synchronized
    private fun dealPageList(from: String, updateCurrent: Boolean = false) {
        if (!currentPagesInit) {
            if (bookUtil.bookLen != 0L) {
                if (mStatus == Status.RENDERING) {
                    if (!activityClose) {
                        currentPagesInit = true
                        val bookInfo = bookInfo!!
                        //初始化书籍
                        val tempPages = preparePages(bookUtil, bookInfo)
                        //添加到缓存
                        if (tempPages.isNotEmpty()) {
                            currentPages.clear()
                            currentPages.addAll(tempPages)
                            memoryChapterCache[bookInfo.chapterId] = tempPages
                        }
                        //增加广告页
                        addAdPages(currentPages, bookInfo)

                        //计算当前页、绘制
                        if (currentPages.isNotEmpty()) {
                            // updateCurrent keeps the reader on the page that holds the old begin
                            // offset, which is how a font change keeps the position.
                            if (updateCurrent) {
                                currentPage = if (currentPage == null) {
                                    getPageByBegin(0)
                                } else {
                                    getPageByBegin(currentPage!!.begin)
                                }
                            } else {
                                currentPage =
                                        if (preChapter) {
                                            // Starting from the end passes over one ad page,
                                            // taking the page before it.
                                            var page = currentPages[currentPages.lastIndex]
                                            if (page.isAdvertisement) {
                                                page = currentPages[currentPages.lastIndex - 1]
                                            }
                                            page


                                        } else {
                                            var page = getPageByBegin(readBegin)
                                            // An ad or empty page at readBegin moves one page
                                            // forward, clamped to the last page.
                                            if (page.isAdvertisement || page.lines.isEmpty()) {
                                                page = getPageByIndex(page.currentIndex + 1)
                                            }
                                            page
                                        }
                            }
                            drawPages(true)
                        } else {
                            // An empty chapter is treated as a failure and drawn as the FAIL
                            // message.
                            mStatus = Status.FAIL
                            if (mPageView != null) {
                                drawStatus(mPageView!!.currentPage)
                                drawStatus(mPageView!!.nextPage)
                            }
                            return
                        }
                        mStatus = Status.FINISH
                        // Recomputed so that a chapter one page long is at its end at once.
                        m_islastPage = currentPage!!.currentIndex >= currentPages.size - 1
                        drawPages(true)
                        return
                    }
                }
            }
        }
    }


    /**
     * True once the reader is at or past half of the chapter's pages. Example: with 10 pages, from
     * index 5 on.
     */
    fun cloudPreLoadBook(): Boolean = currentPage != null && (currentPage!!.currentIndex >= currentPages.size / 2)

    fun drawPages(updateCurrentPage: Boolean, toDrawCurrentAd: Boolean = false) {
        if (currentPage != null) {
            if (updateCurrentPage) {
                // Finds the page again by begin offset, because after repagination the old page
                // object may not be in currentPages.
                currentPage = getPageByBegin(currentPage!!.begin)
                if (currentPage != null && currentPage!!.isAdvertisement) {
                    drawAdvertisementBitmap()
                }
            }
            if (mPageView != null) {
                onDraw(mPageView!!.currentPage, currentPage!!.lines, toDrawCurrentAd)
                onDraw(mPageView!!.nextPage, currentPage!!.lines, toDrawCurrentAd)
                markListener?.setMark(currentPage!!.isMarked, false)
            }
        }
    }

    /**
     * Toggles a bookmark on the current page. Removing deletes every stored mark id. Adding stores
     * a MarkerBean with the page start and a preview made from non-title lines.
     */
    fun markStateChange() {
        if (currentPage != null) {
            val marked = currentPage!!.isMarked
            if (marked) {
                currentPage!!.markId.forEach { id ->
                    markInfoBox.remove(id)
                }
            } else {
                val mb = MarkerBean(bookInfo)
                mb.stamp = System.currentTimeMillis()
                mb.begin = currentPage!!.begin
                val b = StringBuilder()
                for (pageLine in currentPage!!.lines) {
                    // The length is checked before each line is appended, so the preview can run
                    // past 50 characters.
                    if (b.length < 50) {
                        if (!pageLine.isTitle) {
                            b.append(
                                    pageLine
                                            .line.replace(
                                                    "\n",
                                                    ""
                                            )
                            )
                        }
                    }
                }
                mb.biref = b.toString()
                // put returns the new entity's id, which is kept on the page for later removal.
                currentPage!!.addMark(markInfoBox.put(mb))
            }
            markListener?.setMark(!marked, true)
            currentPage!!.isMarked = !marked
        }
    }

    /**
     * Returns the first page whose range [begin, end) holds the offset, else page 0. It throws on
     * an empty list.
     */
    private fun getPageByBegin(begin: Long): TRPage {
        for (page in currentPages) {
            if (begin >= page.begin) {
                if (begin < page.end) {
                    return page
                }
            }
        }
        return currentPages[0]
    }

    /**
     * Out-of-range indexes are clamped to the first or last page.
     */
    private fun getPageByIndex(index: Int): TRPage {
        return when {
            index >= currentPages.size -> currentPages[currentPages.size - 1]
            index < 0 -> currentPages[0]
            else -> currentPages[index]
        }
    }

    interface MarkListener {
        fun setMark(marked: Boolean, showToast: Boolean = false)
    }

    fun updateBattery(mLevel: Int, scale: Int) {
        if (currentPage != null && mPageView != null) {
            // Skipped while the widget is animating, so that a turn in progress is not painted
            // over.
            if (!mPageView!!.isRunning) {
                pageRending.updateBattery(mLevel, scale)
                drawPages(false, true)
            }
        }
    }

    fun updateTime() {
        if (currentPage != null && mPageView != null) {
            if (!mPageView!!.isRunning) {
                pageRending.updateTime()
                drawPages(false, true)
            }
        }
    }

    /**
     * The scale is the requested size over the default. Example: 54 / 45 = 1.2. The sizes and
     * spacings are read back from config after the scale is set.
     */
    @Synchronized
    fun changeFontSize(fontSize: Int) {
        val scale = fontSize.toFloat() / config.defaultFontSize
        config.scale = scale
        this.fontSize = config.fontSize
        titleFontSize = config.titleFontSize
        lineSpace = config.textLineSpace
        paragraphSpace = config.paragraphSpace
        m_mChapterTitlePaint.setTextSize(titleFontSize)
        m_mPaint.setTextSize(this.fontSize)
        currentPagesInit = false
        memoryChapterCache.clear()
        mStatus = Status.RENDERING
        dealPageList("changeFontSize", true)
    }

    @Synchronized
    fun changeTypeface(typeface: Typeface) {
        // Glyph widths change, so the cache is cleared and the chapter repaginated.
        m_mPaint.setTypeface(typeface)
        currentPagesInit = false
        memoryChapterCache.clear()
        mStatus = Status.RENDERING
        dealPageList("changeTypeface", true)
    }

    fun changeBookBg() {
        setBookBg()
        drawPages(false, false)
    }

    @Synchronized
    fun changeTextSpace(type: Int) {
        when (type) {
            // An unlisted type leaves lineSpace unchanged, but the type is still saved to config.
            Config.PAGE_TEXT_LINE_SPACE_ONE -> {
                lineSpace = mContext.resources.getDimension(R.dimen.reading_line_spacing_one)
            }
            Config.PAGE_TEXT_LINE_SPACE_TWO -> {
                lineSpace = mContext.resources.getDimension(R.dimen.reading_line_spacing_two)
            }
            Config.PAGE_TEXT_LINE_SPACE_THREE -> {
                lineSpace = mContext.resources.getDimension(R.dimen.reading_line_spacing_three)
            }
        }
        config.setTextLineSpace(type)
        // Page breaks depend on the line space, so the chapter is paginated again.
        currentPagesInit = false
        memoryChapterCache.clear()
        mStatus = Status.RENDERING
        dealPageList("changeTextSpace", true)
    }

    /**
     * The new bitmap is built before the old one is recycled, and the skin is replaced first
     * because createBackgroundBitmap reads its colour.
     */
    private fun setBookBg() {
        readerSkin = resetReaderSkin()
        val bitmap = createBackgroundBitmap()
        if (bgBitmap != null) {
            bgBitmap!!.recycle()
        }
        bgBitmap = bitmap
        setBookPageBg(mContext.resources.getColor(readerSkin.bgClrRs))
        setM_textColor(mContext.resources.getColor(readerSkin.ftClrRs))
        pageRending.setReaderSkin(readerSkin)
    }

    private fun createBackgroundBitmap(): Bitmap {
        // RGB_565 bitmap of width × usable height. createBitmap throws IllegalArgumentException if
        // mHeight is still 0.
        val bitmap = Bitmap.createBitmap(mWidth, mHeight,
                Bitmap.Config.RGB_565)
        val c = Canvas(bitmap)
        c.drawColor(mContext.resources.getColor(readerSkin.bgClrRs))
        return bitmap
    }


    fun setCurrentPageStart() {
        // Throws if currentPages is empty.
        currentPage = currentPages[0]
        drawPages(false, false)
    }

    private fun setBookPageBg(color: Int) {
        mPageView?.setBgColor(color)
    }

    fun abortPageAnimation() {
        mPageView?.abortAnimation()
    }

    fun setDayOrNight(isNight: Boolean?) {
        // The value itself is not used: setBookBg reads night mode from config.
        if (isNight != null) {
            setBookBg()
            drawPages(false, true)
        }
    }


    fun isfirstPage(): Boolean {
        return m_isfirstPage
    }

    fun islastPage(): Boolean {
        return m_islastPage
    }

    @Synchronized
    fun clear() {
        // activityClose stops any pending dealPageList call from paginating again after this
        // reset.
        activityClose = true
        bookInfo = null
        mPageView = null
        cancelPage = null
        currentPage = null
        mInsertListener = null
        mInsertAd = null
        intervalPages = "0"
        currentPages.clear()
        currentPagesInit = false
        markListener = null
        memoryChapterCache.clear()
        waitFinishChapter = null
        // Recomputes the height without the banner. With no widget set, only the size fields and
        // background change.
        setBottomAdvertisementVisible(false, false)
    }

    private fun setM_textColor(m_textColor: Int) {
        this.m_textColor = m_textColor
    }

    fun setPageWidget(mBookPageWidget: PageWidget) {
        mPageView = mBookPageWidget
        // Rebuilds the background, so the skin colour reaches the new widget.
        initBg()
    }

    fun setChapterManager(chapterManager: ChapterManager) {
        this.chapterManager = chapterManager
    }

    fun setInsertAd(mttInsertAd: ReadInsertAdBean?) {
        mInsertAd = mttInsertAd
    }

    fun setIntervalPages(intervalPages: String) {
        this.intervalPages = intervalPages
    }

    fun setInsertListener(mInsertListener: AdvertisementEvent) {
        this.mInsertListener = mInsertListener
    }

    interface AdvertisementEvent {
        fun onAdvertisementShow(show: Boolean)
    }

    fun setNovelInfoBox(novelInfoBox: Box<BookInfo>) {
        this.bookInfoBox = novelInfoBox
    }

    fun setMarkInfoBox(mbb: Box<MarkerBean>) {
        markInfoBox = mbb
    }

}
