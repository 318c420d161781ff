/*
 * Presenter for the reading screen. It sends chapter, catalog, read-record and bookshelf requests
 * through EasyHttp and passes each result to the IReadActivity view, or to nobody if getView() is
 * null by then. Chapter text comes through the inherited readBook, which this class wraps with the
 * layout loading state. Successful read-record updates go out over EventBus rather than to the
 * view.
 */
package com.lordetra.reader.presenter

import com.google.gson.Gson
import com.lordetra.reader.bean.CatalogBean
import com.lordetra.reader.bean.CheckBookInShelfBean
import com.lordetra.reader.bean.MessageBean
import com.lordetra.reader.bean.UIAction
import com.lordetra.reader.net.RequestSuccessCallBack
import com.lordetra.reader.net.ServerURL
import com.lordetra.reader.net.toExecute
import com.lordetra.reader.view.iview.IReadActivity
import com.zhouyou.http.EasyHttp
import com.zhouyou.http.cache.converter.SerializableDiskConverter
import com.zhouyou.http.cache.model.CacheMode
import com.zhouyou.http.exception.ApiException
import com.zhouyou.http.request.PostRequest
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus

class ReadActivityP @Inject constructor(): ReadPresenter<IReadActivity>() {
    override fun readBook(
        bookid: String?,
        chapterId: String?,
        bookName: String,
        preChapter: Boolean,
        totalChapterCount: Int,
        showLoading: Boolean,
        fromStart: Boolean,
        readBegin: Long) {
            // Shows the layout loading state here and then passes false as showLoading, so the
            // request draws no indicator of its own. The caller's showLoading and readBegin are
            // not forwarded, and readBegin always becomes 0L.
            getView()?.showLayoutInflateLoading()
            super.readBook(bookid, chapterId, bookName, preChapter, totalChapterCount, false, fromStart, 0L)
        }

    //获取所有章节
    fun getAllChapters(bookId: String){
        val postRequest: PostRequest = EasyHttp.post(ServerURL.BOOK_CHAPTER_LIST)
            .params("BookId",bookId)
        // Caches the catalog on disk under the book id. In this mode the library can deliver the
        // cached copy first and then the server copy when it differs, so showBookAllChapters may
        // run twice for one call.
        postRequest.cacheMode(CacheMode.CACHEANDREMOTEDISTINCT)
            .cacheKey(bookId)
            .cacheTime(-1000L)
            .cacheDiskConverter(SerializableDiskConverter())
        postRequest.toExecute(object:RequestSuccessCallBack<CatalogBean>(getView(), isShowLoading = false){
            override fun onSuccess(result: CatalogBean) {
                getView()?.showBookAllChapters(result)
            }

            // Runs the default error handling first, then clears the loading state so a failed
            // catalog load does not leave it on screen.
            override fun onError(e: ApiException?) {
                super.onError(e)
                getView()?.hideLayoutInflateLoading()
            }
        })
    }

    /**
     * Sends the last chapter reached and the chapters string without a loading indicator. The
     * response body is ignored.
     */
    fun updateReadRecord(bookId: String, chapterId: String, chapters: String){
        EasyHttp.post(ServerURL.ADD_READ_RECORD)
            .params("BookId", bookId)
            .params("LastChapterId", chapterId)
            .params("Chapters", chapters)
            .toExecute(object :RequestSuccessCallBack<String>(getView(), isShowLoading = false){
                override fun onSuccess(result: String) {
                    //广播刷新书架
                    EventBus.getDefault().post(UIAction("refreshBookShelf"))
                }
            })
    }

    //查看是否已经加入了书架
    fun isExistsInBookShelf(bookId: String){
        EasyHttp.post(ServerURL.EXISTS_BOOKSHELF)
            .params("BookId",bookId)
            .toExecute(object :RequestSuccessCallBack<CheckBookInShelfBean>(getView(), isShowLoading = false){
                override fun onSuccess(result: CheckBookInShelfBean) {
                    getView()?.bookExistInBookShelf(result.IsAddBookSelf)
                }
            })
    }

    //添加到书架
    fun addBookTOShelf(bookId: String?){
        EasyHttp.post(ServerURL.ADD_BOOK_TO_SHELF)
            .params("BookId",bookId)
            .toExecute(object: RequestSuccessCallBack<String>(getView()){
                override fun onSuccess(result: String) {
                    // Parses the raw response as a MessageBean. Code 0 reports success to the view
                    // with 0, and any other code shows Msg as a toast. Unlike the other requests
                    // here, this one leaves isShowLoading at its default.
                    val bean = Gson().fromJson(result, MessageBean::class.java)
                    if (bean.Code == 0){
                        getView()?.onSuccess(0)
                    }else{
                        getView()?.showToast(bean.Msg)
                    }
                }
            })
    }
}
