/*
 * Serializable wrapper around one chapter's id, title, number, book id and text, all strings.
 */
package com.lordetra.reader.bean

import java.io.Serializable

class ReadInfoBean : Serializable{
    var chapterInfo:ReadInfoInner = ReadInfoInner()
    class ReadInfoInner : Serializable {
        var ChapterId = ""
        var Title = ""
        var ChapterNo = ""
        var BookId = ""
        var Content = ""
    }
}
