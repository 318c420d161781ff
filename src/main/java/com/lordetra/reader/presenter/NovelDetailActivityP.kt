package com.lordetra.reader.presenter

import com.google.gson.Gson
import com.lordetra.reader.bean.BookDetailBean
import com.lordetra.reader.bean.CatalogBean
import com.lordetra.reader.bean.MessageBean
import com.lordetra.reader.bean.NovelInfoBean
import com.lordetra.reader.net.RequestSuccessCallBack
import com.lordetra.reader.net.toExecute
import com.lordetra.reader.view.iview.INovelDetailActivity
import com.zhouyou.http.EasyHttp
import javax.inject.Inject

class NovelDetailActivityP @Inject constructor() : ReadPresenter<INovelDetailActivity>() {

    /**
     * 获取小说详情
     */
    fun getNovelDetail(bookId: String?) {
        if (bookId == null) return
        val request = EasyHttp.post("http://api.reader.example/book/bookinfo")
                .params("BookId", bookId)
        toExecute(request, object : RequestSuccessCallBack<BookDetailBean>(view) {
            override fun onSuccess(result: BookDetailBean) {
                view?.showNovelDetail(result.bookInfo)
            }
        })
    }

    /**
     * 获取详情推荐列表
     */
    fun getDetailRecommendList(bookId: String?) {
        val request = EasyHttp.post("http://api.reader.example/book/getRecommend")
                .params("BookId", bookId)
        toExecute(request, object : RequestSuccessCallBack<ArrayList<NovelInfoBean>>(view, false) {
            override fun onSuccess(result: ArrayList<NovelInfoBean>) {
                view?.showRecentRecommend(result)
            }
        })
    }

    /**
     * 添加书籍至书架
     */
    fun addBookTOShelf(bookId: String?) {
        val request = EasyHttp.post("http://api.reader.example/bookshelf/addBook")
                .params("BookId", bookId)
        toExecute(request, object : RequestSuccessCallBack<String>(view) {
            override fun onSuccess(result: String) {
                val messageBean = Gson().fromJson(result, MessageBean::class.java)
                view?.addToShelfResult(messageBean.Code == 0)
            }
        })
    }

    /**
     * 获取小说详情目录
     */
    fun getAllChapters(bookId: String) {
        val request = EasyHttp.post("http://api.reader.example/book/chapters")
                .params("BookId", bookId)
        toExecute(request, object : RequestSuccessCallBack<CatalogBean>(view) {
            override fun onSuccess(result: CatalogBean) {
                view?.showBookAllChapters(result)
            }
        })
    }
}
