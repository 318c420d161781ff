/*
 * Base Android application that runs a fixed startup sequence in onCreate and leaves the
 * app-specific steps to subclasses through abstract and overridable hooks. It also returns the
 * three dagger dispatching injectors, held in injected lateinit fields, for activities, support
 * fragments and broadcast receivers. Network setup initialises EasyHttp first and only then
 * applies timeouts and debug logging.
 */
package com.tellerel.syruplibrary.base

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.support.multidex.MultiDex
import android.support.multidex.MultiDexApplication
import android.support.v4.app.Fragment
import com.zhouyou.http.EasyHttp
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasActivityInjector
import dagger.android.HasBroadcastReceiverInjector
import dagger.android.support.HasSupportFragmentInjector
import javax.inject.Inject

abstract class BaseApplication : MultiDexApplication(), HasActivityInjector,
    HasSupportFragmentInjector, HasBroadcastReceiverInjector {

    /**
     * Lateinit: reading any of these injectors before the application itself has been injected
     * throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var mDispatchingActivityInjector: DispatchingAndroidInjector<Activity>

    @Inject
    lateinit var mDispatchingFragmentInjector: DispatchingAndroidInjector<Fragment>

    @Inject
    lateinit var mDispatchingBroadcastReceiverInjector: DispatchingAndroidInjector<BroadcastReceiver>


    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        // Runs after super so the base context is attached before MultiDex is installed.
        MultiDex.install(this)
    }

    /**
     * activity注入
     */
    override fun activityInjector(): AndroidInjector<Activity> = mDispatchingActivityInjector

    /**
     * fragment注入
     */
    override fun supportFragmentInjector(): AndroidInjector<Fragment> = mDispatchingFragmentInjector

    /**
     *  广播注入
     */
    override fun broadcastReceiverInjector(): AndroidInjector<BroadcastReceiver> = mDispatchingBroadcastReceiverInjector

    /**
     * 返回是否为Debug调试状态
     */
    open fun debugState(): Boolean {
        return false
    }

    companion object {
        var lastClickTime: Long = 0
    }

    /**
     * Hooks run in this order: app-specific creation, shared components, title setup, network,
     * then toast.
     */
    override fun onCreate() {
        super.onCreate()
        onApplicationCreate()
        setupAppBaseComponent()
        setupTitle()
        initNetUtils()
        setupToast()
    }

    /**
     * 网络初始化
     */
    private fun initNetUtils() {
        // init must come before setupNet, because setupNet configures EasyHttp.getInstance and
        // debug mode has to be set after init.
        EasyHttp.init(this)
        setupNet()
    }

    /**
     * 具体的Application onCreate
     */
    abstract fun onApplicationCreate()

    /**
     * 默认的toast 设置
     */
    open fun setupToast() {


    }

    /**
     * 设置Application 模块中公用的基类，包括基类的样式，基类的逻辑实现（比如TitleBar的实现形式）
     */
    open fun setupTitle() {

    }


    /**
     * 公用的基础组件初始化，由子类实现
     */
    abstract fun setupAppBaseComponent()

    /**
     * 配置网络请求库，子类可以重载以此初始化，EasyHttp（基于OkHttp3）
     */
    open fun setupNet() {
        // Timeouts are 30000 read, 3000 write and 6000 connect; an override that skips super loses
        // them.
        EasyHttp.getInstance()
            .setReadTimeOut(30 * 1000)
            .setWriteTimeOut(3 * 1000)
            .setConnectTimeout(6 * 1000)
        // debugState returns false unless overridden, so debug logging is off by default.
        if (debugState()) {        //设置是否是调试状态,此设置必须在EasyHttp的 init方法后调用
            EasyHttp.getInstance().debug("EasyHttp", true)
        }
    }

}
