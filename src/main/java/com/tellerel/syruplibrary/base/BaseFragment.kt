/*
 * Builds the fragment's layout lazily: onCreateView returns a FrameLayout holding a loading
 * layout, and initView swaps in getLayoutRes() either right away or later, when setUserVisibleHint
 * reports the fragment visible. Two string tags stay empty until setUserVisibleHint or
 * onHiddenChanged is first called, and createDone and inflateDone decide which visibility
 * callbacks may fire. Hooks run in order: handleInstance, initData in onCreate, then setupView or
 * lazySetupView in onActivityCreated. It also gives subclasses a loading dialog, toasts, debounced
 * clicks and refresh-layout wiring.
 */
package com.tellerel.syruplibrary.base

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshFooter
import com.scwang.smartrefresh.layout.api.RefreshHeader
import com.tellerel.syruplibrary.utils.initRefreshLayout
import com.tellerel.syruplibrary.widget.LoadingDialog
import com.lordetra.syruplibrary.R

import dagger.android.support.AndroidSupportInjection

import es.dmoral.toasty.Toasty

/**
 * With useViewpager true, the real layout is inflated only once the fragment is visible to the
 * user.
 */
abstract class BaseFragment(useViewpager: Boolean = false) : Fragment(), IBaseView, View.OnClickListener {

    /**
     * Created in onCreateView, so showLoading and hideLoading need the view to exist first.
     */
    private lateinit var loadingDialog: LoadingDialog
    /**
     * The container returned as the fragment's view; initView replaces its children.
     */
    private var mLayoutView: FrameLayout? = null
    /**
     * Set in onAttach by a cast, so the host must be a BaseActivity.
     */
    lateinit var mContext: BaseActivity<*>
    /**
     * Assigned only by initList; refreshLayoutInit tells the finish methods whether it is set.
     */
    open lateinit var refreshLayout: SmartRefreshLayout
    var useViewpager: Boolean = useViewpager

    open val TAG: String = javaClass.simpleName

    /**
     * Becomes true at the end of the first onCreateView.
     */
    private var createDone = false
    open var inflateDone = false
    /**
     * Empty until setUserVisibleHint runs, then holds "true" or "false".
     */
    private var userVisibleHintTag = ""
    /**
     * Empty until onHiddenChanged runs, then holds "true" or "false".
     */
    private var userHiddenChangeTag = ""
    private var needAutoRefresh = false
    private var refreshLayoutInit = false

    /**
     * Looked up on every read, so it needs the real layout inflated, not the loading placeholder.
     */
    override val refreshRecyclerView: RecyclerView get() {
        return view!!.findViewById(R.id.refreshRecyclerView)
    }

    override val baseActivity: BaseActivity<*> get() {
        return mContext
    }

    /**
     * onAttach 中加入Dagger2，Inject
     */
    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // Injection happens here so injected fields are ready before onCreate calls initData.
        AndroidSupportInjection.inject(this)
        mContext = context as BaseActivity<*>
    }

    open fun onViewVisible(){

    }

    open fun onViewInVisible(){

    }

    override fun getContext(): BaseActivity<*> {
        return mContext
    }

    /**
     *  可在子类中实现点击事件
     */
    open fun onViewClick(v: View){
    }

    override fun onClick(v: View) {
        // Clicks within the fast-click window of the last accepted click are dropped.
        if (!isFastClick())
            onViewClick(v)
    }

    override fun showToast(msg: String?) {
        if(msg != null)
            // Posting through runOnUiThread lets this be called off the main thread.
            baseActivity.runOnUiThread { Toasty.normal(baseActivity, msg, Toast.LENGTH_LONG).show() }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        userHiddenChangeTag = hidden.toString()
        // Showing again counts only once the real layout exists; onRefresh also needs
        // needAutoRefresh.
        if (!hidden && inflateDone && createDone) {
            onViewVisible()
            if(needAutoRefresh)
                onRefresh()
        } else if (hidden) {
            onViewInVisible()
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

        userVisibleHintTag = isVisibleToUser.toString()

        if (isVisibleToUser) {
            // A pager fragment made visible after its view was created but before inflation gets
            // its layout and lazySetupView here.
            if (createDone && !inflateDone){
                initView()
                lazySetupView()
            }
            if (createDone && inflateDone) {
                onViewVisible()
            }
        } else {
            onViewInVisible()
        }
    }

    open fun initData(){

    }

    open fun setupView(){

    }

    open fun lazySetupView(){

    }

    open fun handleInstance(savedInstanceState: Bundle?){

    }

    /**
     * Fragment用于Viewpager时，先显示加载布局，等到Fragment可见时再渲染getLayoutRes()返回的布局
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        handleInstance(savedInstanceState)
        loadingDialog = LoadingDialog(baseActivity)
        mLayoutView = FrameLayout(getContext())
        mLayoutView?.addView(inflater.inflate(R.layout.layout_infalte_loading,null))
        // A recreated view starts again from the loading layout.
        inflateDone = false

        // Outside a pager with no hint yet, inflate now; in a pager that is already visible and
        // never hidden, inflate now; otherwise the loading layout stays until
        // setUserVisibleHint(true).
        if (!useViewpager && TextUtils.isEmpty(userVisibleHintTag)) {
            initView()
        }else if(userVisibleHint && TextUtils.isEmpty(userHiddenChangeTag)){
            initView()
        }

        // Set after the inflate decision, so a hint arriving before this point does not inflate
        // into a missing container.
        createDone = true
        return mLayoutView!!
    }

    private fun initView() {
        val rootView = mLayoutView as ViewGroup
        rootView.removeAllViews()
        // Inflated with attach false and then added, so the loading layout is fully replaced.
        val view = layoutInflater.inflate(getLayoutRes(), rootView, false)
        rootView.addView(view)
        inflateDone = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs once per fragment instance, before any view is built.
        initData()
    }

    override fun onLoadFinish() {
        if(refreshLayoutInit)
            refreshLayout.finishLoadMore()
    }

    override fun onRefreshFinish() {
        if(refreshLayoutInit)
            refreshLayout.finishRefresh()
    }

    override fun initList(needRefresh: Boolean, needLoadMore: Boolean, header: RefreshHeader?, footer: RefreshFooter?) {
        refreshLayoutInit = true
        // refresh_layout must be in the inflated layout, so call this after inflation.
        refreshLayout = view?.findViewById<SmartRefreshLayout>(R.id.refresh_layout)!!
        refreshLayout.initRefreshLayout(this, needRefresh, needLoadMore, header, footer)
    }

    abstract fun getLayoutRes(): Int

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // A visible pager fragment gets lazySetupView; all others get setupView, even while still
        // showing the loading layout.
        if (useViewpager && userVisibleHint)
            lazySetupView()
        else
            setupView()
        // Fragments outside a pager get onViewVisible here, and so does a pager fragment whose
        // visible hint came before createDone; the others get it from setUserVisibleHint.
        if (TextUtils.isEmpty(userVisibleHintTag) || userVisibleHint) {
            onViewVisible()
        }
    }

    override fun showLoading() {
        loadingDialog.show()
    }

    override fun hideLoading() {
        loadingDialog.dismiss()
    }

    fun openActivity(clazz: Class<*>) {
        val intent = Intent(baseActivity, clazz)
        startActivity(intent)
    }

    fun openActivity(intent: Intent) {
        startActivity(intent)
    }

    fun openActivityResult(requestCode: Int, intent: Intent) {
        // Takes requestCode first, the reverse of startActivityForResult.
        startActivityForResult(intent, requestCode)
    }
}
