/*
 * Presenter for the reading-history screen. One request loads the history list into the view, and
 * another tells the server a book has begun being read, then asks the view to refresh.
 */
package com.lordetra.reader.presenter

import com.lordetra.reader.bean.NovelInfoBean
import com.lordetra.reader.net.RequestSuccessCallBack
import com.lordetra.reader.net.ServerURL
import com.lordetra.reader.net.toExecute
import com.lordetra.reader.view.iview.IReadHistoryActivity
import com.zhouyou.http.EasyHttp
import java.util.ArrayList
import javax.inject.Inject

class ReadHistoryActivityP  @Inject constructor() :ReadPresenter<IReadHistoryActivity>(){
    fun getReadRecord(){
        EasyHttp.post(ServerURL.GET_READ_RECORD)
            .toExecute(object :RequestSuccessCallBack<ArrayList<NovelInfoBean>>(getView()){
                override fun onSuccess(result: ArrayList<NovelInfoBean>) {
                    getView()?.showReadHistoryList(result)
                }
            })
    }

    //更新阅读信息
    fun updateReadInfo(bookId: String){
        EasyHttp.post(ServerURL.SHELF_BEGIN_READ)
            .params("BookId",bookId)
            .toExecute(object : RequestSuccessCallBack<String>(getView()){
                // The response body is ignored, and any success calls the view's onRefresh.
                override fun onSuccess(result: String) {
                      getView()?.onRefresh()
                }
            })
    }
}
