/*
 * Supplies default no-op behaviour for views, so implementers must provide only initList,
 * refreshRecyclerView, baseActivity and showToast(String). onRefreshLayoutFinish ends both refresh
 * and load-more through the finish hooks. isFastClick debounces against one click time stored on
 * BaseApplication, shared by every view.
 */
package com.tellerel.syruplibrary.base

import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.View

import com.scwang.smartrefresh.layout.api.RefreshFooter
import com.scwang.smartrefresh.layout.api.RefreshHeader

/**
 * 默认View
 */
interface IBaseView {
    fun showLoading(){}
    fun hideLoading(){}
    fun onRefresh(){}
    fun onLoad(){}
    fun onSuccess(type: Int){}
    fun showLayoutInflateLoading(){}
    fun hideLayoutInflateLoading(){}
    val layoutInflateLoading: View? get() {
        return null
    }
    fun onLoadFinish(){
    }
    fun onRefreshFinish(){
    }
    fun initList(needRefresh: Boolean = true, needLoadMore: Boolean = false, header: RefreshHeader? = null, footer: RefreshFooter? = null)
    fun onRefreshLayoutFinish(){
        // Refresh is finished before load-more.
        onRefreshFinish()
        onLoadFinish()
    }
    val refreshRecyclerView: RecyclerView
    fun showErrorLayout(){

    }
    fun hideErrorLayout(){

    }
    fun  getErrorLayout(): View?{
        return null
    }
    fun getFastClickTime(): Int{
        // Fast-click window in milliseconds; override to change it.
        return 700
    }
    val baseActivity: BaseActivity<*>
    fun showToast(resId: Int){
        // Resolved through the application's resources, then passed to the String overload.
        baseActivity.application.getString(resId).let {
            showToast(it)
        }
    }
    fun showToast(msg: String?)
    fun close() {

    }
    fun close(resultCode: Int, intent: Intent?) {

    }
    fun isFastClick(): Boolean {
        val flag: Boolean
        val currentTime = System.currentTimeMillis()
        // Example: last accepted click at 10000, new click at 10500 gives 500 < 700, so it is fast
        // and the time is left unchanged; a click at 10800 gives 800, so it is accepted and
        // becomes the new time.
        if (currentTime - BaseApplication.lastClickTime < getFastClickTime()) {
            flag = true
        } else {
            BaseApplication.lastClickTime = System.currentTimeMillis()
            flag = false
        }
        return flag
    }
}
