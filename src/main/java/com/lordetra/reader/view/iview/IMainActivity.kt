package com.lordetra.reader.view.iview

import com.lordetra.reader.bean.NovelInfoBean
import com.lordetra.reader.bean.RecommendBean
import com.lordetra.reader.bean.UserInfo
import com.lordetra.reader.bean.VersionBean

/**
 * Main screen view; reading and read-history callbacks come from its parent interfaces.
 */
interface IMainActivity: IRead, IReadHistoryActivity {

    /**
     * Display the user information
     */
    fun showUserInfo(userInfo: UserInfo)

    /**
     * Display the network status
     */
    fun netDisconnect(type: Int)

    /**
     * Displays the data returned for the specified list
     */
    fun showBookRecommendMoreList(type: Int, list: List<NovelInfoBean>)

    /**
     * Show all recommendation lists
     */
    fun showRecommendList(type: Int, result: RecommendBean)

    /**
     * bookId is nullable, so implementations must handle a call without a specific book.
     */
    fun showBookshelfList(list: List<NovelInfoBean>, type: String, noMore: Boolean,
                          bookId: String?)

    /**
     * Called after books have been deleted
     * @param bookIds IDs of the deleted books
     */
    fun deleteNovelSuccess(bookIds: String)

    /**
     * Show the return result of detecting the new version
     *
     * @param version  Version result
     * @param showToast Whether to show a toast
     */
    fun showCheckVersionResult(version: VersionBean, showToast: Boolean)
}
