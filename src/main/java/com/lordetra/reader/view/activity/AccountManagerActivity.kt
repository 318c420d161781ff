/*
 * Shows the account screen from a UserInfo passed as the serializable extra "data". It masks the
 * phone number and shows, for QQ, WeChat and Weibo, whether each is bound. Tapping the phone row
 * opens LoginActivity for a result under request code 16. Tapping an unbound platform runs a
 * third-party login and sends its tokens to LoginActivityP. Every change is written into the same
 * userInfo, redrawn, and posted on EventBus so other subscribers see the updated object.
 */
package com.lordetra.reader.view.activity

import android.app.Activity
import android.content.Intent
import android.view.View

import com.tellerel.syruplibrary.base.IBaseView
import com.umeng.socialize.bean.SHARE_MEDIA
import com.lordetra.reader.R
import com.lordetra.reader.bean.UserInfo
import com.lordetra.reader.presenter.LoginActivityP
import com.lordetra.reader.utils.ThirdLoginHelper
import kotlinx.android.synthetic.main.activity_account_manager.*

import org.greenrobot.eventbus.EventBus

/**
 * @ 主题: 账号管理
 */
class AccountManagerActivity : UmBaseActivity<LoginActivityP>(), IBaseView {
    /**
     * Set only in initData and changed in place by onSuccess and onActivityResult. The same
     * instance is what gets posted on EventBus.
     */
    private lateinit var userInfo: UserInfo
    override fun setContentViewResource(): Int = R.layout.activity_account_manager

    override fun setTitle() {
        initTitle(getString(R.string.account_manager), true)
    }

    @Suppress("UNCHECKED_CAST")
    override fun initData() {
        // With no extra the screen shows an error toast and closes, and userInfo is left unset.
        val userInfoExtra = intent.getSerializableExtra("data")
        if (userInfoExtra != null) {
            userInfo = userInfoExtra as UserInfo
        } else {
            showToast(getString(R.string.userinfo_error))
            close()
        }
    }

    override fun setUpView() {
        // The mask is applied only to 11-digit numbers: "12345678901".replaceRange(3, 7, "****")
        // gives "123****8901".
        if (userInfo.Mobile.length == 11) {
            account_manager_phone_number.text = userInfo.Mobile.replaceRange(3, 7, "****")
        }
        showAccountBindInfo()
        account_manager_phone_update.setOnClickListener(this)
    }

    //显示账号的绑定信息
    private fun showAccountBindInfo() {
        // An account counts as bound when its field is non-empty and not "0". Bound rows show the
        // bound text and lose their click listener, so only unbound rows can start a bind.
        if (!userInfo.QQ.isEmpty() && userInfo.QQ!="0") {
            account_manager_qq_update.text = getString(R.string.account_isbind)
            account_manager_qq_update.setOnClickListener(null)
        } else {
            account_manager_qq_update.text = getString(R.string.change_binding)
            account_manager_qq_update.setOnClickListener(this)
        }
        if (!userInfo.WeChat.isEmpty() && userInfo.WeChat!="0") {
            account_manager_wechat_update.text = getString(R.string.account_isbind)
            account_manager_wechat_update.setOnClickListener(null)
        } else {
            account_manager_wechat_update.text = getString(R.string.change_binding)
            account_manager_wechat_update.setOnClickListener(this)
        }
        if (!userInfo.WeiBo.isEmpty() && userInfo.WeiBo != "0") {//是否绑定了微博
            account_manager_weibo_update.text = getString(R.string.account_isbind)
            account_manager_weibo_update.setOnClickListener(null)
        } else {
            account_manager_weibo_update.text = getString(R.string.change_binding)
            account_manager_weibo_update.setOnClickListener(this)
        }
    }

    override fun onViewClick(v: View) {
        super.onViewClick(v)
        // The phone row opens LoginActivity with the current number. Its reply comes back in
        // onActivityResult under code 16.
        if (v.id == R.id.account_manager_phone_update) {
            val intent = Intent(baseActivity, LoginActivity::class.java)
            intent.putExtra("phone", userInfo.Mobile)
            openActivityResult(16, intent)//更改绑定手机号
        } else {
            //进行绑定操作（QQ，微信，微博）
            ThirdLoginHelper(baseActivity, when (v.id) {
                R.id.account_manager_qq_update -> SHARE_MEDIA.QQ
                R.id.account_manager_wechat_update -> SHARE_MEDIA.WEIXIN
                else -> SHARE_MEDIA.SINA
            }, object : ThirdLoginHelper.ThirdLoginCallBack {
                override fun loginSuccess(platform: SHARE_MEDIA, type: String, data: Map<String, String>) {
                    // Map lookups return null for missing keys, so absent fields such as unionid
                    // are passed as null. The second argument is always an empty string.
                    mPresenter.updateThirdToPhone(userInfo.Mobile, "", type, data["uid"],
                            data["openid"],data["unionid"], data["name"],
                            data["accessToken"],data["refreshToken"])
                }
            }).setLogin()
        }
    }

    /**
     * Codes 1, 2 and 3 mark QQ, WeChat and Weibo as bound by setting "1", which passes the bound
     * check. Other codes change nothing but still redraw and post.
     */
    override fun onSuccess(type: Int) {
        when (type) {
            1 -> userInfo.QQ = "1"
            2 -> userInfo.WeChat = "1"
            3 -> userInfo.WeiBo = "1"
        }
        showAccountBindInfo()
        EventBus.getDefault().post(userInfo)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result from the phone change request (code 16) that carries data
        // updates the number.
        if (requestCode == 16 && resultCode == Activity.RESULT_OK && data != null) {
            userInfo.Mobile = data.getStringExtra("phone")
            // Unlike setUpView, this masks without checking that the number has 11 digits.
            account_manager_phone_number.text = userInfo.Mobile.replaceRange(3, 7, "****")
            EventBus.getDefault().post(userInfo)
        }
    }
}
