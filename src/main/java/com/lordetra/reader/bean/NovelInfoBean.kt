/*
 * Book record that is stored as an ObjectBox entity, is Java-serializable, and is shown in
 * multi-type lists where layoutType picks the row style. Identity rests only on BookId, so equals,
 * hashCode and hash-based collections treat two copies with the same BookId as one book even when
 * their other fields differ.
 */
package com.lordetra.reader.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import io.objectbox.annotation.Transient

import java.io.Serializable

@Entity
class NovelInfoBean : MultiItemEntity,Serializable {
    /**
     * ObjectBox primary key; 0 lets the store assign a new id on put.
     */
    @Id var id:Long = 0
    var layoutType = TYPE_STYLE_TWO
    var innerType = BOOK_WRITE_FINISH
    var IsAddBookSelf:Boolean = false
    var BookTitle = ""
    var BookId = ""
    var BookName = ""//书名
    var CoverUrlM = ""//封面图
    var CoverUrlS = ""
    var BookClassName = ""//分类名称
    var BookClassName0 = ""//主分类名称
    var NickName = ""//作者
    var Hot = ""
    /**
     * Skipped by ObjectBox, so this value is lost after a round trip through the store.
     */
    @Transient
    var NoteForMobile = ""//付费信息
    var CopyrightSource = ""//小说来源
    var LastChapterId = ""//最后一次阅读到的章节Id
    var ChapterNo = ""//最后一次阅读到的章节编号
    var LastReadChapterTitle:String? = ""//最后一次阅读到的章节标题
    var NewChapterId = ""
    var NewChapterTitle = ""
    var NewChapterPublishTime = ""
    var TotalWords:Long = 0L  //累计多少字
    var SeriesStatus = ""//创作情况标签  1=连载中，2=已完结，3外编，4收费完结
    var TotalChapters = ""//总共多少章节
    var IsNew = "" //是否最新 1、 最新 2、完本
    var RankIndex = ""
    var RankTagName = ""
    var RankTagVal = ""
    var selectState = false
    var UpdateTime:Long = 0L

    /**
     * True only when SeriesStatus equals "4", the text form of BOOK_WRITE_FINISH.
     */
    fun isFinish() = SeriesStatus == BOOK_WRITE_FINISH.toString()

    companion object {
        const val TYPE_TITLE = 0 //标题
        const val TYPE_STYLE_ONE = 1 //主编精选  图一
        const val TYPE_STYLE_TWO = 2 //人气热文 ，新书推荐，主编新书  图二
        const val TYPE_STYLE_TWO_TOP = 3 //精品完本
        const val TYPE_STYLE_THREE = 4   //排行榜 图三
        const val TYPE_STYLE_FOUR = 5 //每日更新 图四
        const val TYPE_STYLE_FIVE = 9 //完本推荐、人气完本 图五
        const val TYPE_BANNER = 6
        const val TYPE_CLASSIFY = 7
        const val TYPE_EDITOR = 8 //头部 我是主编 活动

        const val BOOK_WRITE_FINISH = 4 //书籍完结情况
    }

    /**
     * Returns layoutType, so the list adapter picks the row layout from it.
     */
    override fun getItemType(): Int = layoutType


    override fun equals(other: Any?): Boolean {
        if (other == null || other !is NovelInfoBean)
            return false
        return this.BookId == other.BookId

    }

    override fun hashCode(): Int = BookId.hashCode()
}
