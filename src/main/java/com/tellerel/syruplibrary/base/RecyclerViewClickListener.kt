/*
 * Turns raw touches on a RecyclerView into item click and long-click callbacks. Each touch goes
 * through a GestureDetector; on a single tap or long press it finds the child view under the touch
 * point and reports it with its layout position. Touches on empty space report nothing. A tap on
 * an item makes onInterceptTouchEvent return true, so RecyclerView claims the rest of that gesture
 * from the item's own child views.
 */
package com.tellerel.syruplibrary.base

import android.support.v7.widget.RecyclerView
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

/**
 *  统一RecyclerView的点击事件
 */
open class RecyclerViewClickListener : RecyclerView.OnItemTouchListener{
    private var clickListener: OnItemClickListener? = null
    private var mGestureDetector: GestureDetector? = null


    constructor(recyclerView: RecyclerView, listener: OnItemClickListener){
        clickListener = listener

        // The detector uses the RecyclerView's context and sees every event passed through
        // onInterceptTouchEvent.
        mGestureDetector = GestureDetector(recyclerView.context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapUp(e: MotionEvent?): Boolean {
                // 点击的是空白部分，则不处理
                e?.let {
                    val childView = recyclerView.findChildViewUnder(e.x, e.y)
                    if (childView != null && clickListener != null) {
                        // getChildLayoutPosition gives the position in the current layout, which
                        // can differ from the adapter position while updates are pending.
                        clickListener?.onItemClick(childView, recyclerView.getChildLayoutPosition(childView))
                        return true
                    }
                }

                return false
            }

            // Returns nothing, so a long press is reported but the touch is not intercepted.
            override fun onLongPress(e: MotionEvent?) {
                e?.let {
                    val childView = recyclerView.findChildViewUnder(e.x, e.y)
                    if (childView != null && clickListener != null) {
                        clickListener?.onItemLongClick(childView, recyclerView.getChildLayoutPosition(childView))
                    }
                }
            }
        })
    }

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        // With no detector, touches are never intercepted.
        return mGestureDetector?.onTouchEvent(e) ?: false
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {

    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {

    }


    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int)
        /**
         * Default no-op, so implementers need only handle taps.
         */
        fun onItemLongClick(view: View, position: Int) {}
    }

    /**
     * 菜单单击事件，区别于项的点击事件
     */
    interface OnItemMenuClickListener {
        fun onItemMenuClick(view: View, position: Int)
    }
}
