/*
 * Hosts one injected BookMallFragment in book_mall_container and hides the title bar. Presenter
 * callbacks for recommendations, more-lists and network errors arriving through IMainActivity are
 * forwarded to that fragment. The bookshelf, version, user-info, deletion and read-history
 * callbacks are accepted but have empty bodies here.
 */
package com.lordetra.reader.view.activity

import com.lordetra.reader.R
import com.lordetra.reader.bean.NovelInfoBean
import com.lordetra.reader.bean.ReadInfoBean
import com.lordetra.reader.bean.RecommendBean
import com.lordetra.reader.bean.UserInfo
import com.lordetra.reader.bean.VersionBean
import com.lordetra.reader.presenter.MainActivityP
import com.lordetra.reader.view.fragment.BookMallFragment
import com.lordetra.reader.view.iview.IMainActivity

import javax.inject.Inject

class BookMallActivity : UmBaseActivity<MainActivityP>(), IMainActivity {


    @Inject
    lateinit var bookMallFragment: BookMallFragment

    override fun toReadBook(info: ReadInfoBean, bookName: String, preChapter: Boolean, totalChapterCount: Int, fromStart: Boolean, readBegin: Long) {
        // The qualified super call runs the default body declared in IMainActivity.
        super<IMainActivity>.toReadBook(info, bookName, preChapter, totalChapterCount, fromStart, readBegin)
    }

    override fun showReadHistoryList(result: ArrayList<NovelInfoBean>) {
    }

    override fun netDisconnect(type: Int) {
        // The error type is passed through unchanged, so the fragment decides how each kind is
        // shown.
        bookMallFragment.requestError(type)
    }

    override fun setContentViewResource(): Int {
        return R.layout.activity_book_mall
    }

    override fun setTitle() {
        setTitleInvisible()
    }

    override fun setUpView() {
        // bookMallFragment is lateinit, so injection has to happen before this runs.
        addFragment(R.id.book_mall_container, bookMallFragment)
    }

    override fun showRecommendList(type: Int, result: RecommendBean) {
        bookMallFragment.showRecommendList(type, result)
    }

    override fun showBookshelfList(list: List<NovelInfoBean>, type: String, noMore: Boolean, bookId: String?) {
    }

    override fun showBookRecommendMoreList(type: Int, list: List<NovelInfoBean>) {
        bookMallFragment.showBookRecommendMoreList(type, list)
    }

    override fun showCheckVersionResult(version: VersionBean, showToast: Boolean) {
    }

    override fun showUserInfo(userInfo: UserInfo) {
    }

    override fun deleteNovelSuccess(bookIds: String) {
    }

}
