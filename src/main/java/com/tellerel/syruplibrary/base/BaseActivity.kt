/*
 * Base activity that wires a Dagger-injected presenter, EventBus, a loading dialog, screen
 * brightness, a config-driven title bar, a pull-to-refresh list and fragment transactions into one
 * lifecycle. onCreate runs in a fixed order: inject, create the dialog, set brightness, initData,
 * inflate the layout, bind the presenter, setUpView, register with EventBus, then
 * onCreatePresenter; setTitle follows in onPostCreate. Each later lifecycle callback is forwarded
 * to the presenter after the framework call. onDestroy reverses the setup before calling super.
 * Many helpers look views up by fixed ids and do nothing when the layout lacks them.
 */
package com.tellerel.syruplibrary.base

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.annotation.DrawableRes
import android.support.annotation.LayoutRes
import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshFooter
import com.scwang.smartrefresh.layout.api.RefreshHeader
import com.tellerel.syruplibrary.config.BaseConfig
import com.tellerel.syruplibrary.config.TitleBarConfig
import com.tellerel.syruplibrary.event.CloseActivityEvent
import com.tellerel.syruplibrary.utils.BrightnessHelper
import com.tellerel.syruplibrary.utils.DensityUtil
import com.tellerel.syruplibrary.utils.Logger
import com.tellerel.syruplibrary.utils.initRefreshLayout
import com.tellerel.syruplibrary.widget.LoadingDialog
import com.lordetra.syruplibrary.R

import dagger.android.AndroidInjection

import es.dmoral.toasty.Toasty

import javax.inject.Inject

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Subclasses supply the layout id and setTitle; T is the presenter type injected into mPresenter.
 */
@SuppressLint("Registered")
abstract class BaseActivity<T : BasePresenter<*>> : MySwipeBackActivity(), IBaseView, View.OnClickListener {

    /**
     * Defaults to the runtime subclass's simple name. It is the key matched against
     * CloseActivityEvent lists, so overriding it changes which close events hit this activity.
     */
    open val TAG: String = javaClass.simpleName
    //是否打开EventBus开关
    open var openEventBus = true
    //控制List刷新&加载状态
    private var refreshLayoutInit = false
    //Loading弹窗
    private var loadingDialog: LoadingDialog? = null

    /**
     * Assigned only in initList; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var refreshLayout: SmartRefreshLayout

    /**
     * Filled by AndroidInjection.inject at the top of onCreate; every lifecycle override reads it.
     */
    @Inject
    open lateinit var mPresenter: T

    override val baseActivity: BaseActivity<*> get() {
        return this
    }

    override val refreshRecyclerView: RecyclerView get() {
        // Only for layouts that hold a refreshRecyclerView.
        return findViewById(R.id.refreshRecyclerView)
    }

    /**
     * 初始化数据，如Intent数据，全局变量
     */
    open fun initData() {}

    /**
     * 设置Activity的Layout
     */
    @LayoutRes
    abstract fun setContentViewResource(): Int
    /**
     * 初始化View
     */
    open fun setUpView() {

    }

    /**
     * 点击事件处理
     */
    open fun onViewClick(v: View) {}

    /**
     * 设置标题
     */
    abstract fun setTitle()

    /**
     * Clicks that isFastClick reports as too quick are dropped, so subclasses handle clicks in
     * onViewClick rather than overriding onClick.
     */
    override fun onClick(v: View) {
        if (!isFastClick()) {
            onViewClick(v)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        //必须写在super前面！！！
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        // Created before the layout is set, so showLoading works from initData onward.
        loadingDialog = LoadingDialog(baseActivity)
        setLight()
        initData()
        // initData runs before this, so subclass fields can be ready when the layout is inflated
        // and setUpView runs.
        setContentView(setContentViewResource())
        // Binds the presenter before setUpView, so view setup code can already call into the
        // presenter.
        initPresenter()
        setUpView()
        Logger.LOG_ERROR(this, TAG)
        if (openEventBus) {
            // Accepted by EventBus because this class declares the @Subscribe method
            // onStringEvent.
            EventBus.getDefault().register(this)
        }
        // Called last, after the view is bound and the layout exists.
        mPresenter.onCreatePresenter()
    }

    /**
     * 设置日夜间模式亮度
     */
    open fun setLight() {
        //设置日夜间模式亮度
        val nightMode = BaseConfig.getInstance()!!.isNightMode
        // Night mode forces a fixed brightness of 0.17f; otherwise the current screen brightness
        // is read back and applied again.
        if (nightMode) {
            BrightnessHelper.setBrightness(this, 0.17f)
        } else {
            val bh = BrightnessHelper.getScreenBrightness(this)
            BrightnessHelper.setBrightness(this, bh)
        }
    }

    override fun initList(needRefresh: Boolean, needLoadMore: Boolean, header: RefreshHeader?, footer: RefreshFooter?) {
        // The layout must contain R.id.refresh_layout; the flag is set first so later finish calls
        // reach the layout.
        refreshLayoutInit = true
        refreshLayout = findViewById(R.id.refresh_layout)
        refreshLayout.initRefreshLayout(this, needRefresh, needLoadMore, header, footer)
    }

    /**
     * 设置title <br></br>
     * 设置返回按键资源，左中右text 或resId <br></br>
     */
    open fun initTitle(title: String,
                  showBack: Boolean = false,
                  rightMenu: String = "",
                  @DrawableRes rightMenuRes: Int = 0,
                  rightMenuClickListener: View.OnClickListener? = null,
                  backListener: View.OnClickListener? = null) {
        //默认标题栏布局id为titleBar
        val titleBar = findViewById<RelativeLayout>(R.id.titleBar)
        // The title bar is optional, so a layout without R.id.titleBar only logs and returns.
        if (titleBar == null) {
            Logger.LOG_ERROR(TAG, "未找到title资源文件")
            return
        }
        // A resource id of 0 means none is configured, so the layout's own background is kept.
        if (TitleBarConfig.getInstance().titleBarBackgroundRes != 0) {
            titleBar.setBackgroundResource(TitleBarConfig.getInstance().titleBarBackgroundRes)
        }
        // Only horizontal padding comes from TitleBarConfig; top and bottom padding are set to 0.
        titleBar.setPadding(
                TitleBarConfig.getInstance().titleBarPaddingLeft,
                0,
                TitleBarConfig.getInstance().titleBarPaddingRight,
                0)
        // Changes the existing layout params in place; this is normally called from setTitle in
        // onPostCreate, before the first layout pass.
        titleBar.layoutParams.height = TitleBarConfig.getInstance().titleBarHeight

        //返回按钮
        if (showBack && TitleBarConfig.getInstance().backViewRes != 0) {
            //设置返回按键
            val backView = ImageView(baseActivity)
            // Padding in dp of 5 start, 10 top, 15 end and 10 bottom enlarges the touch area
            // around the icon.
            backView.setPadding(
                    DensityUtil.dp2px(5f),
                    DensityUtil.dp2px(10f),
                    DensityUtil.dp2px(15f),
                    DensityUtil.dp2px(10f))
            backView.setImageResource(TitleBarConfig.getInstance().backViewRes)
            val backViewParams = RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
            backViewParams.addRule(RelativeLayout.ALIGN_PARENT_START)
            backViewParams.addRule(RelativeLayout.CENTER_VERTICAL)
            titleBar.addView(backView, backViewParams)
            if (backListener == null) {
                // With no listener given, the back view calls close(), which hides the keyboard
                // and then finishes.
                backView.setOnClickListener { close() }
            } else {
                backView.setOnClickListener(backListener)
            }

        } else if (TitleBarConfig.getInstance().backViewRes == 0) {
            // Reached whenever no back icon is configured, even if showBack is false.
            Logger.LOG_ERROR(TAG, "title 未找到 返回按钮资源id")
        }
        //中间文字
        val titleView = TextView(baseActivity)
        // Each call adds new child views and never removes earlier ones, so calling it again adds
        // a second set.
        titleView.text = title
        titleView.setTextColor(TitleBarConfig.getInstance().titleBarCenterTextColor)
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TitleBarConfig.getInstance().titleBarCenterTextSize)
        val title_params = RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
        title_params.addRule(RelativeLayout.CENTER_IN_PARENT)
        titleBar.addView(titleView, title_params)

        //右边菜单
        if (rightMenu.length > 0 || rightMenuRes != 0) {
            val rightView = TextView(baseActivity)
            if (rightMenu.length > 0) {
                rightView.text = rightMenu
            }
            //右边图片
            if (rightMenuRes != 0) {
                val rightMenuDrawable = baseActivity.getDrawable(rightMenuRes)
                rightView.setCompoundDrawablesWithIntrinsicBounds(rightMenuDrawable, null, null, null)
            }
            rightView.setTextColor(TitleBarConfig.getInstance().titleBarRightTextColor)
            rightView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TitleBarConfig.getInstance().titleBarRightTextSize)
            // A null listener is allowed; the view then has no click action.
            rightView.setOnClickListener(rightMenuClickListener)
            val rightViewParams = RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
            rightViewParams.addRule(RelativeLayout.ALIGN_PARENT_END)
            titleBar.addView(rightView, rightViewParams)
        }
    }

    /**
     * 隐藏标题栏
     */
    fun setTitleInvisible() {
        //默认标题栏布局id为titleBar
        val titleBar = findViewById<RelativeLayout>(R.id.titleBar)
        if (titleBar == null) {
            Logger.LOG_ERROR(TAG, "未找到title资源文件")
            return
        }
        // GONE rather than INVISIBLE, so the bar's space is also freed.
        titleBar.visibility = View.GONE
    }

    private fun initPresenter() {
        mPresenter.bindView(this)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // Runs after onCreate has finished, so the layout and setUpView are done when subclasses
        // build the title.
        setTitle()
    }

    override fun onStart() {
        super.onStart()
        mPresenter.onStartPresenter()
    }

    override fun onResume() {
        super.onResume()
        mPresenter.onResumePresenter()
    }

    override fun onPause() {
        super.onPause()
        mPresenter.onPausePresenter()
    }

    override fun onStop() {
        super.onStop()
        mPresenter.onStopPresenter()
    }

    override fun onDestroy() {
        // The presenter is notified before it is detached, so its destroy hook can still reach the
        // view.
        mPresenter.onDestroyPresenter()
        mPresenter.detach()
        // Checked instead of reading openEventBus, so unregistering works either way and never
        // throws for an activity that was not registered.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this)
        hideLoading()
        // Clearing the dialog makes later showLoading and hideLoading calls no-ops.
        loadingDialog = null
        super.onDestroy()
    }

    override fun close() {
        hideSoftKeyBoard()
        finish()
    }

    override fun close(resultCode: Int, intent: Intent?) {
        hideSoftKeyBoard()
        // A null intent sends only the result code.
        if (intent != null) {
            setResult(resultCode, intent)
        } else {
            setResult(resultCode)
        }
        close()
    }

    /**
     * Can be called from any thread. Null is dropped at once, and empty text is dropped on the UI
     * thread.
     */
    override fun showToast(msg: String?) {
        if (msg != null) {
            runOnUiThread {
                if (msg.isNotEmpty()) {
                    Toasty.normal(baseActivity, msg).show()
                }
            }
        }

    }

    /**
     * 显示加载对话框
     */
    override fun showLoading() {
        loadingDialog?.show()
    }

    /**
     * 隐藏加载对话框
     */
    override fun hideLoading() {
        loadingDialog?.dismiss()
    }

    /**
     * 停止刷新
     */
    override fun onRefreshFinish() {
        // Does nothing until initList has run.
        if (refreshLayoutInit) {
            refreshLayout.finishRefresh()
        }
    }

    /**
     * 停止加载更多
     */
    override fun onLoadFinish() {
        if (refreshLayoutInit) {
            refreshLayout.finishLoadMore()
        }
    }

    fun openActivity(clazz: Class<*>) {
        val intent = Intent(baseActivity, clazz)
        baseActivity.startActivity(intent)
    }

    fun openActivity(intent: Intent) {
        baseActivity.startActivity(intent)
    }

    /**
     * Takes the request code first, the reverse of startActivityForResult.
     */
    fun openActivityResult(requestCode: Int, intent: Intent) {
        baseActivity.startActivityForResult(intent, requestCode)
    }

    override fun showLayoutInflateLoading() {
        // Does nothing when the layout has no R.id.layout_loading_parent.
        if (findViewById<FrameLayout>(R.id.layout_loading_parent) != null) {
            val layout = findViewById<FrameLayout>(R.id.layout_loading_parent)
            layout.visibility = View.VISIBLE
        }
    }

    override fun hideLayoutInflateLoading() {
        if (findViewById<FrameLayout>(R.id.layout_loading_parent) != null) {
            val layout = findViewById<FrameLayout>(R.id.layout_loading_parent)
            layout.visibility = View.GONE
        }
    }

    /**
     * Null when the layout has no loading container.
     */
    override val layoutInflateLoading: View? get() {
        return findViewById<FrameLayout>(R.id.layout_loading_parent)
    }

    /**
     * 加载Fragment
     *
     * @param containerId 布局容器ID
     * @param fragment    目标Fragment
     * @param fragmentTag tag
     * @param addToStack  是否添加到BackStack
     */
    open fun addFragment(containerId: Int,
                    fragment: Fragment,
                    fragmentTag: String = fragment::class.java.simpleName,
                    addToStack: Boolean = false) {
        // Already-added fragments are skipped. A containerId of 0 adds a fragment without a view,
        // found only by tag. Only the case with a container and the back stack uses commit(),
        // which throws if state is already saved; the other cases use commitAllowingStateLoss.
        if (!fragment.isAdded) {
            if (containerId != 0) {
                //添加到当前container
                if (addToStack) {
                    supportFragmentManager.beginTransaction().add(containerId, fragment, fragmentTag).addToBackStack(null).commit()
                } else {
                    supportFragmentManager.beginTransaction().add(containerId, fragment, fragmentTag).commitAllowingStateLoss()
                }
            } else {
                //fragment不可见但有tag
                if (addToStack) {
                    supportFragmentManager.beginTransaction().add(fragment, fragmentTag).addToBackStack(null).commitAllowingStateLoss()
                } else {
                    supportFragmentManager.beginTransaction().add(fragment, fragmentTag).commitAllowingStateLoss()
                }
            }
        }
    }

    /**
     * 隐藏Fragment
     *
     * @param fragment Fragment
     */
    open fun hideFragment(fragment: Fragment) {
        // Only added, visible fragments are hidden, so repeated calls commit nothing.
        if (fragment.isAdded && !fragment.isHidden)
            supportFragmentManager.beginTransaction().hide(fragment).commitAllowingStateLoss()
    }

    /**
     * 显示Fragment
     *
     * @param fragment Fragment
     */
    open fun showFragment(fragment: Fragment) {
        if (fragment.isAdded && fragment.isHidden) {
            supportFragmentManager.beginTransaction().show(fragment).commitAllowingStateLoss()
        }
    }

    /**
     * 切换显示的Fragment，新Fragment未添加时先添加
     */
    open fun replaceFragment(res: Int, fragmentOld: BaseFragment, fragmentNew: BaseFragment) {
        // Fragments are told apart by tag, and equal tags (including two nulls) do nothing. If the
        // new fragment is not added yet, it is added under its class simple name and the old one
        // is hidden in a second transaction. Otherwise one transaction shows the new fragment and
        // hides the old one.
        if (fragmentNew.getTag() != fragmentOld.getTag()) {
            if (!fragmentNew.isAdded) {
                addFragment(res, fragmentNew)
                hideFragment(fragmentOld)
            } else
                supportFragmentManager.beginTransaction().show(fragmentNew).hide(fragmentOld).commitAllowingStateLoss()
        }
    }

    /**
     * 移除Fragment
     *
     * @param fragment Fragment
     */
    open fun removeFragment(fragment: Fragment) {
        if (fragment.isAdded) {
            supportFragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss()
        }
    }

    /**
     * 隐藏当前Activity下所有Fragments
     */
    open fun hideAllFragment() {
        // Covers every fragment in the manager, including ones without a view; hideFragment skips
        // any that are already hidden.
        supportFragmentManager.fragments.forEach { hideFragment(it) }
    }

    /**
     * EventBus
     * 接收需要关闭的string
     */
    @Subscribe
    fun onStringEvent(closeEvent: CloseActivityEvent) {
        // A non-empty close list closes only the listed names. For example, need=["LoginActivity"]
        // closes just that activity. With an empty close list, need=[] and
        // notClose=["MainActivity"] close every registered activity except MainActivity. The
        // default Subscribe mode delivers on the posting thread.
        if (closeEvent.getNeedCloseActivityList().isNotEmpty()) {
            //只关闭指定的类名
            if (closeEvent.getNeedCloseActivityList().contains(TAG)) {
                close()
            }
        } else {
            //全部关闭，不包括不关闭的类名
            if (!closeEvent.getNotCloseActivityList().contains(TAG)) {
                close()
            }
        }
    }

    /**
     * 隐藏软键盘
     */
    open fun hideSoftKeyBoard() {
        // peekDecorView returns null before the window's decor view exists; then there is no
        // window token and nothing is hidden.
        val view = window.peekDecorView()
        if (view != null) {
            val inputMethodManager = getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
            //关闭软键盘
            inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }
}
