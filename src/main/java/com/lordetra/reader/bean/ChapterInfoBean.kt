/*
 * Serializable chapter entry whose itemViewType selects a title row or a content row in a list.
 */
package com.lordetra.reader.bean

import java.io.Serializable

class ChapterInfoBean : Serializable{
    var Id = ""
    var ChapterNo = 0
    var Title = ""
    var IsRead = ""//0 未解锁 1 已解锁
    var isReading = false
    var isCache = false
    var itemViewType = VIEW_TYPE_CONTENT//0 = 标题 1 = 内容

    companion object {
        const val VIEW_TYPE_TITLE = 0
        const val VIEW_TYPE_CONTENT = 1
    }

    /**
     * Leaves out the read, reading, cache and view-type flags.
     */
    override fun toString(): String {
        return "ChapterInfoBean(Id='$Id', ChapterNo=$ChapterNo, Title='$Title')"
    }
}
