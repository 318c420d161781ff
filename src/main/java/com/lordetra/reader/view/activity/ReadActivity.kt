/*
 * Shows a book page by page: the Intent supplies a BookInfo and a chapter count, the PageFactory
 * singleton draws into the PageWidget, and each chapter is opened from its stored file or fetched
 * through the presenter, whose answers return through the IReadActivity callbacks. nextPage and
 * prePage hand over to toNextChapter or toPreChapter at a chapter's edge. Ad settings arrive as
 * EventBus events after a book_load_finish action. The activity shares the read position, skip-ad
 * timing and a per-book map of read chapter ids with PageFactory, locking that map wherever this
 * file touches it; onDestroy saves the current page offset when there is one and reports reading
 * time.
 */
package com.lordetra.reader.view.activity

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.AnimationDrawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.view.KeyEvent
import android.view.View
import android.view.ViewStub
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.bytedance.sdk.openadsdk.TTInteractionAd
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.tellerel.syruplibrary.utils.BrightnessHelper
import com.tellerel.syruplibrary.utils.DensityUtil
import com.tellerel.syruplibrary.utils.Logger
import com.tellerel.syruplibrary.utils.NetHelper
import com.tellerel.syruplibrary.utils.ScreenHelper
import com.lordetra.reader.R
import com.lordetra.reader.bean.AdvertisementInfoBean
import com.lordetra.reader.bean.CatalogBean
import com.lordetra.reader.bean.ChapterInfoBean
import com.lordetra.reader.bean.NovelInfoBean
import com.lordetra.reader.bean.NovelInfoBean_
import com.lordetra.reader.bean.UIAction
import com.lordetra.reader.config.Config
import com.lordetra.reader.db.BookInfo
import com.lordetra.reader.db.BookInfo_
import com.lordetra.reader.db.DBHelper
import com.lordetra.reader.presenter.ReadActivityP
import com.lordetra.reader.utils.AdvertisingHelper
import com.lordetra.reader.utils.ChapterManager
import com.lordetra.reader.utils.PageFactory
import com.lordetra.reader.utils.StatisticsHelper
import com.lordetra.reader.view.dialog.CommonAlertDialog
import com.lordetra.reader.view.dialog.PageSettingDialog
import com.lordetra.reader.view.dialog.StyleSettingDialog
import com.lordetra.reader.view.iview.IReadActivity
import com.lordetra.reader.widget.PageWidget

import java.io.IOException
import java.text.DecimalFormat
import java.util.HashMap

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * IReadActivity is the set of callbacks the presenter answers through (showBookAllChapters,
 * bookExistInBookShelf, onSuccess, the error layout), and MarkListener lets PageFactory report the
 * bookmark state of the shown page through setMark.
 */
class ReadActivity : UmBaseActivity<ReadActivityP>(), IReadActivity, PageFactory.MarkListener {
    /**
     * Guards the end-of-book screen in toNextChapter so it opens once; mHandler resets it 1000 ms
     * after it was set.
     */
    private var activityOpened: Boolean = false
    /**
     * Last bookmark state PageFactory reported through setMark; showReadSetting picks the mark
     * button's text, color and border from it.
     */
    private var marked: Boolean = false
    /**
     * Assigned in initData and onNewIntent from the EXTRA_BOOK extra; reading it earlier throws,
     * as for any lateinit. It is changed in place on every chapter move, and its chapterNo is a
     * string that the code parses with toInt or toFloat wherever it needs a number.
     */
    internal lateinit var bookInfo: BookInfo
    @Inject
    lateinit var dbHelper: DBHelper
    /**
     * Divisor of every progress fraction in this class. For example, chapterNo "5" with
     * totalChapter 20 gives 0.25, shown as "25.0%". initData defaults it to 1 when the "data"
     * extra is absent, onNewIntent to 0.
     */
    private var totalChapter: Int = 0
    /**
     * Set only by bookExistInBookShelf and onSuccess; it stays false until the presenter answers.
     * addBookToShelf and bookReadFinish read it.
     */
    private var bookInShelf: Boolean = false
    /**
     * When true, onKeyDown turns the volume keys into page turns and reports every key that gets
     * past the back handling as consumed.
     */
    private var isVolumnControll: Boolean = false
    /**
     * True from showNavKey until hideNavKey; onResume hides the navigation bar only while it is
     * false.
     */
    var mNaviShowing = false
    /**
     * initData points this at the same dialog as mPageSettingDialog, so the setting listener and
     * page-mode listener set in onClick both go to one dialog.
     */
    private var mSettingDialog: PageSettingDialog? = null
    private var mPageSettingDialog: PageSettingDialog? = null
    /**
     * Mirrors Config.dayOrNight: read in initDayOrNight, flipped by the tv_dayornight button and
     * forced to day when the reader picks a background.
     */
    private var isNight = false
    /**
     * Shelf record whose BookId matches this book's id as a string; null when the book has no such
     * record.
     */
    private var localNovel: NovelInfoBean? = null

    /**
     * Pairs with unregisterReceiver in onDestroy.
     */
    override fun onStart() {
        super.onStart()

        // ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current battery
        // state as soon as it is registered, and ACTION_TIME_TICK arrives once a minute only to
        // receivers registered in code like this one.
        val mFilter = IntentFilter()
        mFilter.addAction(Intent.ACTION_BATTERY_CHANGED)//电池变化
        mFilter.addAction(Intent.ACTION_TIME_TICK)//每分钟变化
        //注册广播
        registerReceiver(myReceiver, mFilter)
    }

    /**
     * The window flags are set before super.onCreate runs, so they are in place when the base
     * class builds the screen.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN)
        // From API 28 the layout may reach into the display cutout on the short edges, so the page
        // can fill a notched screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // 允许内容延伸到刘海区域
            val lp = window.attributes
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            window.attributes = lp
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.navigationBarColor = Color.parseColor("#ff000000")
        }
        // Enters the immersive full-screen mode that hideNavKey sets up, with the navigation bar
        // hidden.
        hideNavKey()
        super.onCreate(savedInstanceState)
    }

    /**
     * Connects the views to PageFactory and the click handler, applies the day or night look,
     * shows the starting progress, then opens the book. initData must have run first, because
     * bookInfo and totalChapter are read here.
     */
    override fun setUpView() {
        // Horizontal drags turn the pages, so a drag from the left edge must not close the reader.
        setSwipeBackEnable(false)
        findViewById<View>(R.id.read_back).setOnClickListener(this)
        findViewById<View>(R.id.read_to_detail).setOnClickListener(this)
        findViewById<TextView>(R.id.read_title_text).text = bookInfo.bookName
        findViewById<View>(R.id.read_title_mark).setOnClickListener(this)
        // The stored page-turn mode is applied to the widget before it is handed to PageFactory.
        findViewById<PageWidget>(R.id.read_bookpage).setPageMode(Config.getInstance().pageMode)

        // PageFactory receives the widget and the catalog holder before loadBook, which may ask it
        // to open a chapter right away.
        PageFactory.getInstance().setPageWidget(findViewById(R.id.read_bookpage))
        PageFactory.getInstance().setChapterManager(chapterManager)
        initDayOrNight()
        // Touches on the page go to PageTouchListener, which is given this activity.
        findViewById<PageWidget>(R.id.read_bookpage).setTouchListener(PageTouchListener(this))
        // Positions the ad click areas over the spot where PageFactory reserves space for an ad.
        setAdClickViewPosition()
        // Registering a click listener makes each of these views clickable, so a tap on the
        // setting panels is handled there and does not pass to the views beneath.
        findViewById<View>(R.id.tv_pre).setOnClickListener(this)
        findViewById<View>(R.id.sb_progress).setOnClickListener(this)
        findViewById<View>(R.id.tv_next).setOnClickListener(this)
        findViewById<View>(R.id.tv_directory).setOnClickListener(this)
        findViewById<View>(R.id.tv_dayornight).setOnClickListener(this)
        findViewById<View>(R.id.tv_setting).setOnClickListener(this)
        findViewById<View>(R.id.bookpop_bottom).setOnClickListener(this)
        findViewById<View>(R.id.read_rl_bottom).setOnClickListener(this)

        // Initial progress fraction: for example, chapterNo "3" with 12 chapters gives 0.25. A
        // chapterNo that is not a number makes toInt throw.
        PageFactory.getInstance().setReadProgress(bookInfo.chapterNo.toInt().toFloat() / totalChapter)

        loadBook()

        // The network check runs after loadBook, so the error layout also appears when loadBook
        // fetched through the presenter or only saved the record, paths that do not check the
        // network themselves.
        if (!NetHelper.getInstance().netIsConnected(baseActivity)) {
            showErrorLayout()
        }
    }

    /**
     * Resets the shared PageFactory state, takes the extras, applies brightness and screen-timeout
     * settings, then loads the book record and starts the reading timer.
     */
    override fun initData() {
        // PageFactory is a singleton that outlives the activity; activityClose is cleared and this
        // activity becomes the mark listener before any page is drawn.
        PageFactory.getInstance().activityClose = false
        PageFactory.getInstance().markListener = this

        StatisticsHelper.getUser().book_read_pv++
        totalChapter = intent.getIntExtra("data", 1)
        mPageSettingDialog = PageSettingDialog(baseActivity)
        mSettingDialog = this.mPageSettingDialog
        hideSystemUI()

        isVolumnControll = Config.getInstance().volunmControll
        // 亮度调节
        if (!Config.getInstance().isSystemLight) {
            BrightnessHelper.setBrightness(this, Config.getInstance().light)
        }
        // When the reader sets its own screen timeout, 300000 ms (5 minutes) or 600000 ms (10
        // minutes) is written to the device-wide SCREEN_OFF_TIMEOUT setting and keep-screen-on is
        // cleared, while the always choice only keeps this window on. Any other value matches no
        // branch and changes nothing.
        if (!Config.getInstance().isSystemBrightTime()) {
            when (Config.getInstance().getPageBrightTime()) {

                Config.PAGE_BRIGHT_TIME_FIVE -> {
                    Settings.System.putInt(contentResolver, Settings.System.SCREEN_OFF_TIMEOUT, 300000)
                    setScreenOn(false)
                }
                Config.PAGE_BRIGHT_TIME_TEN -> {
                    Settings.System.putInt(contentResolver, Settings.System.SCREEN_OFF_TIMEOUT, 600000)
                    setScreenOn(false)
                }
                Config.PAGE_BRIGHT_TIME_ALWAYS -> setScreenOn(true)
            }
        }

        // The cast throws when the extra is missing; openBook always puts it.
        bookInfo = intent.getSerializableExtra(EXTRA_BOOK) as BookInfo

        // The start time is what bookReadFinish later subtracts to add this session's reading
        // time; the !! throws if StatisticsHelper gives no entry for the book.
        StatisticsHelper.getPointStatisticsMap("book", bookInfo.bookId)!!.start_time = System.currentTimeMillis()
        // bookReadFinish resets this to 0 when the reader is left.
        StatisticsHelper.currentReadBookId = bookInfo.bookId

        localNovel = dbHelper.shelfInfoBox.query().equal(NovelInfoBean_.BookId, bookInfo.bookId.toString()).build().findFirst()
    }

    override fun setContentViewResource(): Int {
        return R.layout.activity_read
    }

    override fun setTitle() {}

    /**
     * Picks the character offset where reading resumes in the chapter. A true "form" extra
     * (openBook's fromStart) gives 0; otherwise the "read_begin" extra is used, and its -1 default
     * means the offset saved in bookInfoBox, or 0 when there is no record. For example, read_begin
     * -1 and a stored begin of 1200 give 1200.
     */
    private fun getBegin(intent: Intent): Long {
        return if (intent.getBooleanExtra("form", false)) {
            0
        } else {
            var readBegin = intent.getLongExtra("read_begin", -1)
            if (readBegin == -1L) {
                val tempBookInfo = dbHelper.bookInfoBox.query().equal(BookInfo_.bookId, bookInfo.bookId).build().findFirst()
                readBegin = tempBookInfo?.begin ?: 0
            }
            readBegin
        }
    }

    /**
     * Takes one of three paths: a chapter id other than "0" whose file is stored opens at once; a
     * chapter id that is not stored is fetched by the presenter; an empty id or "0" only records
     * the chapter, and showBookAllChapters asks for the first chapter once the catalog arrives.
     * The error layout's retry button runs this again.
     */
    private fun loadBook() {
        if (bookInfo.chapterId.isNotEmpty()) {
            if (bookInfo.chapterId != "0") {
                if (PageFactory.getInstance().bookUtil.isChapterExist(bookInfo.chapterId)) {
                    bookInfo.novelSavePath = PageFactory.getInstance().bookUtil.getFilePathByChapterId(bookInfo.chapterId)
                    toOpenBook(readBegin = getBegin(intent))
                } else {
                    // The arguments give the chapter to fetch, false for not opening from the
                    // previous chapter's side, the chapter count and the fromStart flag from the
                    // Intent.
                    mPresenter.readBook(bookInfo.bookId.toString(), bookInfo.chapterId, bookInfo.bookName, false, totalChapter, false, intent.getBooleanExtra("form", false))
                }
            } else {
                saveReadChapterInfo()
            }
        } else {
            saveReadChapterInfo()
        }

        // On every path the catalog and the shelf state are requested off the main thread; the
        // results come back through showBookAllChapters and bookExistInBookShelf.
        GlobalScope.launch(Dispatchers.IO) {
            mPresenter.getAllChapters(bookInfo.bookId.toString())
            mPresenter.isExistsInBookShelf(bookInfo.bookId.toString())
        }
    }

    /**
     * Runs on the main thread for each ad config event and branches on AdId into the bottom
     * banner, the insert ad and the reward video. Each no_ad_chapter_num or no_ad_video_time
     * string is parsed with toInt or toLong, and an empty one counts as 0 or no reward time.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAdvertisementAction(result: AdvertisementInfoBean) {
        if (result.AdId == AdvertisingHelper.READ_BOTTOM_ID) {
            if (result.AdStatus == AdvertisementInfoBean.AD_SUCCESS_STATE) {
                // For example, no_ad_chapter_num "5" leaves chapters 0 to 4 without a banner:
                // chapterNo "3" gives 3 < 5, so the banner stays hidden, while chapterNo "5" loads
                // it. An empty string gives 0, so every chapter loads it.
                val noAdvertisementChapter = if (result.AdConfig.no_ad_chapter_num.isEmpty()) 0 else result.AdConfig.no_ad_chapter_num.toInt()

                if (bookInfo.chapterNo.toInt() < noAdvertisementChapter) {
                    // 无广告
                    PageFactory.getInstance().noAdvertisement = true
                    changeBannerState(false)
                } else {
                    PageFactory.getInstance().noAdvertisement = false
                    loadBottomBannerAdvertisement(AdvertisingHelper.CSJ_AD, AdvertisingHelper.READ_BOTTOM_ID.toLong())
                }
            } else {
                // 不加载该广告
                changeBannerState(false)
            }
        } else if (result.AdId == AdvertisingHelper.READ_INSERT_ID) {
            if (result.AdStatus == AdvertisementInfoBean.AD_SUCCESS_STATE) {
                // The threshold is handed to PageFactory, which decides on insert ads per page,
                // together with the page interval passed on by loadInsertAdvertisement.
                PageFactory.getInstance().noAdvertisementChapter = if (result.AdConfig.no_ad_chapter_num.isEmpty()) 0 else result.AdConfig.no_ad_chapter_num.toInt()
                loadInsertAdvertisement(AdvertisingHelper.CSJ_AD, result.AdConfig.interval_page_num)
            } else {
                // A failed config clears the insert ad, so PageFactory has none to place.
                PageFactory.getInstance().setInsertAd(null)
            }
        } else if (result.AdId == AdvertisingHelper.READ_REWARD_ID) {
            // showContent stays empty unless a reward time is set, and onVideoComplete shows no
            // toast for an empty text.
            var showContent = ""
            if (result.AdStatus == AdvertisementInfoBean.AD_SUCCESS_STATE) {
                if (result.AdConfig.no_ad_video_time.isEmpty()) {
                    PageFactory.getInstance().insertAdvertisementHint = ""
                } else {
                    // The same string is stored in minutes as skipAdTimes and quoted in the hint
                    // and the toast text; for example "30" gives skipAdTimes 30 and texts naming
                    // 30 minutes.
                    PageFactory.getInstance().skipAdTimes = result.AdConfig.no_ad_video_time.toLong()
                    PageFactory.getInstance().insertAdvertisementHint = "观看趣味小视频，免${result.AdConfig.no_ad_video_time}分钟广告"
                    showContent = "恭喜您，${result.AdConfig.no_ad_video_time}分钟内可以免广告阅读"
                }
                // Without loadVideo only the hint and the time are stored and no video is
                // requested.
                if (result.loadVideo) {
                    loadAdvertisement(AdvertisingHelper.CSJ_AD, showContent)
                }
            } else {
                PageFactory.getInstance().insertAdvertisementHint = ""
            }
        }
    }

    /**
     * Asks AdvertisingHelper for a native banner 60 dp high, drawn into the cover, title and
     * summary views of the bottom ad layout; the slot id depends on whether type is CSJ_AD.
     * BottomBannerAdListener is given this activity.
     */
    private fun loadBottomBannerAdvertisement(type: String, positionAd: Long) {
        AdvertisingHelper.getNativeBannerAd(
                type,
                if (type == AdvertisingHelper.CSJ_AD) "<TT_BANNER_AD_SLOT_ID>" else "<GDT_BANNER_AD_SLOT_ID>",
                positionAd,
                DensityUtil.dp2px(60f),
                findViewById<ImageView>(R.id.read_ad_cover),
                findViewById<TextView>(R.id.read_ad_title),
                findViewById<TextView>(R.id.read_ad_summary),
                findViewById<RelativeLayout>(R.id.read_bottom_advertisement),
                baseActivity,
                BottomBannerAdListener(this)
        )
    }

    /**
     * An active skip-ad period wins: the banner is then hidden and PageFactory told so whatever
     * visibleState says. Otherwise the view and PageFactory both follow visibleState, so the page
     * layout matches what is on screen.
     */
    internal fun changeBannerState(visibleState: Boolean) {
        if (PageFactory.getInstance().inSkipAdvertisement()) {
            findViewById<RelativeLayout>(R.id.read_bottom_advertisement).visibility = View.GONE
            PageFactory.getInstance().setBottomAdvertisementVisible(false, true, true)
        } else {
            findViewById<RelativeLayout>(R.id.read_bottom_advertisement).visibility = if (visibleState) View.VISIBLE else View.GONE
            PageFactory.getInstance().setBottomAdvertisementVisible(visibleState, true, true)
        }
    }

    /**
     * Requests a reward video and plays it as soon as it loads. Watching it to the end stamps
     * skipAdStartTime, which with skipAdTimes makes up the skip-ad period, shows the reward text
     * when there is one and hides the banner. A skipped video grants nothing.
     */
    private fun loadAdvertisement(type: String, rewardContent: String) {
        AdvertisingHelper.getRewardAd(
                type,
                "<TT_REWARD_AD_SLOT_ID>",
                rewardContent,
                baseActivity,
                object : AdvertisingHelper.AdvertisementLoadListener {
                    override fun onVideoLoadFinish(adFull: TTFullScreenVideoAd?, adReward: TTRewardVideoAd?, innerAd: TTInteractionAd?) {
                        adReward?.showRewardVideoAd(baseActivity)
                    }

                    override fun onVideoComplete(showContent: String) {
                        PageFactory.getInstance().skipAdStartTime = System.currentTimeMillis()
                        if (showContent.isNotEmpty()) showToast(showContent)

                        changeBannerState(false)
                    }

                    override fun onSkippedVideo() {}
                }
        )
    }

    /**
     * The page interval reaches PageFactory before the ad is requested, so the interval is known
     * once InsertAdListener reports the ad.
     */
    private fun loadInsertAdvertisement(type: String, intervalPage: String) {
        PageFactory.getInstance().setIntervalPages(intervalPage)
        AdvertisingHelper.getInsertAd(
                type,
                "<TT_INSERT_AD_SLOT_ID>",
                baseActivity,
                InsertAdListener(this)
        )
    }

    /**
     * Runs when this running activity receives a new Intent. The book record is replaced; for a
     * different book the catalog and shelf state are fetched again, then the chapter opens from
     * the new extras.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        PageFactory.getInstance().activityClose = false
        // Unlike initData, a missing "data" extra gives 0 here.
        totalChapter = intent.getIntExtra("data", 0)

        val lastBookId = bookInfo.bookId.toString()
        bookInfo = intent.getSerializableExtra(EXTRA_BOOK) as BookInfo
        if (bookInfo.bookId.toString() != lastBookId) {
            mPresenter.getAllChapters(bookInfo.bookId.toString())
            // getIntent() still returns the Intent that first started the activity, since
            // setIntent is not called, so this clears form_shelf there and addBookToShelf will ask
            // about the new book.
            getIntent().putExtra("form_shelf", false)
            mPresenter.isExistsInBookShelf(bookInfo.bookId.toString())
        }
        // Opens on the side given by this Intent's pre_chapter flag, at the offset getBegin picks
        // from it.
        toOpenBook(intent.getBooleanExtra(PRE_CHAPTER, false), getBegin(intent))
    }

    /**
     * Opens the chapter held in bookInfo. Offline it only shows the error layout. Online it
     * records the chapter as read, updates progress and title, and asks PageFactory to open the
     * book; an IOException is logged and shown as a toast. In both outcomes the loading layout
     * hides 500 ms later.
     */
    private fun toOpenBook(preChapter: Boolean = false, readBegin: Long = 0) {
        if (!NetHelper.getInstance().netIsConnected(baseActivity)) {
            showErrorLayout()
        } else {
            hideErrorLayout()
            if (isSettingShow) {
                // While the setting panel is open, the seek bar is moved to the chapter number now
                // in bookInfo.
                setSeekBarProgress(0f)
            }
            // Copies the saved offset and database id into bookInfo and marks the chapter as read
            // before it opens.
            saveReadChapterInfo()
            try {
                PageFactory.getInstance().setReadProgress(bookInfo.chapterNo.toInt().toFloat() / totalChapter)
                findViewById<TextView>(R.id.read_title_text).text = bookInfo.chapterName
                PageFactory.getInstance().openBook(bookInfo, preChapter, readBegin)
            } catch (e: IOException) {
                Logger.LOG_ERROR("PageFactory", e.message)
                showToast(getString(R.string.open_novel_fail))
            } finally {
                mHandler.postDelayed({
                    hideLayoutInflateLoading()
                }, 500)
            }
        }
    }

    /**
     * Runs on a background thread for each UIAction. After a chapter finishes loading, the three
     * ad configs are requested unless a skip-ad period is active; each answer comes back as an
     * event to onAdvertisementAction. mHandler was made on the main thread, so the loading layout
     * is hidden there 500 ms later.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun bookLoadFinish(uiAction: UIAction) {
        if (uiAction.action == "book_load_finish") {
            if (!PageFactory.getInstance().inSkipAdvertisement()) {
                AdvertisingHelper.getAdvertisementInfo(AdvertisingHelper.TYPE_READ_BOTTOM_AD)
                AdvertisingHelper.getAdvertisementInfo(AdvertisingHelper.TYPE_READ_INSERT_AD)
                AdvertisingHelper.getAdvertisementInfo(AdvertisingHelper.TYPE_READ_REWARD_AD, false)
            }
            mHandler.postDelayed({
                hideLayoutInflateLoading()
            }, 500)
        }
    }

    /**
     * The status bar stays hidden unless the setting panel is open, the window is full screen, the
     * navigation bar is hidden unless showNavKey showed it, and keep-screen-on comes back if
     * onPause removed it.
     */
    override fun onResume() {
        super.onResume()
        if (!isSettingShow) {
            hideSystemUI()
        }
        if (window.attributes.flags != 66816) {
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        } else {
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)//设置无状态栏全屏
        }

        if (!mNaviShowing) {
            hideNavKey()
        }
        if (screenOnBeforePause) setScreenOn(true)
    }

    /** Whether keep-screen-on was set when the reader was left, so that onResume sets it again. */
    private var screenOnBeforePause = false

    /**
     * Saves whether FLAG_KEEP_SCREEN_ON was set, then clears it, so the screen can turn off
     * normally while the reader is in the background. For example, with the always choice the flag
     * is set, this stores true and onResume adds it again.
     */
    override fun onPause() {
        super.onPause()
        screenOnBeforePause = window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON != 0
        setScreenOn(false)
    }

    /**
     * Adds or clears FLAG_KEEP_SCREEN_ON on this window only; the device timeout setting is
     * written elsewhere.
     */
    private fun setScreenOn(keepOn: Boolean) {
        if (keepOn)
            this.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        else
            this.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    /**
     * When a page is shown its start offset is stored in bookInfoBox, where getBegin finds it next
     * time; this happens before PageFactory.clear runs. Then statistics are reported, the receiver
     * is unregistered and pending handler work is dropped so nothing posted runs after the
     * activity is gone.
     */
    override fun onDestroy() {
        if (PageFactory.getInstance().currentPage != null) {
            bookInfo.begin = PageFactory.getInstance().currentPage!!.begin
            Logger.LOG_ERROR("onDestroy", bookInfo.begin.toString())
            dbHelper.bookInfoBox.put(bookInfo)
        }
        bookReadFinish()
        PageFactory.getInstance().clear()
        unregisterReceiver(myReceiver)
        mHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    /** [leaving] is false at the end of the book, where the reader stays open. */
    private fun bookReadFinish(leaving: Boolean = true) {
        GlobalScope.launch(Dispatchers.IO) {
            val chaptersIds = StringBuilder()
            // The lock is held only while the ids are copied, since saveReadChapterInfo and
            // recordReadChapter change the same map from other threads.
            synchronized(PageFactory.getInstance().bookUtil.readFinishChapters) {
                val map = PageFactory.getInstance().bookUtil.readFinishChapters[bookInfo.bookId]
                if (map != null) {
                    for (entry in map.entries) {
                        chaptersIds.append(entry.key).append(",")
                    }
                }
            }
            // An empty builder means no chapter was recorded, and no update is sent; otherwise the
            // trailing comma is cut off.
            if (chaptersIds.isNotEmpty()) {
                // 更新阅读历史记录
                mPresenter.updateReadRecord(bookInfo.bookId.toString(), bookInfo.chapterId.toString(), chaptersIds.substring(0, chaptersIds.length - 1))
            }
            // A book not on the shelf is posted as a BookInfo carrying only its id and current
            // chapter.
            if (!bookInShelf) {
                val readBook = BookInfo()
                readBook.bookId = bookInfo.bookId
                readBook.chapterId = bookInfo.chapterId
                readBook.chapterName = bookInfo.chapterName
                EventBus.getDefault().post(readBook)
            }
            //累加读书时长
            if (StatisticsHelper.getPointStatisticsMap("book", bookInfo.bookId)!!.start_time != 0L) {
                StatisticsHelper.getPointStatisticsMap("book", bookInfo.bookId)!!.end_time = System.currentTimeMillis()
                // Adds this session's time (end minus start, in the seconds the bean keeps) to the
                // book's read total, only when a start was recorded in initData.
                StatisticsHelper.getPointStatisticsMap("book", bookInfo.bookId)!!.read_times +=
                        StatisticsHelper.getPointStatisticsMap("book", bookInfo.bookId)!!.end_time -
                        StatisticsHelper.getPointStatisticsMap("book", bookInfo.bookId)!!.start_time
                // A later call adds only the time after this one.
                StatisticsHelper.getPointStatisticsMap("book", bookInfo.bookId)!!.start_time = System.currentTimeMillis()
            }
            //每出去一次统计退出率
            if (leaving) {
                StatisticsHelper.getPointStatisticsMap("book", bookInfo.bookId)!!.out_rate++
                StatisticsHelper.currentReadBookId = 0
            }
        }
    }

    /**
     * The back key closes the innermost layer first: the setting panel, then an open dialog. Only
     * then does it ask about adding the book to the shelf, and it finishes only when
     * addBookToShelf allows it. With volume control on, the volume keys turn pages and the widget
     * runs the matching animation.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (this.isSettingShow) {
                hideReadSetting()
                return true
            }
            if (mSettingDialog != null && mSettingDialog!!.isShowing) {
                mSettingDialog!!.hide()
                return true
            }
            if (mPageSettingDialog != null && mPageSettingDialog!!.isShowing) {
                mPageSettingDialog!!.hide()
                return true
            }

            // False means the add-to-shelf dialog is now showing, so the key is consumed and the
            // reader stays open.
            if (!addBookToShelf()) {
                return true
            }

            finish()
        }
        return if (isVolumnControll) {
            when (keyCode) {
                KeyEvent.KEYCODE_VOLUME_DOWN -> {
                    nextPage()
                    findViewById<PageWidget>(R.id.read_bookpage).autoNext()
                }
                KeyEvent.KEYCODE_VOLUME_UP -> {
                    prePage()
                    findViewById<PageWidget>(R.id.read_bookpage).autoPre()
                }
            }
            true
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    /**
     * Returns true when leaving may go on: the reader was opened from the shelf or the book is
     * already on it. Otherwise it shows a dialog and returns false. Its left button calls close()
     * without adding the book, and its right button asks the presenter to add it, after which
     * onSuccess closes the reader. The dialog's look follows Config.dayOrNight.
     */
    private fun addBookToShelf(): Boolean {
        var result = true
        if (!intent.getBooleanExtra("form_shelf", false)) {
            if (!bookInShelf) {
                val finishAlert = CommonAlertDialog()
                finishAlert.arguments = CommonAlertDialog.setBundleParameter(getString(R.string.read_add_to_shelf), null, null, null, false, true)
                finishAlert.setLeftClickListener(View.OnClickListener {
                    close()
                })
                finishAlert.setRightClickListener(View.OnClickListener {
                    mPresenter.addBookTOShelf(bookInfo.bookId.toString())
                })
                if (Config.getInstance().dayOrNight) {
                    finishAlert.setBackgroundBackground(R.drawable.shape_dialog_night)
                    finishAlert.setCancelButtonBackground(R.drawable.shape_drak_button)
                } else {
                    finishAlert.setBackgroundBackground(R.drawable.shape_dialog)
                    finishAlert.setCancelButtonBackground(R.drawable.shape_gray_button)
                }
                finishAlert.show(supportFragmentManager, "finishAlert")
            }
            result = bookInShelf
        }
        return result
    }

    private fun hideSystemUI() {
        ScreenHelper.hideStatusBar(this)
    }

    private fun showSystemUI() {
        ScreenHelper.showStatusBar(this)
    }

    /**
     * Created while the activity is built on the main thread, so everything posted to it runs
     * there; onDestroy removes all of its callbacks.
     */
    internal val mHandler = Handler()
    /**
     * The percent pattern multiplies by 100 and keeps one decimal: 0.256 gives "25.6%" and 0.05
     * gives "5.0%".
     */
    private val dataFormat = DecimalFormat("#0.0%")

    /**
     * Maps a seek bar position to a catalog entry. The bar's max equals the chapter count, so
     * position == size() is clamped to the last index: with 50 chapters, 50 reads index 49. The
     * percent uses the raw position, so 50 of 50 shows "100.0%", and the text is updated only when
     * a chapter is found; null is returned otherwise.
     */
    fun showProgress(progress: Int): ChapterInfoBean? {
        val chapter = if (progress == chapterManager.size()) {
            chapterManager.getPositionChapter(progress - 1)
        } else {
            chapterManager.getPositionChapter(progress)
        }
        if (chapter != null) {
            findViewById<TextView>(R.id.tv_progress).text = dataFormat.format(progress.toFloat() / totalChapter)
        }
        return chapter
    }

    fun hideProgress() {
    }

    private fun initDayOrNight() {
        isNight = Config.getInstance().dayOrNight
        changeDayOrNightUi()
    }

    /**
     * readerSkin is read only after PageFactory.changeBookBg has run, and the loading layout and
     * banner colors come from it, so the surrounding views match the page's background.
     */
    private fun changeBkBg() {
        PageFactory.getInstance().changeBookBg()
        val readerSkin = PageFactory.getInstance().readerSkin
        layoutInflateLoading?.setBackgroundColor(resources.getColor(readerSkin.bgClrRs))
        findViewById<View>(R.id.read_bottom_advertisement).setBackgroundResource(readerSkin.adBgClrRs)
        findViewById<TextView>(R.id.read_ad_title).setTextColor(resources.getColor(readerSkin.ftClrRs))
        findViewById<TextView>(R.id.read_ad_summary).setTextColor(resources.getColor(readerSkin.chapterTitleClrRs))
    }

    /**
     * Redraws the page skin, then sets the night or day label, icon and backgrounds of the top bar
     * and the bottom panel from isNight.
     */
    private fun changeDayOrNightUi() {
        changeBkBg()
        if (isNight) {
            findViewById<TextView>(R.id.tv_dayornight).text = resources.getString(R.string.read_setting_night)
        } else {
            findViewById<TextView>(R.id.tv_dayornight).text = resources.getString(R.string.read_setting_day)
        }
        if (isNight) {
            findViewById<LinearLayout>(R.id.bookpop_bottom).setBackgroundResource(R.color.black)
            findViewById<FrameLayout>(R.id.read_title).setBackgroundResource(R.color.black)
            findViewById<ImageView>(R.id.read_back).setImageResource(R.drawable.back_night)
            findViewById<TextView>(R.id.read_title_text).setTextColor(resources.getColor(R.color.reader_text))
            // setCompoundDrawables draws only with bounds already set, so each icon gets its own
            // intrinsic size first.
            val drawableTop = getDrawable(R.mipmap.read_night)
            drawableTop?.setBounds(0, 0, drawableTop.intrinsicWidth, drawableTop.intrinsicHeight)
            findViewById<TextView>(R.id.tv_dayornight).setCompoundDrawables(null, drawableTop, null, null)

        } else {
            findViewById<LinearLayout>(R.id.bookpop_bottom).setBackgroundResource(R.drawable.shape_lt_rt_r10)
            findViewById<FrameLayout>(R.id.read_title).setBackgroundResource(R.color.reader_setting_bg)
            findViewById<ImageView>(R.id.read_back).setImageResource(R.drawable.ic_reader_back_gray_40px)
            findViewById<TextView>(R.id.read_title_text).setTextColor(resources.getColor(R.color.reader_text))
            val drawableTop = getDrawable(R.mipmap.read_dayornight)
            drawableTop?.setBounds(0, 0, drawableTop.intrinsicWidth, drawableTop.intrinsicHeight)
            findViewById<TextView>(R.id.tv_dayornight).setCompoundDrawables(null, drawableTop, null, null)
        }
    }

    /**
     * The bar is set to the current chapter number, on the same scale as the max set to the
     * chapter count in showBookAllChapters.
     */
    private fun setSeekBarProgress(position: Float) {
        findViewById<SeekBar>(R.id.sb_progress).progress = bookInfo.chapterNo.toInt()
    }

    /**
     * True while the setting panel is open: nextPage and prePage refuse to turn, back closes the
     * panel, and onResume leaves the status bar shown.
     */
    internal var isSettingShow = false
    /**
     * showNavKey posts this with a 3000 ms delay and hideNavKey removes it; the lazy value is one
     * object, so removeCallbacks finds the same Runnable that was posted.
     */
    val msgHideNavi: Runnable by lazy {
        HideNaviRunnable(this)
    }

    /**
     * Opens the top and bottom setting panels. The seek listener is attached only while the panel
     * is open and removed in hideReadSetting, so bar changes are handled only then. The mark
     * button shows remove or add from marked, and title, bar and percent come from the current
     * chapter.
     */
    internal fun showReadSetting() {
        isSettingShow = true
        findViewById<SeekBar>(R.id.sb_progress).setOnSeekBarChangeListener(ReadSettingSeekListener(this@ReadActivity))
        if (marked) {
            findViewById<TextView>(R.id.read_title_mark).setText(R.string.cancleMark)
            findViewById<TextView>(R.id.read_title_mark).setTextColor(getColor(R.color.reader_text))
            findViewById<TextView>(R.id.read_title_mark).setBackgroundResource(R.drawable.shape_r00_w1_reader_text)
        } else {
            findViewById<TextView>(R.id.read_title_mark).setText(R.string.addMark)
            findViewById<TextView>(R.id.read_title_mark).setTextColor(getColor(R.color.reader_pink))
            findViewById<TextView>(R.id.read_title_mark).setBackgroundResource(R.drawable.shape_r00_w1_reader_pink)
        }

        val topAnim = AnimationUtils.loadAnimation(this, R.anim.dialog_top_enter)

        findViewById<RelativeLayout>(R.id.read_rl_bottom).startAnimation(topAnim)
        findViewById<FrameLayout>(R.id.read_title).startAnimation(topAnim)

        findViewById<RelativeLayout>(R.id.read_rl_bottom).visibility = View.VISIBLE
        findViewById<FrameLayout>(R.id.read_title).visibility = View.VISIBLE
        findViewById<TextView>(R.id.read_title_text).text = bookInfo.chapterName
        findViewById<SeekBar>(R.id.sb_progress).progress = bookInfo.chapterNo.toInt()
        // For example, chapterNo "8" of 40 gives 0.2, shown as "20.0%".
        val progress = bookInfo.chapterNo.toFloat() / totalChapter
        findViewById<TextView>(R.id.tv_progress).text = dataFormat.format(progress)

        // Shows the status and navigation bars together with the panels; showNavKey also schedules
        // them to hide again.
        showSystemUI()
        showNavKey()
    }

    /**
     * Closes the panels: the listener is removed and the navigation bar hidden at once, the exit
     * animation runs only on views that were visible, and the status bar is hidden after half of
     * the 400 ms animation, 200 ms.
     */
    internal fun hideReadSetting() {
        isSettingShow = false
        findViewById<SeekBar>(R.id.sb_progress).setOnSeekBarChangeListener(null)
        hideNavKey()
        val topAnim = AnimationUtils.loadAnimation(this, R.anim.dialog_top_exit)
        topAnim.duration = 400
        if (findViewById<RelativeLayout>(R.id.read_rl_bottom).visibility == View.VISIBLE) {
            findViewById<RelativeLayout>(R.id.read_rl_bottom).startAnimation(topAnim)
        }
        if (findViewById<FrameLayout>(R.id.read_title).visibility == View.VISIBLE) {
            findViewById<FrameLayout>(R.id.read_title).startAnimation(topAnim)
        }
        findViewById<RelativeLayout>(R.id.read_rl_bottom).visibility = View.GONE
        findViewById<FrameLayout>(R.id.read_title).visibility = View.GONE
        mHandler.postDelayed({
            hideSystemUI()
        }, topAnim.duration / 2)
    }

    /**
     * Back follows the same shelf check as the back key; directory opens the catalog with the
     * book, its name, the chapter count and the current chapter; day or night flips isNight,
     * stores it and redraws; mark asks PageFactory to toggle, and it answers through setMark.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.read_back -> if (addBookToShelf()) {
                finish()
            }

            R.id.read_to_detail -> {
                val intent = Intent(baseActivity, NovelDetailActivity::class.java)
                intent.putExtra("book_id", bookInfo.bookId.toString())
                openActivity(intent)
            }

            R.id.tv_pre ->
                // 上一章
                toPreChapter()
            R.id.sb_progress -> {
            }
            R.id.tv_next ->
                // 下一章
                toNextChapter()
            R.id.tv_directory -> {
                // 目录
                val intentCtgDir = Intent(baseActivity, CatalogActivity::class.java)
                intentCtgDir.putExtra("data", bookInfo.bookId.toString())
                intentCtgDir.putExtra("form", "read")
                intentCtgDir.putExtra("bookName", bookInfo.bookName)
                intentCtgDir.putExtra("total_chapter", totalChapter)
                intentCtgDir.putExtra("current_chapter", bookInfo.chapterNo.toInt())
                openActivity(intentCtgDir)
            }
            R.id.tv_dayornight -> {
                isNight = !isNight
                Config.getInstance().dayOrNight = isNight
                changeDayOrNightUi()
            }
            // The panel closes first, then the dialog's listeners are set again each time before
            // it is shown.
            R.id.tv_setting -> {
                hideReadSetting()
                if (mPageSettingDialog != null) {
                    mPageSettingDialog!!.setBackGroundColor(!isNight)
                }
                if (mPageSettingDialog != null) {
                    // Cancelling hides the status bar again and drops the page-mode listener,
                    // which is set anew the next time the dialog opens.
                    mPageSettingDialog!!.setOnCancelListener {
                        hideSystemUI()
                        mPageSettingDialog?.setPageModeListener(null)
                    }
                }
                if (mSettingDialog != null) {
                    // Each setting callback goes straight to PageFactory or the window. For
                    // brightness, following the system reapplies the current system brightness as
                    // the window value instead of keeping the last custom one.
                    mSettingDialog!!.setSettingListener(object : StyleSettingDialog.SettingListener {
                        override fun changeSystemBright(isSystem: Boolean, brightness: Float) {
                            if (!isSystem) {
                                BrightnessHelper.setBrightness(this@ReadActivity, brightness)
                            } else {
                                val bh = BrightnessHelper.getScreenBrightness(this@ReadActivity)
                                BrightnessHelper.setBrightness(this@ReadActivity, bh)
                            }

                        }

                        override fun changeFontSize(fontSize: Int) {
                            PageFactory.getInstance().changeFontSize(fontSize)
                        }

                        override fun changeTypeFace(typeface: Typeface) {
                            PageFactory.getInstance().changeTypeface(typeface)
                        }

                        // Choosing a background while in night mode switches back to day, and
                        // changeDayOrNightUi redraws the skin; in day mode only the skin is
                        // redrawn.
                        override fun changeBookBg(type: Int) {
                            if (isNight) {
                                isNight = false
                                Config.getInstance().dayOrNight = false
                                changeDayOrNightUi()
                            } else {
                                changeBkBg()
                            }
                        }

                        override fun changeTextLineSpace(type: Int) {
                            PageFactory.getInstance().changeTextSpace(type)
                        }
                    })

                }
                if (mPageSettingDialog != null) {
                    mPageSettingDialog!!.setPageModeListener(object : PageSettingDialog.PageModeListener {
                        override fun changeProtectMode() {
                            changeBkBg()
                        }

                        override fun volumnControll(open: Boolean) {
                            isVolumnControll = open
                            Config.getInstance().setVolumnControll(open)
                        }

                        // While the reader follows the system timeout, the choice is only stored;
                        // otherwise it takes effect at once, the same way initData applies it.
                        override fun changeBrightTime(brightTime: Int) {
                            if (Config.getInstance().isSystemBrightTime()) {
                                Config.getInstance().pageBrightTime = brightTime
                            } else {
                                when (brightTime) {
                                    Config.PAGE_BRIGHT_TIME_FIVE -> {
                                        Settings.System.putInt(contentResolver, Settings.System.SCREEN_OFF_TIMEOUT, 300000)
                                        setScreenOn(false)
                                    }
                                    Config.PAGE_BRIGHT_TIME_TEN -> {
                                        Settings.System.putInt(contentResolver, Settings.System.SCREEN_OFF_TIMEOUT, 600000)
                                        setScreenOn(false)
                                    }
                                    Config.PAGE_BRIGHT_TIME_ALWAYS -> setScreenOn(true)
                                }
                            }
                        }

                        // Turning the system timeout off applies the stored reader timeout at
                        // once; turning it on changes neither the window flag nor the device
                        // setting.
                        override fun setBrightTimeSystem(systemBrightTime: Boolean) {
                            Config.getInstance().setSystemBrightTime(systemBrightTime)
                            if (!systemBrightTime) {
                                when (Config.getInstance().getPageBrightTime()) {
                                    Config.PAGE_BRIGHT_TIME_FIVE -> {
                                        Settings.System.putInt(contentResolver, Settings.System.SCREEN_OFF_TIMEOUT, 300000)
                                        setScreenOn(false)
                                    }
                                    Config.PAGE_BRIGHT_TIME_TEN -> {
                                        Settings.System.putInt(contentResolver, Settings.System.SCREEN_OFF_TIMEOUT, 600000)
                                        setScreenOn(false)
                                    }
                                    Config.PAGE_BRIGHT_TIME_ALWAYS -> setScreenOn(true)
                                }
                            }
                        }

                        override fun changePageMode(pageMode: Int) {
                            findViewById<PageWidget>(R.id.read_bookpage).setPageMode(pageMode)
                        }
                    })
                }
                mPageSettingDialog?.show()
            }
            R.id.read_title_mark -> PageFactory.getInstance().markStateChange()
            R.id.bookpop_bottom -> {
            }
            R.id.read_rl_bottom -> {
            }
        }
    }

    /**
     * Called by PageFactory. The flag is always stored; with showToast the panel closes and a
     * toast reports that the mark was added or removed.
     */
    override fun setMark(marked: Boolean, showToast: Boolean) {
        this.marked = marked
        if (showToast) {
            hideReadSetting()
            showToast((if (marked) getString(R.string.addMark) else getString(R.string.cancleMark)) + "成功")
        }
    }

    /**
     * Moves to the chapter after the current one. The value named chapterId is a catalog position:
     * -2 makes a failure toast, a position at or past size() is the end of the book, and anything
     * else opens that entry. A stored chapter opens at once, showing the loading layout only when
     * PageFactory has nothing cached for it; a missing one is fetched by the presenter.
     */
    private fun toNextChapter() {
        val chapterId = chapterManager.getChapterPosition(bookInfo.chapterId, true)
        if (chapterId == -2) {
            showToast("获取该章节失败，请稍后再试")
        } else if (chapterId >= chapterManager.size()) {
            if (!activityOpened) {
                activityOpened = true
                val intent = Intent(baseActivity, ReadAlertActivity::class.java)
                intent.putExtra("title", getString(R.string.read_finish_title))
                intent.putExtra("data", getString(R.string.read_finish_content))
                intent.putExtra("book_id", bookInfo.bookId.toString())
                openActivity(intent)
                // Page turns at the end within 1000 ms do not open the end screen again.
                mHandler.postDelayed({ activityOpened = false }, 1000)
                // With leaving false, the statistics are updated but out_rate and
                // currentReadBookId stay as they are.
                bookReadFinish(false)
            }
        } else {
            if (!isFastClick()) {
                val chapter = chapterManager.getByIndex(chapterId)
                // The chapter is recorded as read before it opens, including when it still has to
                // be fetched.
                recordReadChapter(chapter.Id)
                if (PageFactory.getInstance().bookUtil.isChapterExist(chapter.Id)) {
                    bookInfo.chapterName = chapter.Title
                    bookInfo.chapterId = chapter.Id
                    bookInfo.novelSavePath = PageFactory.getInstance().bookUtil.getFilePathByChapterId(chapter.Id)
                    bookInfo.chapterNo = chapter.ChapterNo.toString()

                    if (!PageFactory.getInstance().isCache(bookInfo.chapterId)) {
                        showLayoutInflateLoading()
                    }
                    toOpenBook()

                } else {
                    // On the main thread, 100 ms apart: the loading layout shows, the page
                    // animation stops, the page start is reset, and only then is the chapter
                    // requested from the presenter.
                    GlobalScope.launch(Dispatchers.Main) {
                        showLayoutInflateLoading()
                        delay(100)
                        PageFactory.getInstance().abortPageAnimation()
                        delay(100)
                        PageFactory.getInstance().setCurrentPageStart()
                        delay(100)
                        mPresenter.readBook(bookInfo.bookId.toString(), chapter.Id, bookInfo.bookName, false, totalChapter)
                    }
                }
            }
        }
    }

    /**
     * Adds the id to this book's read map only when that map exists; saveReadChapterInfo creates
     * it, and without it nothing is recorded. The map is used as a set, so every value is "".
     */
    private fun recordReadChapter(readChapterId: String) {
        synchronized(PageFactory.getInstance().bookUtil.readFinishChapters) {
            val bookRecords = PageFactory.getInstance().bookUtil.readFinishChapters.get(bookInfo.bookId)
            bookRecords?.put(readChapterId, "")
        }
    }

    /**
     * Moves to the chapter before the current one: -2 makes a failure toast and any other negative
     * position means the first chapter is already shown. A stored chapter opens with preChapter
     * true; a missing one is fetched by the presenter with its previous-chapter flag true, without
     * the loading steps toNextChapter uses.
     */
    private fun toPreChapter() {
        val chapterId = chapterManager.getChapterPosition(bookInfo.chapterId, false)
        if (chapterId == -2) {
            showToast("获取该章节失败，请稍后再试")
        } else if (chapterId < 0) {
            showToast(getString(R.string.first_catalog))
        } else {
            if (!isFastClick()) {
                val chapter = chapterManager.getByIndex(chapterId)
                recordReadChapter(chapter.Id)
                if (PageFactory.getInstance().bookUtil.isChapterExist(chapter.Id)) {
                    bookInfo.chapterName = chapter.Title
                    bookInfo.chapterId = chapter.Id
                    bookInfo.novelSavePath = PageFactory.getInstance().bookUtil.getFilePathByChapterId(chapter.Id)
                    bookInfo.chapterNo = chapter.ChapterNo.toString()

                    if (!PageFactory.getInstance().isCache(bookInfo.chapterId)) {
                        showLayoutInflateLoading()
                    }
                    toOpenBook(preChapter = true)
                } else {
                    mPresenter.readBook(bookInfo.bookId.toString(), chapter.Id, bookInfo.bookName, true, totalChapter)
                }
            }
        }
    }

    /**
     * The ViewStub can be found by its id only until it is inflated, since inflate replaces it in
     * the layout; so the first call inflates it and wires the retry button to loadBook, and later
     * calls only show the inflated parent. Colors follow Config.dayOrNight, and the banner is
     * hidden under the error.
     */
    override fun showErrorLayout() {
        if (findViewById<View>(R.id.read_net_error) != null) {
            findViewById<ViewStub>(R.id.read_net_error).inflate()
            findViewById<TextView>(R.id.stub_read_error_button).setOnClickListener {
                loadBook()
            }
        } else {
            findViewById<LinearLayout>(R.id.stub_read_error_parent).visibility = View.VISIBLE
        }

        if (Config.getInstance().dayOrNight) {
            findViewById<LinearLayout>(R.id.stub_read_error_parent).setBackgroundColor(resources.getColor(R.color.black))
            findViewById<ImageView>(R.id.stub_read_error_img).setImageResource(R.drawable.read_net_error_night)
        } else {
            findViewById<LinearLayout>(R.id.stub_read_error_parent).setBackgroundColor(resources.getColor(R.color.white))
            findViewById<ImageView>(R.id.stub_read_error_img).setImageResource(R.drawable.read_net_error_day)
        }
        changeBannerState(false)
    }

    /**
     * The parent exists only after the stub was inflated, so before that nothing happens.
     */
    override fun hideErrorLayout() {
        if (findViewById<LinearLayout>(R.id.stub_read_error_parent) != null) {
            findViewById<LinearLayout>(R.id.stub_read_error_parent).visibility = View.GONE
        }
    }

    /**
     * Created with the activity and handed to PageFactory in setUpView; it stays empty until
     * showBookAllChapters fills it, so size() is 0 before then.
     */
    private val chapterManager = ChapterManager()
    /**
     * Fills the catalog and sizes the seek bar to the chapter count. Without a reading record
     * (chapter id "0" or empty) the first catalog entry is requested, and the catalog's own size
     * is passed as the chapter count.
     */
    override fun showBookAllChapters(result: CatalogBean) {
        chapterManager.setAllChapter(result.Chapters)
        findViewById<SeekBar>(R.id.sb_progress).max = chapterManager.size()
        findViewById<TextView>(R.id.tv_progress).text = dataFormat.format(bookInfo.chapterNo.toFloat() / totalChapter)

        // 如果阅读记录为空，则默认从第一章节开始
        if (bookInfo.chapterId == "0" || bookInfo.chapterId.isEmpty()) {
            mPresenter.readBook(
                    bookInfo.bookId.toString(),
                    chapterManager.getByIndex(0).Id,
                    bookInfo.bookName,
                    false,
                    result.Chapters.size
            )
        }
    }

    override fun bookExistInBookShelf(exists: Boolean) {
        bookInShelf = exists
    }

    /**
     * Copies the stored offset and database id into bookInfo, so the later put in onDestroy writes
     * to the stored record for this book rather than a new one. Then, off the main thread, the
     * current chapter id is added to the book's read map, which is created when absent.
     */
    private fun saveReadChapterInfo() {
        val dbBookInfo = dbHelper.bookInfoBox.query().equal(BookInfo_.bookId, bookInfo.bookId).build().findFirst()
        if (dbBookInfo != null) {
            bookInfo.begin = dbBookInfo.begin
            Logger.LOG_ERROR("saveReadChapterInfo", bookInfo.begin.toString())
            bookInfo.id = dbBookInfo.id
        }

        // The records are also read and written on the main thread; both sides hold the records' lock.
        GlobalScope.launch(Dispatchers.IO) {
            synchronized(PageFactory.getInstance().bookUtil.readFinishChapters) {
                val bookRecords = PageFactory.getInstance().bookUtil.readFinishChapters[bookInfo.bookId]
                if (bookRecords == null) {
                    val map = HashMap<String, String>()
                    map[bookInfo.chapterId] = ""
                    PageFactory.getInstance().bookUtil.readFinishChapters.put(bookInfo.bookId, map)
                } else {
                    PageFactory.getInstance().bookUtil.readFinishChapters[bookInfo.bookId]?.put(bookInfo.chapterId, "")
                }

                // A record without a chapter adds the id "0"; removing it keeps "0" out of what
                // bookReadFinish reports. For example, a first open with id "0" leaves an empty
                // map.
                PageFactory.getInstance().bookUtil.readFinishChapters[bookInfo.bookId]?.remove("0")
            }
        }
    }

    /**
     * Runs after the presenter added the book to the shelf; 300 ms later the book counts as
     * shelved and the reader closes.
     */
    override fun onSuccess(type: Int) {
        mHandler.postDelayed({
            bookInShelf = true
            close()
        }, 300)
    }

    /**
     * Sets system UI flags without the hide-navigation ones, so the navigation bar appears; from
     * KitKat the status bar also stays hidden, while from Honeycomb up to KitKat only the layout
     * flags are set. Then it schedules msgHideNavi 3 s later.
     */
    fun showNavKey() {
        val v = window.decorView
        val uiOptions: Int
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            val uiFlags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            v.systemUiVisibility = uiFlags
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_FULLSCREEN
                v.systemUiVisibility = uiOptions
            }
        }
        mNaviShowing = true
        // 设置延迟隐藏导航栏
        mHandler.postDelayed(msgHideNavi, 3000)
    }

    /**
     * Hides both system bars; from KitKat the sticky immersive flag lets a swipe show them briefly
     * before they hide again, and older versions only dim them. Any pending msgHideNavi is
     * cancelled.
     */
    fun hideNavKey(context: Context = this) {
        val uiFlags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN
        val decorView = window.decorView
        val uiOptions: Int

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            uiOptions = uiFlags or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        } else {
            uiOptions = uiFlags or View.SYSTEM_UI_FLAG_LOW_PROFILE
        }

        decorView.systemUiVisibility = uiOptions
        mNaviShowing = false
        mHandler.removeCallbacks(msgHideNavi)
    }

    /**
     * Updates the page's battery and clock. For a battery event, level and scale are passed as
     * they are, for example 45 and 100; a missing extra gives 0 or 100.
     */
    private val myReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when {
                intent.action == Intent.ACTION_BATTERY_CHANGED -> {
                    Logger.LOG_ERROR(TAG, "android.intent.action.BATTERY_CHANGED")
                    val level = intent.getIntExtra("level", 0)
                    val scale = intent.getIntExtra("scale", 100)
                    PageFactory.getInstance().updateBattery(level, scale)
                }
                intent.action == Intent.ACTION_TIME_TICK -> {
                    Logger.LOG_ERROR(TAG, "android.intent.action.TIME_TICK")
                    PageFactory.getInstance().updateTime()
                }
            }
        }
    }

    /**
     * The loading_book image must hold an AnimationDrawable, or the cast throws; the frames start
     * with the layout.
     */
    override fun showLayoutInflateLoading() {
        // Both the base class and IReadActivity supply this method, so the base class's one, which
        // shows the loading layout, is picked explicitly.
        super<UmBaseActivity>.showLayoutInflateLoading()
        val frameAnimation = findViewById<ImageView>(R.id.loading_book).drawable as AnimationDrawable
        frameAnimation.start()
    }

    /**
     * Stops the frames again; hiding goes through the base class in the same way as showing.
     */
    override fun hideLayoutInflateLoading() {
        super<UmBaseActivity>.hideLayoutInflateLoading()
        val frameAnimation = findViewById<ImageView>(R.id.loading_book).drawable as AnimationDrawable
        frameAnimation.stop()
    }

    /**
     * Copies the chapter name, id, path and number from the given record into the open book,
     * keeping its id and offset, then sets the progress from the given chapter number; for example
     * chapterNo "10" of 40 gives 0.25.
     */
    fun updateSettingData(bookInfo: BookInfo) {
        val progress = bookInfo.chapterNo.toFloat() / totalChapter
        this.bookInfo.chapterName = bookInfo.chapterName
        this.bookInfo.chapterId = bookInfo.chapterId
        this.bookInfo.novelSavePath = bookInfo.novelSavePath
        this.bookInfo.chapterNo = bookInfo.chapterNo
        PageFactory.getInstance().setReadProgress(progress)
    }

    internal var waitPageAniFinishForAd = false

    /**
     * Refuses while the loading layout is visible or the panel is open. It counts a page view, may
     * preload the catalog entry at index chapterNo, turns the page, and at the last page of a
     * chapter starts toNextChapter. The result is false at a chapter's edge or when refused.
     */
    internal fun nextPage(): Boolean {
        if ((layoutInflateLoading != null) && (layoutInflateLoading?.visibility == View.VISIBLE)) {
            return false
        }
        if (isSettingShow) {
            return false
        }

        //累加阅读量
        StatisticsHelper.getPointStatisticsMap("book", bookInfo.bookId)!!.book_read_pv++

        if (PageFactory.getInstance().cloudPreLoadBook()) {
            // Preloading happens only when PageFactory.cloudPreLoadBook() is true, and only for a
            // stored index. For example, chapterNo "7" with 50 chapters checks index 7, while "50"
            // skips because 50 is not below 50.
            val chapterPosition = bookInfo.chapterNo.toInt()
            if (chapterPosition < (chapterManager.size())) {
                val chapterId = chapterManager.getByIndex(bookInfo.chapterNo.toInt()).Id
                if (!PageFactory.getInstance().bookUtil.isChapterExist(chapterId)) {
                    mPresenter.preLoadBook(bookInfo.bookId.toString(), chapterId)
                }
            }
        }
        PageFactory.getInstance().nextPage()
        val isLastPage = PageFactory.getInstance().islastPage()
        if (isLastPage) {
            toNextChapter()
        }

        return !isLastPage
    }

    /**
     * Mirrors nextPage without the view count or preloading: refused while loading or in settings,
     * and at the first page it starts toPreChapter.
     */
    internal fun prePage(): Boolean {
        if ((layoutInflateLoading != null) && (layoutInflateLoading?.visibility == View.VISIBLE)) {
            return false
        }
        if (isSettingShow) {
            return false
        }

        PageFactory.getInstance().prePage()
        val isFirstPage = PageFactory.getInstance().isfirstPage()
        if (isFirstPage) {
            toPreChapter()
        }
        return !isFirstPage
    }

    /**
     * 重置广告点击区域
     */
    private fun setAdClickViewPosition() {
        val adInsertContainer = findViewById<View>(R.id.read_insert_ad_view)
        val layoutParams = adInsertContainer.layoutParams as RelativeLayout.LayoutParams
        layoutParams.topMargin = PageFactory.getInstance().getAdvertisementTop().toInt() - ScreenHelper.getStatusHeight(this)

        val adRewardContainer = findViewById<TextView>(R.id.read_reward_ad_view)
        val rewardLayoutParams = adRewardContainer.layoutParams as RelativeLayout.LayoutParams
        rewardLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL)

        findViewById<TextView>(R.id.read_reward_ad_view).setOnClickListener(AdClickViewListener)
    }

    companion object {
        /**
         * Extra keys shared by openBook and the Intent reads in initData and onNewIntent.
         */
        private const val EXTRA_BOOK = "bookInfo"
        private const val PRE_CHAPTER = "pre_chapter"

        /**
         * Starts the reader with a slide-in transition and always returns true; a null record
         * throws. read_begin -1 means the saved offset, fromStart puts "form" true so getBegin
         * starts at 0, and fromBookShelf lets the back key leave without the shelf prompt.
         */
        fun openBook(
                bookInfo: BookInfo?,
                context: Activity,
                preChapter: Boolean,
                totalChapterCount: Int,
                fromStart: Boolean = false,
                fromBookShelf: Boolean = false,
                readBegin: Long = -1
        ): Boolean {
            if (bookInfo == null) {
                throw NullPointerException("BookInfo can not be null")
            }
            val intent = Intent(context, ReadActivity::class.java)
            intent.putExtra(EXTRA_BOOK, bookInfo)
            intent.putExtra(PRE_CHAPTER, preChapter)
            intent.putExtra("data", totalChapterCount)
            intent.putExtra("read_begin", readBegin)
            intent.putExtra("form", fromStart)
            intent.putExtra("form_shelf", fromBookShelf)
            context.startActivity(intent)
            context.overridePendingTransition(
                    R.anim.in_from_right,
                    R.anim.out_to_left
            )
            return true
        }
    }
}
