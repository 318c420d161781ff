package com.lordetra.reader.anim

import android.graphics.Bitmap
import android.graphics.Canvas

/**
 * Both pages slide together: the current page moves with the finger and the other page follows
 * beside it.
 */
class SlideAnimation(
    curPageBitmap: Bitmap?, nextPageBitmap: Bitmap?, width: Int, height: Int
) : AnimationProvider(curPageBitmap, nextPageBitmap, width, height) {

    override fun drawMove(canvas: Canvas) {
        val dx = dragOffset()
        // Turning back, the previous page comes in on the left of the current one.
        val pre = direction == Direction.pre
        val left = if (pre) mNextPageBitmap else mCurPageBitmap
        val right = if (pre) mCurPageBitmap else mNextPageBitmap
        val leftX = if (pre) dx - mScreenWidth else dx
        left?.let { canvas.drawBitmap(it, leftX, 0f, null) }
        right?.let { canvas.drawBitmap(it, leftX + mScreenWidth, 0f, null) }
    }
}
