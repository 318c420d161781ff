package com.lordetra.reader.anim

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.GradientDrawable

/**
 * The current page slides off to the left over the next page. Turning back, the previous page
 * slides in from the left over the current one. The moving page casts a shadow on its right.
 */
class CoverAnimation(
    curPageBitmap: Bitmap?, nextPageBitmap: Bitmap?, width: Int, height: Int
) : AnimationProvider(curPageBitmap, nextPageBitmap, width, height) {

    private val mShadow = GradientDrawable(
        GradientDrawable.Orientation.LEFT_RIGHT, intArrayOf(0x66000000, 0x00000000)
    )

    override fun drawMove(canvas: Canvas) {
        val dx = dragOffset()
        val pre = direction == Direction.pre
        val under = if (pre) mCurPageBitmap else mNextPageBitmap
        val moving = if (pre) mNextPageBitmap else mCurPageBitmap
        val left = if (pre) dx - mScreenWidth else dx
        under?.let { canvas.drawBitmap(it, 0f, 0f, null) }
        moving?.let { canvas.drawBitmap(it, left, 0f, null) }
        val edge = (left + mScreenWidth).toInt()
        mShadow.setBounds(edge, 0, edge + SHADOW_WIDTH, mScreenHeight)
        mShadow.draw(canvas)
    }

    companion object {
        private const val SHADOW_WIDTH = 30
    }
}
