/*
 * Runs the launch splash screen, shown at a cold start or when the app comes back from the
 * background, and decides whether to show a launcher ad before moving on. On a cold start it logs
 * in and, after one second, requests launcher ad info. The login is a guest login when no token is
 * stored; otherwise request parameters are set from the stored token. The ad-info result arrives
 * as an EventBus event: success loads the splash ad and anything else finishes. Ad errors,
 * timeouts, skips, dismissals, returning after a click and a "close" UI action all end in
 * onFinish.
 */
package com.lordetra.reader.view.activity

import android.os.Handler
import android.support.annotation.MainThread
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTSplashAd
import com.qq.e.ads.splash.SplashADListener
import com.qq.e.comm.util.AdError
import com.tellerel.syruplibrary.utils.CommonUtils
import com.tellerel.syruplibrary.utils.DeviceUuidFactory
import com.tellerel.syruplibrary.utils.Logger
import com.tellerel.syruplibrary.utils.SharedPreferenceHelper
import com.lordetra.reader.R
import com.lordetra.reader.bean.AdvertisementInfoBean
import com.lordetra.reader.bean.NovelInfoBean
import com.lordetra.reader.bean.ReadInfoBean
import com.lordetra.reader.bean.RecommendBean
import com.lordetra.reader.bean.UIAction
import com.lordetra.reader.bean.UserInfo
import com.lordetra.reader.bean.VersionBean
import com.lordetra.reader.presenter.MainActivityP
import com.lordetra.reader.utils.AdvertisingHelper
import com.lordetra.reader.utils.LoginHelper
import com.lordetra.reader.utils.StatisticsHelper
import com.lordetra.reader.view.iview.IMainActivity
import org.greenrobot.eventbus.Subscribe

class LauncherActivity : UmBaseActivity<MainActivityP>(), IMainActivity {
    /**
     * Comes from the "form" intent extra and defaults to false. When true, the ad-info request and
     * login are skipped and onFinish only closes this screen.
     */
    private var fromBackground = false
    /**
     * Set by either SDK's click callback so that onResume, after the user comes back from the ad's
     * target, finishes the launcher.
     */
    var advertisementClicked = false
    var mHasLoaded = false
    private val mHandler = Handler()
    /**
     * Passed to AdvertisingHelper.getLauncherAd as its timeout argument.
     */
    private val AD_TIME_OUT = 2000

    override fun setContentViewResource(): Int {
        return R.layout.activity_launcher
    }

    override fun setTitle() {}

    override fun initData() {
        val user = StatisticsHelper.getUser()
        // Counts one more boot on the shared statistics user each time this screen's data is
        // initialised.
        user.boot_start_num = user.boot_start_num + 1
        fromBackground = intent.getBooleanExtra("form", false)
    }

    override fun setUpView() {
        super.setUpView()
        if (fromBackground)
            loadSplashAd(AdvertisingHelper.CSJ_AD)
        else {
            // The ad-info request is posted with a one-second delay. onFinish removes it from
            // mHandler if the screen closes before it fires.
            mHandler.postDelayed({
                AdvertisingHelper.getAdvertisementInfo(AdvertisingHelper.TYPE_LAUNCHER_AD)
            }, 1000)

            // The token is read as a String with "" as the default. An empty result means no
            // earlier login, so the guest login uses the device id.
            val token = SharedPreferenceHelper.get(baseActivity, "yt_tk", "") as String
            if (token.isEmpty())
                mPresenter.guestLogin(DeviceUuidFactory(baseActivity).deviceId, false)
            else {
                LoginHelper.setRequestParams(
                    token,
                    DeviceUuidFactory(baseActivity).deviceId,
                    CommonUtils.getInstance().getVersionCode(baseActivity)
                )
            }
        }
    }

    @Subscribe
    fun onAdvertisementAction(result: AdvertisementInfoBean) {
        // Launcher-ad events are picked out by LAUNCHER_ID, so events for other ad slots pass
        // through without effect. For this slot, any status other than AD_SUCCESS_STATE goes
        // straight to onFinish.
        if (AdvertisingHelper.LAUNCHER_ID == result.AdId) {
            if (result.AdStatus == AdvertisementInfoBean.AD_SUCCESS_STATE) {
                loadSplashAd(AdvertisingHelper.CSJ_AD)
            } else
                onFinish()
        }
    }

    @Subscribe
    fun onRequestError(action: UIAction) {
        // Only the "close" action ends the launcher; other UIAction values are ignored here.
        if (action.action == "close") {
            onFinish()
        }
    }

    /**
     * Two listener objects are passed, one for each ad SDK. Both update the same LAUNCHER_ID
     * statistics counters (show_pv, click_pv, finish_pv) and both leave through onFinish.
     */
    private fun loadSplashAd(type: String) {
        AdvertisingHelper.getLauncherAd(type, AD_TIME_OUT,
            baseActivity, findViewById(R.id.launcher_container), object :
                TTAdNative.SplashAdListener {

                override fun onError(code: Int, message: String) {
                    Logger.LOG_ERROR(TAG, message)
                    mHasLoaded = true
                    onFinish()
                }

                @MainThread
                override fun onTimeout() {
                    mHasLoaded = true
                    onFinish()
                }

                override fun onSplashAdLoad(ad: TTSplashAd?) {
                    mHasLoaded = true
                    // A null ad returns here without calling onFinish.
                    if (ad == null) {
                        return
                    }
                    //获取SplashView
                    val view = ad.splashView
                    //把SplashView 添加到ViewGroup中
                    findViewById<FrameLayout>(R.id.launcher_container).removeAllViews()
                    findViewById<FrameLayout>(R.id.launcher_container).addView(view)
                    ad.setSplashInteractionListener(object : TTSplashAd.AdInteractionListener {
                        override fun onAdClicked(view: View, type: Int) {
                            advertisementClicked = true
                            // The !! throws if no statistics entry exists for ("ad", LAUNCHER_ID).
                            StatisticsHelper.getPointStatisticsMap(
                                "ad", AdvertisingHelper.LAUNCHER_ID.toLong()
                            )!!.click_pv++
                        }

                        override fun onAdShow(view: View, type: Int) {
                            StatisticsHelper.getPointStatisticsMap(
                                "ad", AdvertisingHelper.LAUNCHER_ID.toLong()
                            )!!.show_pv++
                        }

                        override fun onAdSkip() {
                            onFinish()
                        }

                        // Running out the countdown counts as a finished view, while onAdSkip
                        // finishes without touching finish_pv.
                        override fun onAdTimeOver() {
                            StatisticsHelper.getPointStatisticsMap(
                                "ad", AdvertisingHelper.LAUNCHER_ID.toLong()
                            )!!.finish_pv++
                            onFinish()
                        }
                    })
                }
            }, object : SplashADListener {
                override fun onADExposure() {
                    StatisticsHelper.getPointStatisticsMap("ad", AdvertisingHelper.LAUNCHER_ID.toLong())!!.show_pv++
                }

                // Dismissal is this SDK's counterpart of onAdTimeOver: it counts a finished view
                // and then leaves.
                override fun onADDismissed() {
                    StatisticsHelper.getPointStatisticsMap(
                        "ad",
                        AdvertisingHelper.LAUNCHER_ID.toLong()
                    )!!.finish_pv++
                    onFinish()
                }

                override fun onADPresent() {
                }

                override fun onNoAD(adError: AdError?) {
                    onFinish()
                }

                override fun onADClicked() {
                    advertisementClicked = true
                    StatisticsHelper.getPointStatisticsMap(
                        "ad",
                        AdvertisingHelper.LAUNCHER_ID.toLong()
                    )!!.click_pv++
                }

                override fun onADTick(millisUntilFinished: Long) {

                }

            })
    }

    fun onFinish() {
        // Clears every pending callback on mHandler, including the delayed
        // getAdvertisementInfo(AdvertisingHelper.TYPE_LAUNCHER_AD) request, so it cannot fire after
        // this screen has closed.
        mHandler.removeCallbacksAndMessages(null)
        // After a background return this screen only closes, which reveals the activity beneath
        // it. After a cold start MainActivity is opened first, then this screen closes.
        if (fromBackground)
            close()
        else {
            openActivity(MainActivity::class.java)
            close()
        }
    }

    override fun onResume() {
        super.onResume()
        // Returning from an ad's click-through lands here, and since the ad was already engaged
        // with, the launcher moves on instead of waiting.
        if (advertisementClicked) {
            onFinish()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Returning true consumes the back key, so the splash cannot be left with back; all other
        // keys go to the default handling.
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            true
        } else super.onKeyDown(keyCode, event)
    }

    /**
     * The remaining IMainActivity callbacks are left empty, because this screen uses the presenter
     * only for guest login.
     */
    override fun netDisconnect(type: Int) {
    }

    override fun showBookshelfList(list: List<NovelInfoBean>, type: String, noMore: Boolean, bookId: String?) {

    }

    override fun showRecommendList(type: Int, result: RecommendBean) {
    }

    override fun deleteNovelSuccess(bookIds: String) {
    }

    override fun showReadHistoryList(result: ArrayList<NovelInfoBean>) {
    }

    override fun showUserInfo(userInfo: UserInfo) {
    }

    override fun showCheckVersionResult(version: VersionBean, showToast: Boolean) {
    }

    override fun toReadBook(info: ReadInfoBean, bookName: String, preChapter: Boolean, totalChapterCount: Int, fromStart: Boolean, readBegin: Long) {
    }

    override fun showBookRecommendMoreList(type: Int, list: List<NovelInfoBean>) {
    }

}
