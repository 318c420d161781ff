/*
 * Shows chapter titles from ChapterInfoBean in item_catalog rows, using a bold style for
 * title-type items and a content style for the rest, then colours the text by state. Reading takes
 * precedence over caching: a chapter being read is pink even if it is cached, otherwise cached
 * chapters are black and uncached ones use the hint colour.
 */
package com.lordetra.reader.adapter

import android.support.v4.widget.TextViewCompat
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lordetra.reader.R
import com.lordetra.reader.bean.ChapterInfoBean

class CatalogAdapter : BaseQuickAdapter<ChapterInfoBean, BaseViewHolder>(R.layout.item_catalog) {

    override fun convert(helper: BaseViewHolder, item: ChapterInfoBean) {

        helper.itemView.findViewById<TextView>(R.id.item_catalog_name).text = item.Title

        if (item.itemViewType == ChapterInfoBean.VIEW_TYPE_TITLE) {
            //根据item类型设置文字样式
            TextViewCompat.setTextAppearance(helper.getView<TextView>(R.id.item_catalog_name), R.style.title_bold_text_style)
        } else {
            // The text appearance is applied before the colour below, so the explicit colour
            // overrides any colour the style carries.
            TextViewCompat.setTextAppearance(helper.getView<TextView>(R.id.item_catalog_name), R.style.content_black_text_style)
        }

        if (item.isReading) {
            //说明是正在阅读的，设置颜色为粉色
            helper.getView<TextView>(R.id.item_catalog_name).setTextColor(mContext.getColor(R.color.chapter_pink))
        } else {
            //判断是否已缓存，若为已缓存则设置颜色为深色，反之则设置颜色为浅灰色
            if (item.isCache) {
                helper.getView<TextView>(R.id.item_catalog_name).setTextColor(mContext.getColor(R.color.black))
            } else {
                helper.getView<TextView>(R.id.item_catalog_name).setTextColor(mContext.getColor(R.color.hint))
            }
        }
    }
}
