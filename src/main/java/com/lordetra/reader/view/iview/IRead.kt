/*
 * Lets any view open a fetched chapter: the chapter text is saved through BookUtil, its metadata
 * copied into a BookInfo, and ReadActivity opened from the view's base activity.
 */
package com.lordetra.reader.view.iview

import com.tellerel.syruplibrary.base.IBaseView
import com.lordetra.reader.bean.ReadInfoBean
import com.lordetra.reader.db.BookInfo
import com.lordetra.reader.utils.BookUtil
import com.lordetra.reader.view.activity.ReadActivity

interface IRead: IBaseView {

    fun toReadBook(info: ReadInfoBean, bookName: String, preChapter: Boolean, totalChapterCount: Int, fromStart: Boolean = false,
                   readBegin: Long = -1L) {
        // Saving comes first because the returned path becomes novelSavePath.
        val savePath = BookUtil().saveNetNovel(info.chapterInfo)
        val bookInfo = BookInfo()
        bookInfo.chapterName = info.chapterInfo.Title
        bookInfo.bookName = bookName
        bookInfo.chapterNo = info.chapterInfo.ChapterNo
        bookInfo.bookId = info.chapterInfo.BookId.toLong()
        bookInfo.chapterId = info.chapterInfo.ChapterId
        bookInfo.novelSavePath = savePath
        // The sixth argument is always passed as false here.
        ReadActivity.openBook(bookInfo, this.baseActivity, preChapter, totalChapterCount, fromStart, false, readBegin)
    }
}
