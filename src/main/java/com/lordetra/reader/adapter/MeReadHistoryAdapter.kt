/*
 * Shows only the small cover of each NovelInfoBean in an item_me_read_history row, drawn through
 * loadImage with a corner radius of 6. A null item skips binding entirely, so the view keeps
 * whatever it already showed.
 */
package com.lordetra.reader.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lordetra.reader.R
import com.lordetra.reader.bean.NovelInfoBean
import com.lordetra.reader.utils.loadImage

class MeReadHistoryAdapter : BaseQuickAdapter<NovelInfoBean,BaseViewHolder>(R.layout.item_me_read_history) {
    override fun convert(helper: BaseViewHolder, item: NovelInfoBean?) {

        if (item != null){
            helper.itemView.findViewById<ImageView>(R.id.item_novel_cover).loadImage(item.CoverUrlS,mContext, radius = 6)
        }
    }
}
