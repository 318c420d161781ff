package com.lordetra.reader.anim

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PointF
import android.widget.Scroller

/**
 * Draws a page turn from the current page bitmap to the next page bitmap, which holds the
 * previous page when turning back. PageWidget feeds in the touch point: from the finger while
 * dragging, then from the Scroller that startAnimation, autoNext or autoPre started.
 */
abstract class AnimationProvider(
    protected val mCurPageBitmap: Bitmap?,
    protected val mNextPageBitmap: Bitmap?,
    protected val mScreenWidth: Int,
    protected val mScreenHeight: Int
) {
    enum class Direction { none, next, pre }

    protected val myStartPoint = PointF()
    protected val mTouch = PointF()
    protected var mCancel = false

    /**
     * Setting the direction starts a new turn, which counts as not cancelled until a drag back
     * cancels it.
     */
    var direction = Direction.none
        set(value) {
            field = value
            mCancel = false
        }

    fun setStartPoint(x: Int, y: Int) {
        myStartPoint.set(x.toFloat(), y.toFloat())
    }

    fun setTouchPoint(x: Float, y: Float) {
        mTouch.set(x, y)
    }

    fun setTouchPoint(x: Int, y: Int) {
        setTouchPoint(x.toFloat(), y.toFloat())
    }

    fun setCancel(cancel: Boolean) {
        mCancel = cancel
    }

    /**
     * Draws the turn for the current touch point.
     */
    abstract fun drawMove(canvas: Canvas)

    /**
     * Draws the page the last turn ended on: the current page if it was cancelled, else the
     * next one. At rest both bitmaps hold the same page.
     */
    open fun drawStatic(canvas: Canvas) {
        val bitmap = if (mCancel) mCurPageBitmap else mNextPageBitmap
        bitmap?.let { canvas.drawBitmap(it, 0f, 0f, null) }
    }

    /**
     * Scrolls the touch point to where the turn ends: a page width to the left of the start
     * point for next, to the right for pre, back to the start point when cancelled.
     */
    open fun startAnimation(scroller: Scroller) {
        scrollTo(scroller, endX(), mTouch.y)
    }

    fun autoNext(scroller: Scroller) {
        direction = Direction.next
        setStartPoint(mScreenWidth - 1, mScreenHeight - 1)
        setTouchPoint(mScreenWidth - 1, mScreenHeight - 1)
        startAnimation(scroller)
    }

    fun autoPre(scroller: Scroller) {
        direction = Direction.pre
        setStartPoint(0, mScreenHeight - 1)
        setTouchPoint(0, mScreenHeight - 1)
        startAnimation(scroller)
    }

    protected fun endX(): Float = when {
        mCancel -> myStartPoint.x
        direction == Direction.next -> myStartPoint.x - mScreenWidth
        direction == Direction.pre -> myStartPoint.x + mScreenWidth
        else -> mTouch.x
    }

    protected fun scrollTo(scroller: Scroller, endX: Float, endY: Float, duration: Int = 400) {
        val x = mTouch.x.toInt()
        val y = mTouch.y.toInt()
        scroller.startScroll(x, y, endX.toInt() - x, endY.toInt() - y, duration)
    }

    /**
     * How far the finger has dragged the page: -width..0 for next, 0..width for pre.
     */
    protected fun dragOffset(): Float {
        val dx = mTouch.x - myStartPoint.x
        return when (direction) {
            Direction.next -> dx.coerceIn(-mScreenWidth.toFloat(), 0f)
            Direction.pre -> dx.coerceIn(0f, mScreenWidth.toFloat())
            Direction.none -> 0f
        }
    }
}
