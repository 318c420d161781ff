/*
 * Holds the recommend page data, with one item per ranking that carries its name, index and list
 * of books.
 */
package com.lordetra.reader.bean

import com.tellerel.syruplibrary.base.BaseBean

/**
 * 推荐页面
 */
class RecommendBean : BaseBean() {
    var Data: Array<RecommendItem> = arrayOf()

    class RecommendItem {
        var RankName: String = ""
        var RankIndex: String = ""
        var BookList: List<NovelInfoBean> = listOf()
    }
}
