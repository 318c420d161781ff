/*
 * Binds each NovelInfoBean in the reading history to a row. Each row shows the cover, book name,
 * author, the last chapter number and title, and the formatted update time.
 */
package com.lordetra.reader.adapter

import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tellerel.syruplibrary.utils.DateTimeFormatterHelper
import com.lordetra.reader.R
import com.lordetra.reader.bean.NovelInfoBean
import com.lordetra.reader.utils.loadImage

class BookReadHistoryAdapter(list: ArrayList<NovelInfoBean>)
    : BaseQuickAdapter<NovelInfoBean, BaseViewHolder>(R.layout.item_novel_info, list) {

    override fun convert(helper: BaseViewHolder, novelItem: NovelInfoBean) {

        helper.getView<ImageView>(R.id.item_novel_cover).loadImage(novelItem.CoverUrlS, mContext)
        helper.getView<TextView>(R.id.item_novel_name).text = novelItem.BookName
        helper.getView<TextView>(R.id.item_novel_author).text = "作者：" + novelItem.NickName
        // A ChapterNo of 12 renders as "第12章".
        helper.getView<TextView>(R.id.item_chapter_No).text = "第" + novelItem.ChapterNo + "章"
        helper.getView<TextView>(R.id.item_chapter_name).text = novelItem.LastReadChapterTitle

        // UpdateTime is treated as seconds and multiplied by 1000 to get milliseconds before
        // formatting, so 60 becomes 60,000 ms.
        helper.getView<TextView>(R.id.item_novel_read_percentage).text = DateTimeFormatterHelper.instance.formatterDateMinute(novelItem.UpdateTime * 1000, "yyyy/MM/dd HH:mm")



    }


}
