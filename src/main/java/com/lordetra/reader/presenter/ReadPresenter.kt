/*
 * Shared base for reading presenters whose view implements IRead. Both methods post the same book
 * and chapter ids to the chapter endpoint. readBook hands the result and the caller's reading
 * context to the view. preLoadBook saves the chapter without touching the view.
 */
package com.lordetra.reader.presenter

import com.tellerel.syruplibrary.base.BasePresenter
import com.lordetra.reader.bean.ReadInfoBean
import com.lordetra.reader.net.RequestSuccessCallBack
import com.lordetra.reader.net.ServerURL
import com.lordetra.reader.net.toExecute
import com.lordetra.reader.utils.BookUtil
import com.lordetra.reader.view.iview.IRead
import com.zhouyou.http.EasyHttp
import com.zhouyou.http.exception.ApiException
import com.zhouyou.http.request.PostRequest

abstract class ReadPresenter<T:IRead>:BasePresenter<T>(){
    open fun readBook(bookid: String?,
                      chapterId: String?,
                      bookName: String,
                      preChapter: Boolean,
                      totalChapterCount: Int,
                      showLoading: Boolean = true,
                      fromStart: Boolean = false,
                      readBegin:Long = -1L//开始读取时间点 毫秒值
    ){
        // If either id is null, the method returns silently with no request and no view callback.
        if (bookid != null && chapterId != null){
            EasyHttp.post(ServerURL.TO_READ_BOOK)
                .params("ChapterId", chapterId)
                .params("BookId", bookid)
                .toExecute(object: RequestSuccessCallBack<ReadInfoBean>(getView(),showLoading){
                    override fun onSuccess(result: ReadInfoBean) {
                        // The caller's arguments reach the view unchanged, and the error layout is
                        // hidden only after toReadBook.
                        getView()?.toReadBook(result, bookName, preChapter, totalChapterCount, fromStart, readBegin)
                        getView()?.hideErrorLayout()
                    }
                    override fun onError(e: ApiException?) {
                        super.onError(e)
                        // Only error code 1009 switches the view to its error layout. Other codes
                        // and a null exception get just the base handling, and the loading state
                        // is hidden in every case.
                        if (e != null){
                            if (e.code == 1009){
                                getView()?.showErrorLayout()
                            }
                        }
                        getView()?.hideLayoutInflateLoading()
                    }
                })
        }
    }

    //预加载书
    fun preLoadBook(bookid: String?,
                    chapterId: String?
    ){
        if (bookid == null || chapterId == null){
            return
        }
        val postRequest: PostRequest = EasyHttp.post(ServerURL.TO_READ_BOOK)
            .params("ChapterId", chapterId)
            .params("BookId", bookid)
        // Background load with no indicator; on success only result.chapterInfo is passed to
        // BookUtil.
        postRequest.toExecute(object: RequestSuccessCallBack<ReadInfoBean>(getView(), isShowLoading = false){
            override fun onSuccess(result: ReadInfoBean) {
                BookUtil().saveNetNovel(result.chapterInfo)
            }

        })
    }

}
