/*
 * Fills item_marker rows from MarkerBean with the chapter name, a brief, and a timestamp formatted
 * as year/month/day hour:minute:second. Only the row at position 0 shows the marker_label frame. A
 * null item leaves the row unbound.
 */
package com.lordetra.reader.adapter

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lordetra.reader.R
import com.lordetra.reader.bean.MarkerBean
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class MarkerAdapter : BaseQuickAdapter<MarkerBean, BaseViewHolder>(R.layout.item_marker) {

    override fun convert(helper: BaseViewHolder, item: MarkerBean?) {

        if (item != null) {
            helper.itemView.findViewById<TextView>(R.id.tv_chapter_name).text = item.getChapterName()
            helper.itemView.findViewById<TextView>(R.id.tv_marker_brief).text = item.getBiref()
            // A new formatter is built on every bind. Date(long) reads the stamp as milliseconds
            // since the epoch, and the time is shown in the device's default time zone.
            val sdf: SimpleDateFormat = SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.CHINA)
            helper.itemView.findViewById<TextView>(R.id.tv_marker_stamp).text = sdf.format(Date(item.getStamp()))

            // The label is set visible or gone on every bind so that a recycled holder does not
            // carry the first row's label to another position.
            if (helper.position == 0) {
                helper.itemView.findViewById<FrameLayout>(R.id.marker_label).visibility = View.VISIBLE
            } else {
                helper.itemView.findViewById<FrameLayout>(R.id.marker_label).visibility = View.GONE
            }
        }
    }
}
