/*
 * Loads a book's chapter list from the server and marks which chapters are already stored as text
 * files in the local cache folder before showing the list. The request goes through EasyHttp with
 * a disk cache keyed by the book id and runs via toExecute with a callback bound to the view. In
 * the callback, cached file names and chapters are both sorted, matched in one merge-style pass,
 * and the chapters are then re-sorted by chapter number. The view receives the list first and then
 * hides its loading state.
 */
package com.lordetra.reader.presenter

import com.lordetra.reader.bean.CatalogBean
import com.lordetra.reader.net.RequestSuccessCallBack
import com.lordetra.reader.net.ServerURL
import com.lordetra.reader.net.toExecute
import com.lordetra.reader.utils.BookUtil
import com.lordetra.reader.view.iview.ICatalogActivity
import com.zhouyou.http.EasyHttp
import com.zhouyou.http.cache.converter.SerializableDiskConverter
import com.zhouyou.http.cache.model.CacheMode
import java.io.File
import javax.inject.Inject
import com.tellerel.syruplibrary.base.view

/**
 * 目录界面逻辑处理
 */
class CatalogActivityP @Inject constructor() : ReadPresenter<ICatalogActivity>(){


    /**
     * The book id is both the request parameter and the cache key, so each book's chapter list is
     * cached separately.
     */
    fun getAllChapters(bookId: String){

        toExecute(EasyHttp.post(ServerURL.BOOK_CHAPTER_LIST)
                .params("BookId", bookId)
                .cacheKey(bookId)
                .cacheTime(-1)
                .cacheMode(CacheMode.CACHEANDREMOTEDISTINCT)
                .cacheDiskConverter(SerializableDiskConverter())//默认缓存使用序列化转化
                , object : RequestSuccessCallBack<CatalogBean>(view) {
            override fun onSuccess(result: CatalogBean) {
                // Each cached chapter is a file in BookUtil.cachedPath named after the chapter id
                // plus ".txt".
                val allChapters = File(BookUtil.cachedPath)
                val datas = result.Chapters

                // Without the cache folder, no chapter is marked and the list stays in server
                // order.
                if (allChapters.exists()) {
                    val chapters = allChapters.listFiles()

                    val files: ArrayList<String> = arrayListOf()
                    // Strips ".txt" so file names compare directly with chapter ids.
                    chapters.forEach { it -> files.add(it.name.replace(".txt","")) }

                    // Ids are compared as strings, so both lists use the same lexicographic order,
                    // e.g. "10" sorts before "9".
                    files.sort()

                    if (datas.size > 1) {
                        datas.sortBy { it.Id }
                    }
                    // Index in the sorted chapters where the last match was found; later files
                    // resume scanning from here.
                    var current = 0

                    // 两个列表均已按 id 排序，逐一比对标记已缓存的章节
                    continuing@ for (fileName in files) {
                        // Files are ascending, so once one is past the largest id, or there is no
                        // chapter at all, no later file can match.
                        if (datas.isEmpty() || datas.last().Id < fileName) break
                        // Example: files ["2","4"], ids ["1","2","3","5"]: "2" matches at index 1,
                        // then "4" scans from index 1 and stops at "5".
                        for (j in current until datas.size) {
                            // A larger id means this file has no chapter, since later ids are
                            // larger still.
                            if (datas[j].Id > fileName) continue@continuing
                            if (datas[j].Id == fileName) {
                                datas[j].isCache = true
                                current = j
                                continue@continuing
                            }
                        }
                    }

                    // Restores reading order for display once matching by id is done.
                    if (datas.size > 1) {
                        datas.sortBy { it.ChapterNo }
                    }
                }

                // The view gets the same result object whose chapters were just flagged.
                this@CatalogActivityP.view?.showBookAllChapters(result)
                this@CatalogActivityP.view?.hideLoading()
            }

        })
    }
}
