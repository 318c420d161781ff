package com.tellerel.syruplibrary.widget

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.support.annotation.ColorInt
import android.support.v7.widget.RecyclerView
import android.view.View

/**
 * A 1px line of the given colour below each row of a vertical list.
 * @param showLastDivider whether the last row gets a line too
 */
class RecyclerViewDecoration(private val showLastDivider: Boolean, @ColorInt color: Int) : RecyclerView.ItemDecoration() {

    private val dividerHeight = 1
    private val paint = Paint().apply { this.color = color }

    private fun hasDivider(parent: RecyclerView, view: View, state: RecyclerView.State): Boolean {
        return showLastDivider || parent.getChildAdapterPosition(view) < state.itemCount - 1
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(0, 0, 0, if (hasDivider(parent, view, state)) dividerHeight else 0)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val left = parent.paddingLeft.toFloat()
        val right = (parent.width - parent.paddingRight).toFloat()
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (hasDivider(parent, child, state)) {
                // The line sits in the room getItemOffsets left under the row and moves with it.
                val top = child.bottom + (child.layoutParams as RecyclerView.LayoutParams).bottomMargin + child.translationY
                c.drawRect(left, top, right, top + dividerHeight, paint)
            }
        }
    }
}
