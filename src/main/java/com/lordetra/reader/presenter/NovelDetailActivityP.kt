/*
 * Presenter for the novel detail screen: it loads a book's details, a list of related
 * recommendations and its full chapter catalog, and adds the book to the shelf. Each call posts
 * the book id with EasyHttp, runs the request through toExecute, and forwards the typed result to
 * the INovelDetailActivity view. Only adding to the shelf parses the raw reply itself to turn its
 * Code into a yes or no.
 */
package com.lordetra.reader.presenter

import com.google.gson.Gson
import com.lordetra.reader.bean.BookDetailBean
import com.lordetra.reader.bean.CatalogBean
import com.lordetra.reader.bean.MessageBean
import com.lordetra.reader.bean.NovelInfoBean
import com.lordetra.reader.net.RequestSuccessCallBack
import com.lordetra.reader.net.ServerURL
import com.lordetra.reader.net.toExecute
import com.lordetra.reader.view.iview.INovelDetailActivity
import com.zhouyou.http.EasyHttp
import javax.inject.Inject
import com.tellerel.syruplibrary.base.view

class NovelDetailActivityP @Inject constructor() : ReadPresenter<INovelDetailActivity>() {

    /**
     * 获取小说详情
     */
    fun getNovelDetail(bookId: String?) {
        // A null id returns at once, so no request is sent and the view is never called.
        if (bookId == null) return
        val request = EasyHttp.post(ServerURL.GET_NOVEL_DETAIL)
                .params("BookId", bookId)
        toExecute(request, object : RequestSuccessCallBack<BookDetailBean>(view) {
            override fun onSuccess(result: BookDetailBean) {
                // Only the bookInfo part of the detail reply is passed to the view.
                this@NovelDetailActivityP.view?.showNovelDetail(result.bookInfo)
            }
        })
    }

    /**
     * 获取详情推荐列表
     */
    fun getDetailRecommendList(bookId: String?) {
        val request = EasyHttp.post(ServerURL.GET_RECOMMEND_RECENT)
                .params("BookId", bookId)
        // The recommendation list loads without the loading indicator.
        toExecute(request, object : RequestSuccessCallBack<ArrayList<NovelInfoBean>>(view, false) {
            override fun onSuccess(result: ArrayList<NovelInfoBean>) {
                this@NovelDetailActivityP.view?.showRecentRecommend(result)
            }
        })
    }

    /**
     * 添加书籍至书架
     */
    fun addBookTOShelf(bookId: String?) {
        val request = EasyHttp.post(ServerURL.ADD_BOOK_TO_SHELF)
                .params("BookId", bookId)
        toExecute(request, object : RequestSuccessCallBack<String>(view) {
            override fun onSuccess(result: String) {
                // The raw reply is decoded into MessageBean, and only Code 0 counts as success;
                // any other code reports false.
                val messageBean = Gson().fromJson(result, MessageBean::class.java)
                this@NovelDetailActivityP.view?.addToShelfResult(messageBean.Code == 0)
            }
        })
    }

    /**
     * 获取小说详情目录
     */
    fun getAllChapters(bookId: String) {
        val request = EasyHttp.post(ServerURL.BOOK_CHAPTER_LIST)
                .params("BookId", bookId)
        toExecute(request, object : RequestSuccessCallBack<CatalogBean>(view) {
            override fun onSuccess(result: CatalogBean) {
                this@NovelDetailActivityP.view?.showBookAllChapters(result)
            }
        })
    }
}
