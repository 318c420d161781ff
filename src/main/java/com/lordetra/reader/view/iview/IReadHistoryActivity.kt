/*
 * Declares the callback through which the reading-history list is delivered to a screen.
 */
package com.lordetra.reader.view.iview

import com.lordetra.reader.bean.NovelInfoBean
import java.util.ArrayList

interface IReadHistoryActivity : IRead {
    /**
     * 显示阅读记录列表
     */
    fun showReadHistoryList(result: ArrayList<NovelInfoBean>)
}
