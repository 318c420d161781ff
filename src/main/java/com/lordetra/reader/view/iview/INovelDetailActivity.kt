/*
 * Novel detail view contract adding shelf-add results, book details and recent recommendations to
 * catalog display.
 */
package com.lordetra.reader.view.iview

import com.lordetra.reader.bean.NovelInfoBean

interface INovelDetailActivity: ICatalogActivity {
    fun addToShelfResult(result: Boolean)
    fun showNovelDetail(info: NovelInfoBean)
    fun showRecentRecommend(list: MutableList<NovelInfoBean>)
}
