/*
 * Holds the chapter list and maps a chapter id to the list index of its neighbour.
 */
package com.lordetra.reader.utils

import com.lordetra.reader.bean.ChapterInfoBean

class ChapterManager {
    val allChapter = ArrayList<ChapterInfoBean>()

    fun setAllChapter(chapters: ArrayList<ChapterInfoBean>) {
        allChapter.clear()
        allChapter.addAll(chapters)
    }

    fun size() = allChapter.size

    fun getByIndex(index: Int): ChapterInfoBean {
        return allChapter[index]
    }

    // 返回游标位置
    fun getChapterPosition(chapterId: String?, nextChapter: Boolean): Int {
        allChapter.forEachIndexed { index, chapterInfoBean ->
            if (chapterId == chapterInfoBean.Id) {
                // Returns the neighbour of the first matching id; -1 or size can result, and
                // getPositionChapter turns both into null. An id that is not found gives -2.
                return if (nextChapter) index + 1 else index - 1
            }
        }
        return -2
    }

    fun getPositionChapter(position: Int): ChapterInfoBean? {
        return if (position < 0 || position >= allChapter.size) null
        else allChapter[position]
    }
}
