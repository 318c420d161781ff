/*
 * Presenter for the main screen: each method builds a POST request with EasyHttp, runs it through
 * toExecute with a RequestSuccessCallBack, and hands the parsed result to the attached
 * IMainActivity view. The view reference is read when the reply arrives, so a reply that comes
 * after the view is gone is dropped. The bookstore and bookshelf lists keep a disk cache, and an
 * unknown bookshelf reply can start a guest login. Most methods pass their reply straight on, but
 * the bookshelf list decodes its own JSON envelope and branches on its code.
 */
package com.lordetra.reader.presenter

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tellerel.syruplibrary.base.IBaseView
import com.tellerel.syruplibrary.utils.DeviceUuidFactory
import com.tellerel.syruplibrary.utils.SharedPreferenceHelper
import com.lordetra.reader.R
import com.lordetra.reader.bean.NovelInfoBean
import com.lordetra.reader.bean.ReadInfoBean
import com.lordetra.reader.bean.RecommendBean
import com.lordetra.reader.bean.UserInfo
import com.lordetra.reader.bean.VersionBean
import com.lordetra.reader.net.RequestSuccessCallBack
import com.lordetra.reader.net.ServerURL
import com.lordetra.reader.net.toExecute
import com.lordetra.reader.utils.LoginHelper
import com.lordetra.reader.view.iview.IMainActivity
import com.zhouyou.http.EasyHttp
import com.zhouyou.http.cache.converter.SerializableDiskConverter
import com.zhouyou.http.cache.model.CacheMode
import com.zhouyou.http.exception.ApiException
import javax.inject.Inject
import org.json.JSONObject
import com.tellerel.syruplibrary.base.view

/**
 * Gets its view type and the presenter plumbing from AdvertisementPresenter and is built through
 * injection.
 */
class MainActivityP @Inject constructor() : AdvertisementPresenter<IMainActivity>() {

    /**
     * 阅读小说
     */
    open fun readBook(bookid: String?, chapterId: String?, bookName: String, preChapter: Boolean, totalChapterCount: Int, showLoading: Boolean = true, fromStart: Boolean = false, readBegin: Long = -1) {
        // Sends nothing when either id is null, so the view gets no callback at all in that case.
        if (bookid != null && chapterId != null) {
            val request = EasyHttp.post(ServerURL.TO_READ_BOOK)
                    .params("ChapterId", chapterId)
                    .params("BookId", bookid)
            toExecute(request, object : RequestSuccessCallBack<ReadInfoBean>(view, showLoading) {
                override fun onSuccess(result: ReadInfoBean) {
                    // The chosen book, chapter and reading options are passed back unchanged with
                    // the reply so the view can open the right spot.
                    this@MainActivityP.view?.toReadBook(result, bookName, preChapter, totalChapterCount, fromStart, readBegin)
                    view?.hideErrorLayout()
                }

                override fun onError(e: ApiException?) {
                    // The base error handling runs first; the error layout is shown only for error
                    // code 1009, and the inline loading view is hidden on every error.
                    super.onError(e)
                    if (e?.code == 1009) {
                        view?.showErrorLayout()
                    }
                    view?.hideLayoutInflateLoading()
                }
            })
        }
    }

    /**
     * 获取阅读记录
     */
    fun getReadRecord() {
        val resquest = EasyHttp.post(ServerURL.GET_READ_RECORD)
        toExecute(resquest, object : RequestSuccessCallBack<ArrayList<NovelInfoBean>>(view) {
            override fun onSuccess(result: ArrayList<NovelInfoBean>) {
                this@MainActivityP.view?.showReadHistoryList(result)
            }
        })
    }

    /**
     * 书城列表
     */
    fun getBookMallList(view: IBaseView, type: Int, showLoading: Boolean = false) {
        // The cache key ends with the type, so each recommendation type keeps its own cached
        // reply.
        val request = EasyHttp.post(ServerURL.GET_RECOMMEND_LIST)
                .params("Type", type.toString())
                .cacheKey(ServerURL.GET_RECOMMEND_LIST + type)
                .cacheMode(CacheMode.FIRSTREMOTE)
                .cacheTime(-1L)
                .cacheDiskConverter(SerializableDiskConverter())
        // The reply is taken as a raw string and parsed with Gson below. The view argument is used
        // only for loading, while results go to the presenter's own view.
        toExecute(request, object : RequestSuccessCallBack<String?>(view, showLoading) {
            override fun onSuccess(result: String?) {
                val data = Gson().fromJson(result, RecommendBean::class.java)
                this@MainActivityP.view?.showRecommendList(type, data)
            }

            // Replaces the base error handling and only tells the view which type failed.
            override fun onError(e: ApiException?) {
                this@MainActivityP.view?.netDisconnect(type)
            }
        })
    }

    /**
     * 获取书架列表
     */
    fun getBookShelfList(page: Int, type: String, view: IBaseView?, showLoading: Boolean = true, bookId: String? = null) {
        // Unlike the bookstore list, the cache key holds neither type nor page.
        val request = EasyHttp.post(ServerURL.GET_BOOKSHELF_LIST)
                .params("IncluceChapters", "0")
                .params("Type", type)
                .params("page", page.toString())
                .cacheKey(ServerURL.GET_BOOKSHELF_LIST)
                .cacheMode(CacheMode.FIRSTREMOTE)
                .cacheTime(-1L)
                .cacheDiskConverter(SerializableDiskConverter())
        // The reply is read as a raw string because the Code, Data and NoMore fields of the
        // envelope are checked here rather than mapped to a bean.
        toExecute(request, object : RequestSuccessCallBack<String>(view, showLoading) {
            override fun onSuccess(result: String) {
                val resultJSON = JSONObject(result)
                // A reply without Code becomes -1 and falls into the toast branch, just like any
                // code other than 0 or 2.
                when (resultJSON.optInt("Code", -1)) {
                    0 -> {
                        val jsonType = object : TypeToken<ArrayList<NovelInfoBean>>() {}.type
                        // Data is decoded as a list through a TypeToken, since the element type
                        // would otherwise be lost at runtime.
                        val data = Gson().fromJson<ArrayList<NovelInfoBean>>(resultJSON.optString("Data"), jsonType)
                        // NoMore defaults to false when absent, and bookId is passed back
                        // unchanged to the view.
                        this@MainActivityP.view?.showBookshelfList(data, type, resultJSON.optBoolean("NoMore", false), bookId)
                    }
                    2 -> {
                        // Code 2 starts a guest login with this device's id; when the view is
                        // already gone, nothing happens.
                        if (this@MainActivityP.view != null) {
                            LoginHelper(this@MainActivityP.view).guestLogin(DeviceUuidFactory(this@MainActivityP.view!!.baseActivity).deviceId)
                        }
                    }
                    else -> this@MainActivityP.view?.showToast(resultJSON.optString("Msg"))
                }
            }
        })
    }

    fun guestLogin(deviceId: String, showLoading: Boolean = true) {//游客登录
        // Clears the stored is_login flag before the guest login starts.
        SharedPreferenceHelper.put(this@MainActivityP.view?.baseActivity, "is_login", false)
        LoginHelper(this@MainActivityP.view).guestLogin(deviceId, showLoading)
    }

    /**
     * 书城推荐
     */
    fun getRecommendPageList(page: Int, type: Int) {
        val resquest = EasyHttp.post(ServerURL.GET_RECOMMEND_MORE_LIST)
                .params("Type", type.toString())
                .params("Page", page.toString())
        // Runs without the loading indicator, so paging in more recommendations does not block the
        // screen.
        toExecute(resquest, object : RequestSuccessCallBack<ArrayList<NovelInfoBean>>(view, false) {
            override fun onSuccess(result: ArrayList<NovelInfoBean>) {
                this@MainActivityP.view?.showBookRecommendMoreList(type, result)
            }
        })
    }

    /**
     * 更新阅读数据
     */
    fun updateReadInfo(bookId: String) {
        val request = EasyHttp.post(ServerURL.SHELF_BEGIN_READ)
                .params("BookId", bookId)
        // The success reply is ignored.
        toExecute(request, object : RequestSuccessCallBack<String>(view) {
            override fun onSuccess(result: String) {
            }
        })
    }

    /**
     * 版本检测
     */
    fun checkVersion(showToast: Boolean = true) {
        val request = EasyHttp.post(ServerURL.CHECK_VERSION)
                .params("From", "android")
        toExecute(request, object : RequestSuccessCallBack<VersionBean>(view) {
            override fun onSuccess(result: VersionBean) {
                // showToast is passed on so the view decides whether to report the result.
                this@MainActivityP.view?.showCheckVersionResult(result, showToast)
            }
        })
    }

    /**
     * 获取用户信息
     */
    fun getUserInfo() {
        val request = EasyHttp.post(ServerURL.GET_USER_INFO)
        toExecute(request, object : RequestSuccessCallBack<UserInfo>(view, false) {
            override fun onSuccess(result: UserInfo) {
                this@MainActivityP.view?.showUserInfo(result)
            }
        })
    }

    fun deleteShelfNovel(bookIds: String) {
        val request = EasyHttp.post(ServerURL.DELETE_SHELF_BOOK)
                .params("BookIds", bookIds)
        toExecute(request, object : RequestSuccessCallBack<String>(view) {
            override fun onSuccess(result: String) {
                // Shows the success message first, then gives the view the same id string it sent
                // so it can remove those books.
                view?.showToast(view?.baseActivity?.getString(R.string.delete_success))
                this@MainActivityP.view?.deleteNovelSuccess(bookIds)
            }
        })
    }

}
