package com.lordetra.reader.utils

/**
 * One laid-out page of a chapter: its lines and the text offsets from begin to end. An
 * advertisement page has no lines.
 */
class TRPage {
    var currentIndex: Int = 0
    var isAdvertisement = false
    var begin: Long = 0L
    var end: Long = 0L
    var isMarked = false
    var lines: ArrayList<PageLine> = ArrayList()
    // The ids of the bookmarks on this page.
    val markId = ArrayList<Long>()

    fun addMark(id: Long) {
        markId.add(id)
    }
}
