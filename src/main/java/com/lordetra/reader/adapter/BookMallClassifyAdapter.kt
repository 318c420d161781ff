/*
 * Grid adapter for five fixed book-mall categories. Each cell's image and label come from its row
 * position alone, not from the NovelInfoBean item.
 */
package com.lordetra.reader.adapter

import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lordetra.reader.R
import com.lordetra.reader.bean.NovelInfoBean
import com.lordetra.reader.utils.loadImage

class BookMallClassifyAdapter(novelInfoBean: List<NovelInfoBean>)
    : BaseQuickAdapter<NovelInfoBean, BaseViewHolder>(R.layout.item_bookmall_classify,novelInfoBean){

    override fun convert(helper: BaseViewHolder, item: NovelInfoBean?) {


        // Position 3 maps to classify5, and every position from 4 upward maps to classify7.
        val imgRes = when (helper.position) {
            0-> R.drawable.classify1
            1-> R.drawable.classify2
            2-> R.drawable.classify3
            3-> R.drawable.classify5
            else -> R.drawable.classify7
        }

        // Position 0 falls to the else label, so position 0 and any position past 4 show "仙侠武侠".
        val classifyTxt = when (helper.position) {
            1-> "现代言情"
            2-> "古代言情"
            3-> "东方玄幻"
            4-> "都市异能"
            else -> "仙侠武侠"
        }
        helper.itemView.findViewById<ImageView>(R.id.bookMall_classify).loadImage(imgRes, mContext)
        helper.itemView.findViewById<TextView>(R.id.bookMall_classify_txt).text = classifyTxt

    }

    /**
     * Always five rows, whatever the size of the supplied list.
     */
    override fun getItemCount(): Int {
        return 5
    }


}
