/*
 * Hosts the reader's shelf, mall and profile tabs in one container and acts as the presenter's
 * view, handing most result callbacks to the matching injected fragment. At start, initData either
 * reloads the shelf from the server after an app upgrade or fills it from the local database box.
 * showBookshelfList then replaces that box and stores the current version code, so the next launch
 * reads locally. Tab switching, the shelf's delete mode and APK downloads are driven by UIAction
 * strings that arrive over EventBus. setUpView schedules a recurring statistics task on an
 * injected shared timer, and onDestroy cancels that task, records the end time and commits once
 * more.
 */
package com.lordetra.reader.view.activity

import android.Manifest
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.view.WindowManager
import com.tellerel.syruplibrary.base.BaseFragment
import com.tellerel.syruplibrary.event.CloseActivityEvent
import com.tellerel.syruplibrary.utils.CommonUtils
import com.tellerel.syruplibrary.utils.SharedPreferenceHelper
import com.tbruyelle.rxpermissions2.RxPermissions
import com.lordetra.reader.R
import com.lordetra.reader.bean.AdvertisementInfoBean
import com.lordetra.reader.bean.NovelInfoBean
import com.lordetra.reader.bean.ReadInfoBean
import com.lordetra.reader.bean.RecommendBean
import com.lordetra.reader.bean.UIAction
import com.lordetra.reader.bean.UserInfo
import com.lordetra.reader.bean.VersionBean
import com.lordetra.reader.db.DBHelper
import com.lordetra.reader.presenter.MainActivityP
import com.lordetra.reader.utils.AdvertisingHelper
import com.lordetra.reader.utils.StatisticsHelper
import com.lordetra.reader.view.dialog.CommonAlertDialog
import com.lordetra.reader.view.dialog.NewVersionDialog
import com.lordetra.reader.view.fragment.BookMallFragment
import com.lordetra.reader.view.fragment.BookMeFragment
import com.lordetra.reader.view.fragment.BookShelfFragment
import com.lordetra.reader.view.fragment.DownLoadProgressDialog
import com.lordetra.reader.view.iview.IMainActivity
import com.zhouyou.http.EasyHttp
import com.zhouyou.http.callback.DownloadProgressCallBack
import com.zhouyou.http.exception.ApiException
import java.util.Timer
import java.util.TimerTask
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_main.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainActivity : UmBaseActivity<MainActivityP>(), IMainActivity {
    /**
     * Time of the last back press that showed the exit hint; a second press within 1000 ms of it
     * finishes the screen.
     */
    private var lastClickTime: Long = 0
    @Inject lateinit var timer: Timer
    /** The timer is the application's; only this screen's task is cancelled when it is destroyed. */
    private var statisticsTask: TimerTask? = null
    /**
     * These injected instances are the ones added to main_content, and they are also the targets
     * of the presenter callbacks below.
     */
    @Inject lateinit var bookShelfFragment: BookShelfFragment
    @Inject lateinit var bookMallFragment: BookMallFragment
    @Inject lateinit var bookMeFragment: BookMeFragment
    /**
     * Its shelfInfoBox holds the local copy of the bookshelf list.
     */
    @Inject lateinit var dbHelper: DBHelper

    override fun setContentViewResource() = R.layout.activity_main

    override fun setTitle() {
    }

    /**
     * Compares the stored "version" preference with the installed version code. Stored 5 and
     * installed 6 give 1 > 0, so the shelf is flagged as new-version and page 1 is fetched with
     * type "1", which showBookshelfList treats as a refresh. Equal versions, or a stored value
     * that is not an Int (as? gives null), read the shelf from the local box instead.
     */
    override fun initData() {
        // Start of the session statistics; onDestroy records the matching end_time.
        StatisticsHelper.getUser().start_time = System.currentTimeMillis()
        val version = SharedPreferenceHelper.get(baseActivity, "version", 0) as? Int
        if (version != null) {
            val newVersion = CommonUtils.getInstance().getVersionCode(baseActivity) - version
            if (newVersion > 0) {
                bookShelfFragment.newVersion = true
                mPresenter.getBookShelfList(1, "1", null)
            } else {
                bookShelfFragment.setLocalBookList(dbHelper.shelfInfoBox.all)
            }
        } else {
            bookShelfFragment.setLocalBookList(dbHelper.shelfInfoBox.all)
        }
    }

    override fun setUpView() {
        // Translucent status bar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }
        // Lets the layout extend under the status bar, which was made translucent above.
        window.decorView.systemUiVisibility = (0 or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)

        setSwipeBackEnable(false)
        //初始化fragment
        addFragment(R.id.main_content, bookShelfFragment, bookShelfFragment.TAG)
        main_bottom_menu.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.main_bottom_menu_bookShelf -> changeFragment(bookShelfFragment)
                R.id.main_bottom_menu_bookMall-> changeFragment(bookMallFragment)
                R.id.main_bottom_menu_me-> changeFragment(bookMeFragment)
            }
        }

        main_bottom_menu_left.setOnClickListener(this@MainActivity)
        main_bottom_menu_right.setOnClickListener(this@MainActivity)

        // requestEach emits one result per permission. Only a denied storage permission is acted
        // on: a single-button dialog appears, and dismissing it posts a CloseActivityEvent whose
        // list holds "1".
        RxPermissions(baseActivity).requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe {
                    if ("android.permission.WRITE_EXTERNAL_STORAGE" == it.name && !it.granted) {
                        val alertDialog = CommonAlertDialog()
                        val singleParam = CommonAlertDialog.setBundleParameter(getString(R.string.storage_permission_deny), getString(R.string.confirm))
                        singleParam.putBoolean("single_button", true)
                        alertDialog.arguments = singleParam
                        alertDialog.setOnDismissListener(object: CommonAlertDialog.OnAlertDialogDismissListener{
                            override fun onDismiss() {
                                val closeActivityEvent = CloseActivityEvent()
                                closeActivityEvent.needCloseActivityList.add("1")
                                EventBus.getDefault().post(closeActivityEvent)
                            }
                        })
                        alertDialog.show(supportFragmentManager, "permission")
                    }
                }

        // false means no toast is shown when the installed version is already current (see
        // showCheckVersionResult).
        mPresenter.checkVersion(false)

        //提交启动和关闭时间
        timer.scheduleAtFixedRate(object :TimerTask(){
            // Runs on the timer's thread, first after 10 minutes (1000*60*10 ms) and then every 30
            // minutes at a fixed rate.
            override fun run() {
                StatisticsHelper.commitStatistics()
            }
        }.also { statisticsTask = it }, 1000*60*10, 1000*60*30)
    }

    /**
     * Calls hideAllFragment, then shows the target if it is already added or otherwise adds it to
     * main_content. An added tab is shown again rather than recreated.
     */
    private fun changeFragment(showFragment: BaseFragment) {
        hideAllFragment()
        if (showFragment.isAdded) {
            showFragment(showFragment)
        } else {
            addFragment(R.id.main_content, showFragment)
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Toggles by the button's current label: the select-all label selects every shelf item
            // and relabels itself, the other label deselects, and any other text does nothing.
            R.id.main_bottom_menu_left -> {
                val btn = main_bottom_menu_left
                val text = btn.text
                 if (text == getString(R.string.select_all)) {
                     btn.text = getString(R.string.select_not_all)
                     bookShelfFragment.selectAll(true)
                 } else if (text == getString(R.string.select_not_all)) {
                     btn.text = getString(R.string.select_all)
                     bookShelfFragment.selectAll(false)
                 }
            }
            R.id.main_bottom_menu_right -> {
                // Taps that isFastClick rejects are ignored here.
                if (!isFastClick()) {
                    val selectedNovels = bookShelfFragment.selectedNovel
                    if (selectedNovels.isEmpty()) {
                        showToast(getString(R.string.select_novel_to_delete_hint))
                    } else {
                        val alert = CommonAlertDialog()
                        alert.arguments = CommonAlertDialog.setBundleParameter(getString(R.string.delete_confirm))
                        alert.show(supportFragmentManager, "alert")
                        // Confirming hands the selection to the presenter and closes the dialog
                        // with dismissAllowingStateLoss, which does not throw if the state was
                        // already saved.
                        alert.setRightClickListener(View.OnClickListener {
                            mPresenter.deleteShelfNovel(selectedNovels)
                            alert.dismissAllowingStateLoss()
                        })
                    }
                }
            }
        }
    }

    /**
     * Dispatches on the action string, and unknown strings are ignored. "showBottom" swaps the tab
     * bar for the delete bar with a zero count, which updateSelectCount later changes;
     * "hideBottom" restores the tab bar and resets the left button to select-all.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun onMainEvent(action: UIAction) {
        when (action.action) {
            "hideBottom" -> {
                main_bottom_menu.visibility = View.VISIBLE
                main_delete_bottom_menu.visibility = View.GONE
                main_bottom_menu_left.text = getString(R.string.select_all)
            }
            "showBottom" -> {
                main_bottom_menu.visibility = View.GONE
                main_delete_bottom_menu.visibility = View.VISIBLE
                main_bottom_menu_right.text = getString(R.string.delete) + "( " + 0 + " ) "
            }
            "refreshBookShelf" -> bookShelfFragment.doRefreshList(true, action.data)
            "setFragment" -> main_bottom_menu_bookMall.isChecked = true
            "downloadApk" -> {
                // For "downloadApk", action.data is the URL, and the file is saved as yt.apk under
                // yt/download on external storage.
                var progressDialog = DownLoadProgressDialog()
                EasyHttp.downLoad(action.data)
                        .saveName("yt.apk")
                        .savePath(Environment.getExternalStorageDirectory().toString() + "/yt/download/")
                        .execute(object : DownloadProgressCallBack<String>() {
                            // Progress is an integer percent: 300 of 1,200 bytes gives
                            // 100*300/1200 = 25. Multiplying before dividing keeps the result from
                            // truncating to 0.
                            override fun update(bytesRead: Long, contentLength: Long, done: Boolean) {
                                if (done) {
                                    progressDialog.dismissAllowingStateLoss()
                                } else {
                                    val pro = (100 * bytesRead / contentLength).toInt()
                                    progressDialog.setProgress(pro)
                                }
                            }
                            // showNow adds the dialog at once, so setProgress(0) acts on a dialog
                            // that is already shown.
                            override fun onStart() {
                                progressDialog.showNow(supportFragmentManager, "download")
                                progressDialog.setProgress(0)
                                showToast(getString(R.string.download_start))
                            }

                            override fun onComplete(path: String) {
                                progressDialog.dismissAllowingStateLoss()
                                // The downloaded path is installed through the app's file provider
                                // authority.
                                CommonUtils.getInstance().installAPK(baseActivity, "com.lordetra.reader.provider",path)
                            }

                            override fun onError(e: ApiException?) {
                                progressDialog.dismissAllowingStateLoss()
                                showToast(getString(R.string.download_fail))
                            }
                        })
            }

        }
    }

    /**
     * Removes the deleted ids from the shelf, then recomputes the labels on the bottom buttons.
     */
    override fun deleteNovelSuccess(bookIds: String) {
        bookShelfFragment.deleteShelfBooks(bookIds)
        updateSelectCount()
    }

    /**
     * Writes the selected count into the delete button. With 3 of 10 selected it shows "( 3 ) "
     * and the left button offers select-all; with 10 of 10 the left button offers select-not-all.
     * With an empty list and nothing selected it only sets the zero count and returns, leaving the
     * left label unchanged.
     */
    fun updateSelectCount() {
        val selectCount = bookShelfFragment.selectCount
        if (selectCount == 0 && selectCount == bookShelfFragment.listCount) {
            main_bottom_menu_right.text = getString(R.string.delete) + "( " + 0 + " ) "
            return
        }
        main_bottom_menu_right.text = getString(R.string.delete) + "( " + selectCount + " ) "

        if (selectCount == bookShelfFragment.listCount) {
            main_bottom_menu_left.text = getString(R.string.select_not_all)
        } else {
            main_bottom_menu_left.text = getString(R.string.select_all)
        }
    }

    /**
     * On another tab, back returns to the shelf tab instead of leaving. On the shelf, the fragment
     * may consume the press by returning true. Otherwise the exit needs two presses within 1000
     * ms: presses at 0 and 800 ms exit, while presses at 0 and 1500 ms show the hint twice.
     */
    override fun onBackPressed() {
        if (bookShelfFragment.isVisible) {
            if (bookShelfFragment.onBackPressed()) return
        } else {
            main_bottom_menu_bookShelf.isChecked = true
            return
        }

        if (System.currentTimeMillis() - lastClickTime < 1000) {
            super.onBackPressed()
        } else {
            showToast(getString(R.string.click_again))
            lastClickTime = System.currentTimeMillis()
        }
    }

    /**
     * An empty history falls back to showing the local shelf list as the recommendation list.
     */
    override fun showReadHistoryList(result: ArrayList<NovelInfoBean>) {
        if (result.size > 0) {
            bookMeFragment.showReadHistoryList(result)
        } else {
            bookMeFragment.showRecommondList(dbHelper.shelfInfoBox.all)
        }
    }

    override fun showBookshelfList(list: List<NovelInfoBean>, type: String, noMore: Boolean, bookId: String?) {
        // Type "1" is a refresh: the local box is replaced with the new list, the shelf is reset
        // to it, and the current version code is stored so initData reads locally on later
        // launches until the next upgrade. Other types pass the page to the shelf to append.
        if ("1" == type) {
            // 刷新
            dbHelper.shelfInfoBox.removeAll()
            dbHelper.shelfInfoBox.put(list)
            bookShelfFragment.setLocalBookList(list.toMutableList())
            SharedPreferenceHelper.put(baseActivity, "version", CommonUtils.getInstance().getVersionCode(baseActivity))
            bookShelfFragment.doRefreshList(true)
        } else {
            // 加载更多
            bookShelfFragment.showBookshelfList(list, noMore)
        }
    }

    /**
     * Uses EventBus's default posting mode, so this runs on the poster's thread. Only a successful
     * result for the shelf ad slot is shown.
     */
    @Subscribe
    fun showAdvertisement(result: AdvertisementInfoBean) {
        if (AdvertisingHelper.BOOK_SHELF_ID == result.AdId && AdvertisementInfoBean.AD_SUCCESS_STATE == result.AdStatus) {
            bookShelfFragment.showAdvertisement(AdvertisingHelper.CSJ_AD)
        }
    }

    override fun toReadBook(info: ReadInfoBean, bookName: String, preChapter: Boolean, totalChapterCount: Int, fromStart: Boolean, readBegin: Long) {
        // Delegates to the interface's default implementation.
        super<IMainActivity>.toReadBook(info, bookName, preChapter, totalChapterCount, fromStart, readBegin)
    }

    override fun onDestroy() {
        // Cancels only this screen's recurring task, then commits once more with end_time set.
        statisticsTask?.cancel()
        StatisticsHelper.getUser().end_time = System.currentTimeMillis()
        StatisticsHelper.commitStatistics()
        super.onDestroy()
    }

    /**
     * Also an EventBus subscriber: a user change refreshes the shelf for the account and updates
     * the profile tab.
     */
    @Subscribe
    override fun showUserInfo(userInfo: UserInfo) {
        bookShelfFragment.accountChangeRefresh()
        bookMeFragment.showUserInfo(userInfo)
    }


    override fun showCheckVersionResult(version: VersionBean, showToast: Boolean) {
        // No dialog is shown when the type is "0" or the server's VersionId is not above the
        // installed code (12 against an installed 12, for example); the toast then appears only
        // when showToast is true. Otherwise NewVersionDialog receives the note, URL and type as
        // arguments.
        if ("0" == version.VersionType || version.VersionId.toInt() <= CommonUtils.getInstance().getVersionCode(baseActivity)) {
            if (showToast) {
                showToast(R.string.current_is_new_version)
            }
        } else {
            val updateVersion = NewVersionDialog()
            val params = Bundle()
            params.putString("content", version.VersionNote)
            params.putString("url", version.VersionUrl)
            params.putString("type", version.VersionType)
            updateVersion.arguments = params
            updateVersion.show(supportFragmentManager, updateVersion.tag)
        }
    }

    override fun showRecommendList(type: Int, result: RecommendBean) {
        bookMallFragment.showRecommendList(type, result)
    }

    override fun showBookRecommendMoreList(type: Int, list: List<NovelInfoBean>) {
        bookMallFragment.showBookRecommendMoreList(type, list)
    }

    override fun netDisconnect(type: Int) {
        // Passes the failed request's type so the mall fragment can report the error for that
        // request.
        bookMallFragment.requestError(type)
    }
}
