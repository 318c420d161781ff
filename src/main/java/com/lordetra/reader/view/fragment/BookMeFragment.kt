/*
 * Builds the profile page: login status, a horizontal book strip that shows either reading history
 * or hot recommendations, a night mode switch and links to account, help, version check, about,
 * cache clearing and logout. setupView wires the listeners, then asks the host activity's
 * presenter, cast to MainActivityP, for the user info and the read record. The public show methods
 * are how results reach the view. showUserInfo also asks for the read record again. userInfo is
 * only filled by showUserInfo, so the account link depends on that call having run first.
 */
package com.lordetra.reader.view.fragment

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.tellerel.syruplibrary.base.BaseFragment
import com.tellerel.syruplibrary.base.RecyclerViewClickListener
import com.tellerel.syruplibrary.glide.GlideApp
import com.tellerel.syruplibrary.utils.DeviceUuidFactory
import com.tellerel.syruplibrary.utils.SharedPreferenceHelper
import com.tellerel.syruplibrary.utils.setOnItemClickListener
import com.umeng.analytics.MobclickAgent
import com.lordetra.reader.R
import com.lordetra.reader.adapter.MeReadHistoryAdapter
import com.lordetra.reader.bean.NovelInfoBean
import com.lordetra.reader.bean.UserInfo
import com.lordetra.reader.config.Config
import com.lordetra.reader.presenter.MainActivityP
import com.lordetra.reader.utils.StatisticsHelper
import com.lordetra.reader.utils.loadHead
import com.lordetra.reader.view.activity.AboutActivity
import com.lordetra.reader.view.activity.AccountManagerActivity
import com.lordetra.reader.view.activity.HelpActivity
import com.lordetra.reader.view.activity.LoginActivity
import com.lordetra.reader.view.activity.ReadHistoryActivity
import com.lordetra.reader.view.dialog.CommonAlertDialog
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_main_me.*
import javax.inject.Inject

/**
 * [我的]
 */

class BookMeFragment @Inject constructor() : BaseFragment() {
    private val adapter = MeReadHistoryAdapter()
    /**
     * Only assigned in showUserInfo; tapping the account row before that throws
     * UninitializedPropertyAccessException when the intent extra is built.
     */
    private lateinit var userInfo: UserInfo

    override fun getLayoutRes(): Int {
        return R.layout.fragment_main_me
    }

    override fun onViewVisible() {
        // Adds one to the user-center counter each time the page becomes visible, not once per
        // creation.
        StatisticsHelper.getUser().user_center += 1
    }

    override fun setupView() {
        me_toLogin_parent.setOnClickListener(this)
        me_read_history.setOnClickListener(this)
        me_help.setOnClickListener(this)
        me_check_version.setOnClickListener(this)
        me_account.setOnClickListener(this)
        me_about.setOnClickListener(this)
        me_logout.setOnClickListener(this)
        me_clear_cache.setOnClickListener(this)
        // The saved state is applied before the listener is attached, so restoring it does not
        // save the setting again or call setLight.
        me_night_mode.isChecked = Config.getInstance().isNightMode
        me_night_mode.setOnCheckedChangeListener { _, isChecked ->
            //夜间模式
            Config.getInstance().setNightMode(isChecked)
            // After the new night mode value is saved, the host activity reapplies its brightness.
            baseActivity.setLight()
        }

        me_read_history_list.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        me_read_history_list.adapter = adapter
        me_read_history_list.setOnItemClickListener(object : RecyclerViewClickListener.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                val bean = adapter.getItem(position)
                // A null item from the adapter makes the tap do nothing. Otherwise the book opens
                // at its last chapter. TotalChapters is parsed with Integer.parseInt, which throws
                // on a non-numeric string.
                bean?.let {
                    (baseActivity.mPresenter as MainActivityP).readBook(it.BookId, it.LastChapterId, it.BookName, false,
                            Integer.parseInt(it.TotalChapters))
                }
            }
        })

        (baseActivity.mPresenter as MainActivityP).apply {
            this.getUserInfo()
            this.getReadRecord()
        }
    }

    private fun clearCache() {
        showLoading()
        Observable.create(ObservableOnSubscribe<Boolean> { emitter ->
            var result = true
            // Both non-null assertions throw if the fragment is detached or Glide reports no photo
            // cache directory. Such an exception goes to onError, which only hides the loading
            // view.
            val dir = GlideApp.getPhotoCacheDir(activity!!)!!
            if (dir.exists()) {
                dir.listFiles()?.forEach {
                    // The non-short-circuit and still tries to delete every file, but one failure
                    // keeps the result false. For example, with three files where the second
                    // fails, the result goes true, false, false.
                    result = result and it.delete()
                }
            }
            emitter.onNext(result)
            emitter.onComplete()
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Boolean> {
                    override fun onNext(t: Boolean) {
                        if (t) showToast("清理缓存成功！") else showToast("清理缓存失败！")
                    }

                    override fun onSubscribe(d: Disposable) {
                    }

                    // An error hides the loading view without any toast, so the user gets no
                    // success or failure message.
                    override fun onError(e: Throwable) {
                        hideLoading()
                    }

                    // A success or failure toast has already been shown in onNext before
                    // completion hides the loading view.
                    override fun onComplete() {
                        hideLoading()
                    }
                })
    }

    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.me_toLogin_parent -> openActivity(LoginActivity::class.java)
            R.id.me_read_history -> openActivity(ReadHistoryActivity::class.java)
            R.id.me_help -> openActivity(HelpActivity::class.java)
            R.id.me_account -> {
                val intent = Intent(baseActivity, AccountManagerActivity::class.java)
                // Passes the last UserInfo given to showUserInfo to the account screen under the
                // key "data".
                intent.putExtra("data", userInfo)
                openActivity(intent)
            }
            R.id.me_check_version -> (baseActivity.mPresenter as MainActivityP).checkVersion()
            R.id.me_about -> openActivity(AboutActivity::class.java)
            R.id.me_clear_cache -> clearCache()
            R.id.me_logout -> {
                val dialog = CommonAlertDialog()
                dialog.arguments = (CommonAlertDialog.setBundleParameter("确认退出登录？"))
                dialog.setRightClickListener(View.OnClickListener {
                    MobclickAgent.onProfileSignOff()
                    (baseActivity.mPresenter as MainActivityP).guestLogin(DeviceUuidFactory(baseActivity).deviceId)
                    dialog.dismissAllowingStateLoss()
                })
                dialog.show(childFragmentManager, "logout")
            }
        }
    }

    /**
     * 显示用户信息
     */
    fun showUserInfo(userInfo: UserInfo) {
        this.userInfo = userInfo
        (baseActivity.mPresenter as MainActivityP).getReadRecord()
        // The login flag comes from shared preferences and defaults to false when it was never
        // stored.
        val isLogin = SharedPreferenceHelper.get(context, "is_login", false) as Boolean
        if (isLogin) {
            me_account.visibility = View.VISIBLE
            me_logout.visibility = View.VISIBLE
            // With an empty nickname, the login label, hint and clickability keep whatever state
            // they had before.
            if (userInfo.NickName.isNotEmpty()) {
                me_toLogin.text = userInfo.NickName
                me_toLogin_hint.visibility = View.GONE
                me_toLogin_parent.isClickable = false
            }
        } else {
            me_account.visibility = View.GONE
            me_logout.visibility = View.GONE
            me_toLogin.text = getString(R.string.to_login)
            me_toLogin_hint.visibility = View.VISIBLE
            me_toLogin_parent.isClickable = true
        }
        me_userHead.loadHead("", baseActivity, R.drawable.default_head)
    }

    /**
     * 显示读书记录
     */
    fun showReadHistoryList(result: List<NovelInfoBean>) {
        // History and recommendations share one adapter, title and background, so whichever show
        // method runs last decides what the strip displays.
        me_read_history_text.text = getString(R.string.read_history)
        me_read_history.setBackgroundResource(R.mipmap.mine_bg)
        adapter.setNewData(result)
    }

    /**
     * 显示热门推荐
     */
    fun showRecommondList(result: List<NovelInfoBean>) {
        me_read_history_text.text = getString(R.string.hotRecommend)
        me_read_history.setBackgroundResource(R.mipmap.mine_bg_hot)
        adapter.setNewData(result)
    }
}
