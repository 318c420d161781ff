/*
 * Serializable catalog of one book with its chapter list.
 */
package com.lordetra.reader.bean

import java.io.Serializable

class CatalogBean : Serializable{
    var BookInfo: NovelInfoBean = NovelInfoBean()
    var Chapters: ArrayList<ChapterInfoBean> = ArrayList()

    /**
     * Concatenates id, name and chapter count with no separator.
     */
    override fun toString(): String {
        return (BookInfo.BookId + BookInfo.BookName + Chapters.size)
    }
}
