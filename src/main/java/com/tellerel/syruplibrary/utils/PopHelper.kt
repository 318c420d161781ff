/*
 * Builds and shows an anchored popup from a layout resource, dimming the host activity's window
 * while it is open. The chained setters only record the layout id and size in a PopWindowBuilder.
 * show() then inflates a fresh PopupWindow from those values, sends clicks on the given child ids
 * to this helper's onClick, and anchors the popup below a view. Clicks go on to the optional click
 * listener, after which the popup closes. Dismissal sets the window alpha back to 1 and then calls
 * the optional dismiss listener.
 */
package com.tellerel.syruplibrary.utils

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow

/**
 * @Description: 封装的popwindow
 */
class PopHelper(private var mActivity: Activity, private val popWindowClickListener: View.OnClickListener? = null,
                private val popWindowDismissListener: PopupWindow.OnDismissListener? = null) : View.OnClickListener {
    private val mLayoutInflater : LayoutInflater = LayoutInflater.from(mActivity)
    private val windowBuilder  = PopWindowBuilder()
    /**
     * A new PopupWindow is assigned here by build() on every show(), so this field must not be
     * read before the first show().
     */
    private lateinit var mPopupWindow:PopupWindow

    //构建popWindow
    fun setResource(resId:Int):PopHelper{
        windowBuilder.resourceId = resId
        return this
    }
    fun setWidth(width:Int): PopHelper{
        windowBuilder.windowWidth = width
        return this
    }
    fun setHeight(height:Int):PopHelper{
        windowBuilder.windowHeight = height
        return this
    }


    private fun build(){
        val contentView = mLayoutInflater.inflate(windowBuilder.resourceId,null)
        mPopupWindow = PopupWindow(mActivity)
        mPopupWindow.contentView = contentView
        mPopupWindow.width = windowBuilder.windowWidth
        mPopupWindow.height = windowBuilder.windowHeight
        mPopupWindow.isTouchable = true
        mPopupWindow.isFocusable = true
        mPopupWindow.isOutsideTouchable = true
    }

    class PopWindowBuilder{
        var resourceId=0
        var windowWidth = 0
        var windowHeight = 0
    }


    //展示popWindow,先设置监听，之后设置alpha
    fun show(view:View, xOffset:Int, yOffset:Int, vararg resId:Int){
        build()
        val contentView = mPopupWindow.contentView
        // Only the ids passed here send clicks to onClick; other views in the inflated layout get
        // no listener from this class.
        for(id in resId){
            contentView.findViewById<View>(id).setOnClickListener(this)
        }

        // 设置背景半透明
        val window = mActivity.window
        val lp = window.attributes
        // The same attributes object lp is captured by the dismiss callback below, which sets
        // alpha back to 1 on it and reapplies it to the window.
        lp.alpha=0.4f
        mActivity.window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        mActivity.window.attributes=lp

        //popWindow消失监听方法
        mPopupWindow.setOnDismissListener(object: PopupWindow.OnDismissListener{
            override fun onDismiss(){
                lp.alpha=1f
                mActivity.window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                mActivity.window.attributes=lp
                popWindowDismissListener?.onDismiss()
            }
        })

        //设置popWindow展示效果
        mPopupWindow.showAsDropDown(view,xOffset,yOffset)
    }

    override fun onClick(v: View) {
        if (popWindowClickListener != null) {
            popWindowClickListener.onClick(v)
            // The popup is dismissed only when a click listener was supplied; with none, clicks on
            // the registered views do nothing.
            if (mPopupWindow.isShowing) {
                mPopupWindow.dismiss()
            }
        }
    }

}
