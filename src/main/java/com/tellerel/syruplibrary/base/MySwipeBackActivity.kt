/*
 * Catches touches in dispatchTouchEvent before any child sees them. A down inside the left edge
 * strip starts tracking and a velocity tracker. A move past the touch slop that is more horizontal
 * than vertical becomes a drag: the children get a cancel, and the decor view's first child is
 * shifted by translationX. On up or cancel the state resets, and on up the distance or speed of
 * the release decides between sliding the content off and finishing, or sliding it back. Events
 * outside a drag pass through unchanged.
 */
package com.tellerel.syruplibrary.base

import android.annotation.SuppressLint
import android.support.v7.app.AppCompatActivity
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup

/**
 * An activity the user closes by dragging from the left edge to the right. The content follows the
 * finger; letting go past a third of the width, or flinging right, finishes the activity, otherwise
 * the content slides back.
 */
@SuppressLint("Registered")
open class MySwipeBackActivity : AppCompatActivity() {

    /**
     * When false, every event passes straight through and none of the state below changes.
     */
    private var swipeBackEnable = true
    //按下时在左边缘内
    private var tracking = false
    private var dragging = false
    /**
     * Raw screen coordinates, so moving the content does not shift them.
     */
    private var downX = 0f
    private var downY = 0f
    private var velocityTracker: VelocityTracker? = null

    /**
     * 是否可以滑动关闭页面
     */
    fun setSwipeBackEnable(enable: Boolean) {
        swipeBackEnable = enable
    }

    private fun contentView(): View? = (window.decorView as ViewGroup).getChildAt(0)

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (!swipeBackEnable) {
            return super.dispatchTouchEvent(ev)
        }
        val density = resources.displayMetrics.density
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // The strip is EDGE_SIZE_DP converted to px: at density 2.0 it is 40 px wide.
                tracking = ev.rawX < EDGE_SIZE_DP * density
                dragging = false
                downX = ev.rawX
                downY = ev.rawY
                velocityTracker?.recycle()
                velocityTracker = if (tracking) VelocityTracker.obtain().apply { addMovement(ev) } else null
            }
            MotionEvent.ACTION_MOVE -> if (tracking) {
                velocityTracker?.addMovement(ev)
                val dx = ev.rawX - downX
                // With a slop of 16 px, a move of dx 20 and dy 25 stays with the children because
                // it is more vertical.
                if (!dragging && dx > ViewConfiguration.get(this).scaledTouchSlop && dx > Math.abs(ev.rawY - downY)) {
                    // The views that got the down event are told the gesture went elsewhere.
                    dragging = true
                    val cancel = MotionEvent.obtain(ev)
                    cancel.action = MotionEvent.ACTION_CANCEL
                    super.dispatchTouchEvent(cancel)
                    cancel.recycle()
                }
                if (dragging) {
                    // A finger back left of the down point gives a negative dx, which is clamped
                    // so the content stops at 0.
                    contentView()?.translationX = Math.max(0f, dx)
                    return true
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> if (dragging) {
                // This is not null here: dragging needs tracking, and the down that set tracking
                // also obtained the tracker.
                val tracker = velocityTracker!!
                tracker.addMovement(ev)
                // A unit of 1000 gives px per second, the unit of FLING_VELOCITY_DP times density.
                tracker.computeCurrentVelocity(1000)
                val width = window.decorView.width.toFloat()
                val content = contentView()
                // A cancel always slides back. On a 1080 px window at density 3, finishing needs a
                // release more than 360 px right of the down point or faster than 3000 px/s.
                if (ev.actionMasked == MotionEvent.ACTION_UP
                        && (ev.rawX - downX > width / 3 || tracker.xVelocity > FLING_VELOCITY_DP * density)) {
                    // finish runs only after the slide ends, and the zero transition keeps the
                    // system's close animation from playing on top.
                    content?.animate()?.translationX(width)?.withEndAction {
                        finish()
                        overridePendingTransition(0, 0)
                    }?.start()
                } else {
                    content?.animate()?.translationX(0f)?.start()
                }
                tracking = false
                dragging = false
                return true
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    companion object {
        private const val EDGE_SIZE_DP = 20
        private const val FLING_VELOCITY_DP = 1000
    }
}
