/*
 * Gives presenters a weakly held view, so a presenter can outlive its view without keeping it
 * alive. bindView must run before getView, detach or any forwarder. The forwarders do nothing once
 * the view is gone or cleared, and the lifecycle hooks are empty for subclasses.
 */
package com.tellerel.syruplibrary.base

import java.lang.ref.WeakReference

abstract class BasePresenter<T : IBaseView> {

    /**
     * lateinit: getView and detach fail if bindView was never called.
     */
    private lateinit var mWeakViewReference: WeakReference<IBaseView>

    /**
     *  关联View
     */
    fun bindView(view: IBaseView){
        this.mWeakViewReference = WeakReference(view)
    }

    open fun onCreatePresenter(){

    }

    open fun onStartPresenter(){

    }

    open fun onResumePresenter(){

    }

    open fun onPausePresenter(){

    }

    open fun onStopPresenter(){

    }

    open fun onDestroyPresenter(){

    }

    /**
     *  清除弱引用
     */
    fun detach(){
        mWeakViewReference.clear()
    }

    /**
     *  获取View
     */
    fun getView(): T? {
        // Unchecked cast to T, since bindView accepts any IBaseView.
        return mWeakViewReference.get() as T?
    }

    fun showLoading(): Unit? {
        // Returns null when no view is held, Unit otherwise.
        return getView()?.showLoading()
    }

    fun hideLoading(): Unit? {
        return getView()?.hideLoading()
    }

    fun showToast(msg: String): Unit? {
        return getView()?.showToast(msg)
    }
}

/**
 * The presenters read their view as a property; same as getView().
 */
val <T : IBaseView> BasePresenter<T>.view: T? get() = getView()
