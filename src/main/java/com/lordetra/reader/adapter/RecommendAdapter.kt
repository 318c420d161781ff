/*
 * Binds recommended books, passed in at construction as the adapter's initial data, into
 * item_book_normal rows. Each row shows the medium cover with radius 8, the book name, the mobile
 * note, the author and the class name.
 */
package com.lordetra.reader.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lordetra.reader.R
import com.lordetra.reader.bean.NovelInfoBean
import com.lordetra.reader.utils.loadImage

class RecommendAdapter(list: List<NovelInfoBean>) : BaseQuickAdapter<NovelInfoBean, BaseViewHolder>(R.layout.item_book_normal, list) {

    override fun convert(helper: BaseViewHolder, item: NovelInfoBean) {

        //设置封面
        helper.getView<ImageView>(R.id.item_bookMall_normal_cover).loadImage(item.CoverUrlM, mContext, radius = 8)
        //设置书名
        helper.getView<TextView>(R.id.item_bookMall_normal_name).text = item.BookName
        //设置介绍内容
        helper.getView<TextView>(R.id.item_bookMall_normal_summary).text = item.NoteForMobile
        //设置作者
        helper.getView<TextView>(R.id.item_bookMall_normal_author).text = item.NickName
        //设置类型
        helper.getView<TextView>(R.id.item_bookMall_normal_classify).visibility = View.VISIBLE
        // The classify view is made visible on every bind just above this line, so the class name
        // appears whatever visibility the layout gives that view by default.
        helper.getView<TextView>(R.id.item_bookMall_normal_classify).text = item.BookClassName
    }

}
