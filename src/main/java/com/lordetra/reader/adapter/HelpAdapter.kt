/*
 * Copies each HelpBean's title and content into the two text views of an item_help row, with no
 * other logic.
 */
package com.lordetra.reader.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lordetra.reader.R
import com.lordetra.reader.bean.HelpBean

class HelpAdapter : BaseQuickAdapter<HelpBean, BaseViewHolder>(R.layout.item_help) {

    override fun convert(helper: BaseViewHolder, item: HelpBean) {
        helper.getView<TextView>(R.id.item_help_title).text = item.title
        helper.getView<TextView>(R.id.item_help_content).text = item.content
    }
}
