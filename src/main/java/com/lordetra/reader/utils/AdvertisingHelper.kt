/*
 * Wraps two ad SDKs, the TTAdSdk (provider code CSJ_AD) and the GDT SDK (GDT_AD), behind one
 * singleton that loads launcher splash, native banner, reward video, insert and full-screen ads.
 * init has to run before any CSJ load: it starts the TTAdSdk and stores the screen width that CSJ
 * banners size their image by. getAdvertisementInfo asks the server about one slot type and posts
 * the reply, tagged with that type, on the EventBus. The get*Ad methods take a provider string and
 * an ad id and report back through AdvertisementLoadListener or NativaAdvertisementLoadListener.
 * Show, click and finish events bump counters that StatisticsHelper keeps under an "ad" category
 * and a numeric slot key.
 */
package com.lordetra.reader.utils

import android.content.Context
import android.graphics.Point
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdManager
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.bytedance.sdk.openadsdk.TTInteractionAd
import com.bytedance.sdk.openadsdk.TTNativeAd
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.qq.e.ads.banner2.UnifiedBannerADListener
import com.qq.e.ads.banner2.UnifiedBannerView
import com.qq.e.ads.splash.SplashAD
import com.qq.e.ads.splash.SplashADListener
import com.qq.e.comm.util.AdError
import com.tellerel.syruplibrary.base.BaseActivity
import com.tellerel.syruplibrary.utils.Logger
import com.tellerel.syruplibrary.utils.ScreenHelper
import com.lordetra.reader.bean.AdvertisementInfoBean
import com.lordetra.reader.bean.UIAction
import com.lordetra.reader.net.RequestSuccessCallBack
import com.lordetra.reader.net.ServerURL
import com.lordetra.reader.net.toExecute
import com.zhouyou.http.EasyHttp
import com.zhouyou.http.exception.ApiException
import org.greenrobot.eventbus.EventBus

/**
 * Holds state shared by all callers: one TTAdManager and the screen width, both living for the
 * whole process.
 */
object AdvertisingHelper {

    /**
     * Fetched once, on first access to the object; every CSJ load below creates a fresh TTAdNative
     * from it for the given activity.
     */
    private val ttAdManager: TTAdManager = TTAdSdk.getAdManager()
    /**
     * Stays 0 until init runs, and CSJ native banners read it as their accepted image width.
     */
    private var screenWidth = 0

    /**
     * Every method has an empty default body, so an implementer overrides only the events its ad
     * kind fires. In the calls below, onVideoLoadFinish fills exactly one argument: the reward ad
     * from getRewardAd or the full-screen ad from getFullScreenAd. innerAd is always null here.
     */
    interface AdvertisementLoadListener {
        fun onVideoLoadFinish(adFull: TTFullScreenVideoAd?, adReward: TTRewardVideoAd?, innerAd: TTInteractionAd?) {}
        /**
         * Receives the rewardString given to getRewardAd, or the empty default when the
         * full-screen path calls it.
         */
        fun onVideoComplete(showContent: String = "") {}
        fun onSkippedVideo() {}
        fun onBannerEmpty() {}
        fun onBannerInflateFinish() {}
        fun onAdvertisementShow() {}
    }

    /**
     * Has no default body, so it must be implemented. getInsertAd is the only method here that
     * calls it, with the first ad of a non-empty load.
     */
    interface NativaAdvertisementLoadListener {
        fun onNativeAdFinish(nativeAd: TTNativeAd)
    }

    /**
     * Passes the application context to the SDK rather than the one given. It also records the
     * screen width from that context.
     */
    fun init(context: Context, debugState: Boolean){
        screenWidth = ScreenHelper.getScreenWidth(context)
        TTAdSdk.init(
            context.applicationContext,
            TTAdConfig.Builder()
                .appId(CSJ_ADVERTISEMENT_ID)
                .useTextureView(false)
                .appName("樱桃免费小说")
                .titleBarTheme(0)
                .allowShowNotify(true)
                .allowShowPageWhenScreenLock(true)
                .debug(debugState)
                .directDownloadNetworkType(4, 3)
                .supportMultiProcess(false)
                .build()
        )
    }

    /**
     * Slot types accepted by getAdvertisementInfo and copied into the result's type field, so
     * EventBus subscribers can tell which slot a reply belongs to.
     */
    const val TYPE_READ_INSERT_AD = 100
    const val TYPE_READ_REWARD_AD = 101
    const val TYPE_READ_BOTTOM_AD = 102
    const val TYPE_LAUNCHER_AD = 103
    const val TYPE_BOOK_SHELF_AD = 104
    const val TYPE_BOOK_DETAIL_AD = 105

    /**
     * Server-side slot ids, sent as the AdId parameter and parsed to Long as statistics keys; for
     * example READ_REWARD_ID "25" becomes key 25.
     */
    const val READ_INSERT_ID = "23"
    const val READ_REWARD_ID = "25"
    const val READ_BOTTOM_ID = "27"
    const val LAUNCHER_ID = "28"
    const val BOOK_SHELF_ID = "30"
    const val BOOK_DETAIL_ID = "32"

    /**
     * Provider codes matched against the type parameter of the get*Ad methods. Any other string
     * makes those methods do nothing.
     */
    const val CSJ_AD = "2"
    const val GDT_AD = "3"

    private val ADVERTISEMENT_INFO_URL = ServerURL.GET_ADVERTISEMENT_INFO

    private const val CSJ_ADVERTISEMENT_ID = "YOUR_CSJ_APP_ID"
    private const val GDT_ADVERTISEMENT_ID = "YOUR_GDT_APP_ID"
    /**
     * CSJ code ids. Only CSJ_LAUNCHER_ID is read inside this object; the others are only exposed
     * as public constants.
     */
    const val CSJ_BOOK_SHELF_ID = "929221010"
    const val CSJ_BOOK_DETAIL_ID = "929221307"
    const val CSJ_READ_REWARD_ID = "929221340"
    const val CSJ_READ_INSERT_ID = "929221283"
    const val CSJ_READ_BOTTOM_ID = "929221164"
    const val CSJ_LAUNCHER_ID = "829221461"

    /**
     * GDT placement ids. Only GDT_LAUNCHER_ID is read inside this object, for the GDT splash.
     */
    const val GDT_READ_REWARD_ID = "929221340"
    const val GDT_READ_INSERT_ID = "6010283391299646"
    const val GDT_READ_BOTTOM_ID = "5030289371692651"
    const val GDT_LAUNCHER_ID = "9040385301792427"
    const val GDT_BOOK_SHELF_ID = "2060688341496512"
    const val GDT_BOOK_DETAIL_ID = "2000383331094525"

    /**
     * Builds one POST per slot type with a 3000 read timeout. AdIndex is "4" for all three reading
     * slots, "1" for the launcher, "2" for the shelf and "3" for book detail. An unknown type
     * sends neither AdIndex nor AdId. The slot's request_pv counter goes up before the request is
     * sent.
     */
    fun getAdvertisementInfo(type: Int, loadVideo: Boolean = false) {
        val request = when (type) {
            TYPE_READ_INSERT_AD -> EasyHttp.post(ADVERTISEMENT_INFO_URL)
                .readTimeOut(3000)
                .params("AdIndex", "4")
                .params("AdId", READ_INSERT_ID)
            TYPE_READ_REWARD_AD -> EasyHttp.post(ADVERTISEMENT_INFO_URL)
                .readTimeOut(3000)
                .params("AdIndex", "4")
                .params("AdId", READ_REWARD_ID)
            TYPE_READ_BOTTOM_AD -> EasyHttp.post(ADVERTISEMENT_INFO_URL)
                .readTimeOut(3000)
                .params("AdIndex", "4")
                .params("AdId", READ_BOTTOM_ID)
            TYPE_LAUNCHER_AD -> EasyHttp.post(ADVERTISEMENT_INFO_URL)
                .readTimeOut(3000)
                .params("AdIndex", "1")
                .params("AdId", LAUNCHER_ID)
            TYPE_BOOK_SHELF_AD -> EasyHttp.post(ADVERTISEMENT_INFO_URL)
                .readTimeOut(3000)
                .params("AdIndex", "2")
                .params("AdId", BOOK_SHELF_ID)
            TYPE_BOOK_DETAIL_AD -> EasyHttp.post(ADVERTISEMENT_INFO_URL)
                .readTimeOut(3000)
                .params("AdIndex", "3")
                .params("AdId", BOOK_DETAIL_ID)
            else -> EasyHttp.post(ADVERTISEMENT_INFO_URL)
                .readTimeOut(3000)
        }

        // 请求量
        val adId = StringBuilder().apply {
            // Repeats the type-to-id mapping used for the parameters; e.g. TYPE_BOOK_SHELF_AD
            // (104) gives "30", parsed to key 30. An unknown type gives "0", so its requests are
            // counted under key 0.
            when (type) {
                TYPE_READ_INSERT_AD -> append(READ_INSERT_ID)
                TYPE_READ_REWARD_AD -> append(READ_REWARD_ID)
                TYPE_READ_BOTTOM_AD -> append(READ_BOTTOM_ID)
                TYPE_LAUNCHER_AD -> append(LAUNCHER_ID)
                TYPE_BOOK_SHELF_AD -> append(BOOK_SHELF_ID)
                TYPE_BOOK_DETAIL_AD -> append(BOOK_DETAIL_ID)
                else -> append("0")
            }
        }.toString()
        val ytStatisticsBean = StatisticsHelper.getPointStatisticsMap(
            "ad",
            adId.toLong()
        )
        // Counted before the request goes out, so failed and timed-out requests are counted too.
        ytStatisticsBean!!.request_pv++

        request.toExecute(object : RequestSuccessCallBack<AdvertisementInfoBean>(null, false) {
            override fun onSuccess(result: AdvertisementInfoBean) {
                // type and loadVideo do not come from the server; they are stamped on here so
                // subscribers of the posted bean know which slot it answers and whether a video
                // should be loaded.
                result.type = type
                result.loadVideo = loadVideo
                EventBus.getDefault().post(result)
            }
            override fun onError(e: ApiException?) {
                // Any failure, including a read timeout, posts only UIAction("close"); no
                // AdvertisementInfoBean is posted in that case.
                EventBus.getDefault().post(UIAction("close"))
            }
        })
    }

    /**
     * Starts a splash ad for one provider. CSJ results arrive only through listenerCsj and GDT
     * results only through listenerGdt; the other listener and, for CSJ, the container go unused.
     */
    fun getLauncherAd(
        type: String,
        timeOut: Int,
        context: BaseActivity<*>,
        container: ViewGroup? = null,
        listenerCsj: TTAdNative.SplashAdListener? = null,
        listenerGdt: SplashADListener? = null
    ) {
        when (type) {
            CSJ_AD -> {
                val adSlot = AdSlot.Builder()
                    .setCodeId(CSJ_LAUNCHER_ID)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(1080, 1920)
                    .build()
                val adNativeLoader =
                    ttAdManager.createAdNative(context)
                // listenerCsj must be non-null on this path or the !! throws. timeOut is handed to
                // the SDK unchanged.
                adNativeLoader.loadSplashAd(adSlot, listenerCsj!!, timeOut)
            }
            GDT_AD -> {
                val splashAD = SplashAD(
                    context,
                    GDT_ADVERTISEMENT_ID,
                    GDT_LAUNCHER_ID,
                    listenerGdt,
                    timeOut
                )
                // fetchAndShowIn both loads the splash and displays it in container, which
                // defaults to null when the caller leaves it out.
                splashAD.fetchAndShowIn(container)
            }
        }
    }

    /**
     * Fills a banner slot. For CSJ, the caller's cover, title and content views are filled from a
     * native ad. For GDT, a UnifiedBannerView is placed inside containerView and those three views
     * are left untouched. Statistics go under adPosition, not advertisementId.
     */
    fun getNativeBannerAd(
        type: String,
        advertisementId: String,
        adPosition: Long,
        height: Int,
        coverView: ImageView,
        titleView: TextView,
        contentView: TextView,
        containerView: ViewGroup,
        context: BaseActivity<*>,
        listener: AdvertisementLoadListener
    ) {
        when (type) {
            CSJ_AD -> {
                val mTTAdNative = ttAdManager.createAdNative(context)

                // Asks for one ad whose image fits screenWidth by the caller's height, so a width
                // of 0 is requested if init has not run.
                val adSlot = AdSlot.Builder()
                    .setCodeId(advertisementId)
                    .setSupportDeepLink(true)
                    .setNativeAdType(1)
                    .setImageAcceptedSize(
                        screenWidth,
                        height
                    )
                    .setAdCount(1)
                mTTAdNative.loadNativeAd(adSlot.build(),
                    object : TTAdNative.NativeAdListener {
                        override fun onError(code: Int, message: String) {
                            Logger.LOG_ERROR("advertisement ---- code " + context.TAG, "$code")
                            Logger.LOG_ERROR("advertisement ---- message" + context.TAG, message)
                            listener.onBannerEmpty()
                        }

                        override fun onNativeAdLoad(ads: MutableList<TTNativeAd>) {
                            // Only the first ad is used; an empty list is reported the same way as
                            // a load error, through onBannerEmpty.
                            if (ads.isNotEmpty()) {
                                val advertisement = ads[0]
                                coverView.loadImage(advertisement.icon.imageUrl, context, radius = 8)
                                titleView.text = advertisement.title
                                contentView.text = advertisement.description
                                // containerView is passed as both the container and the clickable
                                // view, so a tap anywhere in it counts as an ad click.
                                advertisement.registerViewForInteraction(
                                    containerView,
                                    containerView,
                                    object : TTNativeAd.AdInteractionListener {
                                        override fun onAdShow(ad: TTNativeAd?) {
                                            StatisticsHelper.getPointStatisticsMap(
                                                "ad",
                                                adPosition
                                            )!!.show_pv++
                                            listener.onAdvertisementShow()
                                        }

                                        override fun onAdCreativeClick(
                                            view: View?,
                                            ad: TTNativeAd?
                                        ) {
                                        }

                                        override fun onAdClicked(view: View?, ad: TTNativeAd?) {
                                            StatisticsHelper.getPointStatisticsMap(
                                                "ad",
                                                adPosition
                                            )!!.click_pv++
                                        }
                                    })
                                // Fires right after the views are filled and registered, which can
                                // be before onAdShow counts an exposure.
                                listener.onBannerInflateFinish()
                            } else {
                                listener.onBannerEmpty()
                            }
                        }
                    })
            }

            GDT_AD -> {
                // Clearing first keeps repeated calls from stacking several banners in the same
                // container.
                containerView.removeAllViews()
                val banner = UnifiedBannerView(
                    context,
                    GDT_ADVERTISEMENT_ID,
                    advertisementId,
                    object : UnifiedBannerADListener {
                        override fun onADReceive() {
                            listener.onBannerInflateFinish()
                        }

                        override fun onNoAD(error: AdError) {
                            Logger.LOG_ERROR("AAA", error.errorMsg)
                            listener.onBannerEmpty()
                        }

                        override fun onADExposure() {
                            StatisticsHelper.getPointStatisticsMap(
                                "ad",
                                adPosition
                            )!!.show_pv++
                        }

                        override fun onADClicked() {
                            StatisticsHelper.getPointStatisticsMap(
                                "ad",
                                adPosition
                            )!!.click_pv++
                        }

                        override fun onADLeftApplication() {
                        }

                        // A closed banner counts as finished and is then reported as empty, the
                        // same way as a failed load.
                        override fun onADClosed() {
                            StatisticsHelper.getPointStatisticsMap(
                                "ad",
                                adPosition
                            )!!.finish_pv++
                            listener.onBannerEmpty()
                        }

                        override fun onADCloseOverlay() {
                            Logger.LOG_ERROR("AAA", "onADReceive")
                        }

                        override fun onADOpenOverlay() {
                        }

                    })
                // The banner is attached with its computed size before loadAD, so the GDT view
                // already has a parent when it loads.
                containerView.addView(
                    banner,
                    getUnifiedBannerLayoutParams(
                        context
                    )
                )
                banner.loadAD()
            }
        }

    }

    /**
     * Width is the full display width and height is width / 6.4, rounded; for example, a 1080 px
     * wide screen gives 1080 x 169 (168.75 rounded).
     */
    private fun getUnifiedBannerLayoutParams(context: BaseActivity<*>): FrameLayout.LayoutParams {
        val screenSize = Point()
        context.windowManager.defaultDisplay.getSize(screenSize)
        return FrameLayout.LayoutParams(
            screenSize.x, Math.round(screenSize.x / 6.4F)
        )
    }

    /**
     * Loads a CSJ reward video and hands it to the listener once it is ready. rewardString is both
     * the reward name sent to the SDK and the text passed back on completion. A GDT type does
     * nothing.
     */
    fun getRewardAd(
        type: String,
        advertisementId: String,
        rewardString: String,
        context: BaseActivity<*>,
        listener: AdvertisementLoadListener
    ) {
        when (type) {
            CSJ_AD -> {
                val adSlot = AdSlot.Builder()
                    .setCodeId(advertisementId)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(1080, 1920)
                    .setRewardName(rewardString) //奖励的名称
                    .setRewardAmount(1)  //奖励的数量
                    .setUserID("user123") //用户id
                    .setOrientation(1) //设置期望视频播放的方向，为TTAdConstant.HORIZONTAL或TTAdConstant.VERTICAL
                    .build()


                val adNativeLoader =
                    ttAdManager.createAdNative(context)
                //step7:加载广告
                adNativeLoader.loadRewardVideoAd(adSlot,
                    object : TTAdNative.RewardVideoAdListener {
                        // Load errors are only logged; the listener gets no callback.
                        override fun onError(code: Int, message: String?) {
                            Logger.LOG_ERROR(context.TAG, message)
                        }

                        override fun onRewardVideoCached() {

                        }

                        override fun onRewardVideoAdLoad(ad: TTRewardVideoAd?) {
                            ad?.setShowDownLoadBar(true)
                            ad?.setRewardAdInteractionListener(object :
                                TTRewardVideoAd.RewardAdInteractionListener {
                                override fun onAdShow() {
                                    // Show, click and finish counters on this path are all keyed
                                    // by READ_REWARD_ID (25), whatever advertisementId was loaded.
                                    StatisticsHelper.getPointStatisticsMap(
                                        "ad",
                                        READ_REWARD_ID.toLong()
                                    )!!.show_pv++
                                }

                                override fun onAdVideoBarClick() {
                                    StatisticsHelper.getPointStatisticsMap(
                                        "ad",
                                        READ_REWARD_ID.toLong()
                                    )!!.click_pv++
                                }

                                override fun onAdClose() {

                                }

                                // Only full completion counts finish_pv and tells the listener.
                                // onRewardVerify and onSkippedVideo are empty, so the listener's
                                // onSkippedVideo never fires from this path.
                                override fun onVideoComplete() {
                                    StatisticsHelper.getPointStatisticsMap(
                                        "ad",
                                        READ_REWARD_ID.toLong()
                                    )!!.finish_pv++
                                    listener.onVideoComplete(rewardString)
                                }

                                override fun onVideoError() {

                                }

                                override fun onRewardVerify(
                                    rewardVerify: Boolean,
                                    rewardAmount: Int,
                                    rewardName: String?
                                ) {
                                }

                                override fun onSkippedVideo() {
                                }
                            })
                            // The interaction listener is attached before the ad reaches the
                            // caller, so show and completion events are already counted when the
                            // caller plays it. A null ad produces no callback.
                            ad?.let { listener.onVideoLoadFinish(null, it, null) }
                        }

                    })
            }
        }
    }

    /**
     * Loads an insert ad. Only CSJ_AD is handled. The first returned native ad is handed on, and
     * load errors and empty results produce no callback.
     */
    fun getInsertAd(
        type: String,
        advertisementId: String,
        context: BaseActivity<*>,
        listener: NativaAdvertisementLoadListener
    ) {
        when (type) {
            CSJ_AD -> {
                val adSlot = AdSlot.Builder()
                    .setCodeId(advertisementId)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(1080, 1920)    //px
                    .setRewardAmount(1)  //奖励的数量
                    .setNativeAdType(2)
                    .setOrientation(1) //设置期望视频播放的方向，为TTAdConstant.HORIZONTAL或TTAdConstant.VERTICAL
                    .build()
                val adNativeLoader =
                    ttAdManager.createAdNative(context)
                //step7:加载广告
                adNativeLoader.loadNativeAd(adSlot, object : TTAdNative.NativeAdListener {
                    override fun onError(code: Int, message: String?) {
                    }

                    override fun onNativeAdLoad(ads: MutableList<TTNativeAd>) {
                        // An empty result is dropped like a load error.
                        if (ads.isNotEmpty()) {
                            val advertisement = ads[0]
                            // The raw native ad is handed on without registering views or counting
                            // statistics, so nothing is counted for it here.
                            listener.onNativeAdFinish(advertisement)
                        }
                    }

                })
            }
        }
    }

    /**
     * Loads a CSJ full-screen video. Completion and skip are forwarded to loadListener, while
     * show, click and close are ignored and no statistics are counted. A GDT type does nothing.
     */
    fun getFullScreenAd(
        type: String,
        advertisementId: String,
        context: BaseActivity<*>,
        loadListener: AdvertisementLoadListener
    ) {
        when (type) {
            CSJ_AD -> {
                val adSlot = AdSlot.Builder()
                    .setCodeId(advertisementId)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(1080, 1920)
                    .setOrientation(1) //设置期望视频播放的方向，为TTAdConstant.HORIZONTAL或TTAdConstant.VERTICAL
                    .build()
                val adNativeLoader =
                    ttAdManager.createAdNative(context)
                adNativeLoader.loadFullScreenVideoAd(adSlot,
                    object : TTAdNative.FullScreenVideoAdListener {
                        override fun onError(code: Int, message: String) {
                            // A load error is shown to the user as a toast with the SDK message;
                            // loadListener is not called.
                            context.showToast(message)
                        }

                        override fun onFullScreenVideoCached() {
                        }

                        override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd) {
                            // The caller receives the ad before its interaction listener is
                            // attached, so completion and skip reach loadListener only for
                            // playback that starts after this callback returns.
                            loadListener.onVideoLoadFinish(ad, null, null)
                            ad.setFullScreenVideoAdInteractionListener(object :
                                TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
                                override fun onAdShow() {
                                }

                                override fun onAdVideoBarClick() {
                                }

                                override fun onAdClose() {
                                }

                                override fun onVideoComplete() {
                                    loadListener.onVideoComplete()
                                }

                                override fun onSkippedVideo() {
                                    loadListener.onSkippedVideo()
                                }
                            })
                        }

                    })
            }
        }
    }
}
