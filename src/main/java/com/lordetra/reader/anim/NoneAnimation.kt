package com.lordetra.reader.anim

import android.graphics.Bitmap
import android.graphics.Canvas
import android.widget.Scroller

/**
 * No turn: the page changes at once.
 */
class NoneAnimation(
    curPageBitmap: Bitmap?, nextPageBitmap: Bitmap?, width: Int, height: Int
) : AnimationProvider(curPageBitmap, nextPageBitmap, width, height) {

    override fun drawMove(canvas: Canvas) {
        drawStatic(canvas)
    }

    /**
     * A scroll of no length, so the run ends on the next computeScroll.
     */
    override fun startAnimation(scroller: Scroller) {
        scrollTo(scroller, mTouch.x, mTouch.y, 0)
    }
}
