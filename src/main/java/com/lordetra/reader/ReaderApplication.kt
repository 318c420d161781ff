/*
 * Sets up the app once at startup: it builds the ObjectBox store, gives its book and mark boxes to
 * the PageFactory singleton, then starts crash reporting, the ad helper, and Umeng analytics and
 * share keys. The class also listens to every activity's lifecycle. It counts the activities that
 * have started but not yet stopped, which tells it when the app goes into the background. When a
 * BaseActivity next starts after at least 20 hours away, it reopens LauncherActivity.
 */
package com.lordetra.reader

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle

import com.meituan.android.walle.WalleChannelReader
import com.tellerel.syruplibrary.base.BaseActivity
import com.tellerel.syruplibrary.base.BaseApplication
import com.tellerel.syruplibrary.config.TitleBarConfig
import com.tencent.bugly.crashreport.CrashReport
import com.umeng.commonsdk.UMConfigure
import com.umeng.socialize.PlatformConfig
import com.lordetra.reader.config.Config
import com.lordetra.reader.db.DBHelper
import com.lordetra.reader.di.DBModule
import com.lordetra.reader.di.DaggerApplicationComponent
import com.lordetra.reader.di.TimerTaskModule
import com.lordetra.reader.utils.AdvertisingHelper
import com.lordetra.reader.utils.PageFactory
import com.lordetra.reader.view.activity.LauncherActivity

import io.objectbox.BoxStore
import io.objectbox.android.AndroidObjectBrowser

import java.util.Timer

class ReaderApplication : BaseApplication(), Application.ActivityLifecycleCallbacks {

    companion object {
        /**
         * Set in onApplicationCreate; because it is lateinit, reading it before then throws.
         */
        lateinit var mContext: BaseApplication
    }

    /**
     * Counts activities started but not yet stopped; when onActivityStopped brings it to zero, the
     * app is treated as in the background.
     */
    private var visibleCount = 0
    private var lastBackgroundTime: Long = 0 //进入后台的时间（ms)
    /**
     * Set when visibleCount reaches zero and cleared by the next BaseActivity start, so the
     * launcher check runs once per trip to the background.
     */
    private var fromBackground = false

    /*工具类*/
    private lateinit var dbHelper: DBHelper

    /** 调试模式*/
    override fun debugState(): Boolean = true

    /**
     * Injects this application with a DBModule holding dbHelper and a new Timer; dbHelper is
     * lateinit, so this throws if initDb has not run yet.
     */
    override fun setupAppBaseComponent() {
        DaggerApplicationComponent.builder()
                .dBModule(DBModule(dbHelper))
                .timerTaskModule(TimerTaskModule(Timer()))
                .build()
                .injectApplication(this)
    }

    override fun setupTitle() {
        TitleBarConfig.instance.setBackViewRes(R.mipmap.back)
        TitleBarConfig.instance.setTitleBarCenterTextColor(resources.getColor(R.color.black))
        TitleBarConfig.instance.setTitleBarBackgroundRes(R.color.white)
    }

    override fun onApplicationCreate() {
        Config.createConfig(this)
        mContext = this

        // Must come before the two PageFactory setters below, which read the lateinit dbHelper.
        initDb()
        PageFactory.createPageFactory(this)
        PageFactory.getInstance().setNovelInfoBox(dbHelper.bookInfoBox)
        PageFactory.getInstance().setMarkInfoBox(dbHelper.markInfoBox)
        initBugly()
        initCSJSDK()
        initUM()
        registerActivityLifecycleCallbacks(this)
    }

    private fun initBugly() {
        CrashReport.initCrashReport(applicationContext, "YOUR_BUGLY_APP_ID", false)
    }

    private fun initUM() {
        UMConfigure.init(this,  "YOUR_UMENG_APP_KEY", WalleChannelReader.getChannel(this), UMConfigure.DEVICE_TYPE_PHONE, "")
        PlatformConfig.setWeixin("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET")
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY")
    }

    private fun initDb() {
        // The store is named "database", and DBHelper wraps it to expose its boxes.
        val boxStore = MyObjectBox.builder().androidContext(applicationContext).name("database").build()
        dbHelper = DBHelper(boxStore)
        // debugState returns true here, so the object browser is started and
        // AdvertisingHelper.init receives true.
        if (debugState()) {
            AndroidObjectBrowser(boxStore).start(this)
        }
    }

    private fun initCSJSDK() {
        AdvertisingHelper.init(this, debugState())
    }

    override fun onActivityPaused(activity: Activity?) {
    }

    override fun onActivityResumed(activity: Activity?) {

    }

    override fun onActivityDestroyed(activity: Activity?) {

    }

    override fun onActivitySaveInstanceState(activity: Activity?, outState: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity) {
        if (fromBackground && activity is BaseActivity<*>) {
            // Starts of activities that are not a BaseActivity leave the flag set, so the check
            // waits for the next BaseActivity.
            fromBackground = false
            // 在后台超过20个小时则重新打开启动页
            if (System.currentTimeMillis() - lastBackgroundTime >= 1000 * 3600 * 20) {
                // Reached after at least 72,000,000 ms away (1000 × 3600 × 20, well inside Int
                // range); a gap of exactly that length still qualifies because the test is >=.
                val intent = Intent(activity, LauncherActivity::class.java)
                intent.putExtra("form", true)
                activity.openActivity(intent)
            }
        }
        // Counted after the check, so the first start after backgrounding still sees
        // fromBackground set.
        visibleCount++
    }

    override fun onActivityStopped(activity: Activity) {
        // Moving between two activities keeps the count above zero, because the next activity
        // starts before the previous one stops.
        visibleCount--
        if (visibleCount == 0) {
            lastBackgroundTime = System.currentTimeMillis()
            fromBackground = true
        }
    }

    override fun onActivityCreated(activity: Activity?, savedInstanceState: Bundle?) {
    }

}
