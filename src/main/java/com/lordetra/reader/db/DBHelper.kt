/*
 * Wraps one ObjectBox store and opens a typed box for each of three entity classes once, at
 * construction, so callers reuse these boxes.
 */
package com.lordetra.reader.db

import com.lordetra.reader.bean.MarkerBean
import com.lordetra.reader.bean.NovelInfoBean
import io.objectbox.Box
import io.objectbox.BoxStore

class DBHelper(boxStore: BoxStore) {
    var bookInfoBox: Box<BookInfo>
    var shelfInfoBox: Box<NovelInfoBean>
    var markInfoBox: Box<MarkerBean>

    init {
        this.bookInfoBox = boxStore.boxFor(BookInfo::class.java)
        this.shelfInfoBox = boxStore.boxFor(NovelInfoBean::class.java)
        this.markInfoBox = boxStore.boxFor(MarkerBean::class.java)
    }
}
