package com.lordetra.reader.anim

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Shader
import android.widget.Scroller

import kotlin.math.hypot

/**
 * The page curls over from its right corner, the bottom one or the top one by where the drag
 * started, and the page beneath shows where the corner has lifted. The page is folded flat
 * along the line halfway between the corner and the dragged point; the lifted part lies mirrored
 * over the rest of the page as its back.
 * Turning next, the current page is lifted and the next page lies beneath. Turning back, the
 * previous page is laid down over the current one, the same turn run in reverse.
 */
class SimulationAnimation(
    curPageBitmap: Bitmap?, nextPageBitmap: Bitmap?, width: Int, height: Int
) : AnimationProvider(curPageBitmap, nextPageBitmap, width, height) {

    private val mLifted = Path()
    private val mMirror = Matrix()
    private val mMirrorValues = FloatArray(9)
    private val mShadowPaint = Paint()

    /**
     * The turn also ends at the start point's height, where the corner lies flat again.
     */
    override fun startAnimation(scroller: Scroller) {
        scrollTo(scroller, endX(), myStartPoint.y)
    }

    override fun drawMove(canvas: Canvas) {
        val pre = direction == Direction.pre
        val top = if (pre) mNextPageBitmap else mCurPageBitmap
        val under = if (pre) mCurPageBitmap else mNextPageBitmap
        val width = mScreenWidth.toFloat()
        val cornerX = width
        val cornerY = if (myStartPoint.y < mScreenHeight / 2f) 0f else mScreenHeight.toFloat()
        // The dragged point of the corner moves twice as far as the finger, so the fold follows
        // the finger. It runs from the corner (flat) to a page width left of the page (turned).
        val dy = mTouch.y - myStartPoint.y
        val tx = cornerX + 2 * dragOffset() - if (pre) 2 * width else 0f
        val ty = cornerY + 2 * (if (cornerY > 0f) dy.coerceAtMost(0f) else dy.coerceAtLeast(0f))

        top?.let { canvas.drawBitmap(it, 0f, 0f, null) }
        val nx = cornerX - tx
        val ny = cornerY - ty
        val len = hypot(nx, ny)
        if (len < 1f) {
            return
        }
        // The fold runs through the midpoint m, across the unit vector u pointing to the corner.
        val ux = nx / len
        val uy = ny / len
        val mx = (tx + cornerX) / 2
        val my = (ty + cornerY) / 2
        val far = 2f * (mScreenWidth + mScreenHeight)
        mLifted.reset()
        mLifted.moveTo(mx - uy * far, my + ux * far)
        mLifted.lineTo(mx + uy * far, my - ux * far)
        mLifted.lineTo(mx + uy * far + ux * far, my - ux * far + uy * far)
        mLifted.lineTo(mx - uy * far + ux * far, my + ux * far + uy * far)
        mLifted.close()

        // The page beneath shows on the corner's side of the fold, darker near the fold.
        canvas.save()
        canvas.clipPath(mLifted)
        under?.let { canvas.drawBitmap(it, 0f, 0f, null) }
        mShadowPaint.shader = LinearGradient(
            mx, my, mx + ux * SHADOW_WIDTH, my + uy * SHADOW_WIDTH,
            0x66000000, 0x00000000, Shader.TileMode.CLAMP
        )
        canvas.drawPaint(mShadowPaint)
        canvas.restore()

        // The back of the lifted part: the same part of the page mirrored across the fold, faded
        // as if seen through the paper.
        val k = 2 * (mx * ux + my * uy)
        mMirrorValues[Matrix.MSCALE_X] = 1 - 2 * ux * ux
        mMirrorValues[Matrix.MSKEW_X] = -2 * ux * uy
        mMirrorValues[Matrix.MTRANS_X] = k * ux
        mMirrorValues[Matrix.MSKEW_Y] = -2 * ux * uy
        mMirrorValues[Matrix.MSCALE_Y] = 1 - 2 * uy * uy
        mMirrorValues[Matrix.MTRANS_Y] = k * uy
        mMirrorValues[Matrix.MPERSP_2] = 1f
        mMirror.setValues(mMirrorValues)
        canvas.save()
        canvas.concat(mMirror)
        canvas.clipRect(0f, 0f, width, mScreenHeight.toFloat())
        canvas.clipPath(mLifted)
        top?.let { canvas.drawBitmap(it, 0f, 0f, null) }
        canvas.drawColor(BACK_COLOR)
        canvas.restore()
    }

    companion object {
        private const val SHADOW_WIDTH = 40f
        private const val BACK_COLOR = 0xB0F0F0F0.toInt()
    }
}
