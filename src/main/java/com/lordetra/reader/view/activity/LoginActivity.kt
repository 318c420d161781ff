/*
 * Drives a sign-in screen where the user gets an SMS code for a phone number and then logs in,
 * binds that phone to a third-party account, or changes the bound phone. Which of these three
 * modes applies is decided by the intent extras that initData copies into thirdLoginData, type and
 * currentPhone. setTitle and setUpView read those fields, so they depend on initData having run
 * first. Button clicks and third-party sign-ins are passed to LoginActivityP, and onSuccess closes
 * the screen with a result depending on the type code it receives.
 */
package com.lordetra.reader.view.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.CountDownTimer
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.View

import com.tellerel.syruplibrary.base.IBaseView
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import com.lordetra.reader.R
import com.lordetra.reader.presenter.LoginActivityP
import com.lordetra.reader.utils.ThirdLoginHelper
import kotlinx.android.synthetic.main.activity_login.*

class LoginActivity : UmBaseActivity<LoginActivityP>(), IBaseView {
    // Non-null means bind mode. Its uid, openid, unionid, name, accessToken and refreshToken
    // entries are sent to bindThirdAccount.
    private var thirdLoginData: HashMap<String, String>? = null
    // Read only in bind mode, where it is force-unwrapped and passed to bindThirdAccount.
    private var type: String? = null
    // A non-empty value selects change-phone mode. It can become null if the extra is missing,
    // which the isNullOrEmpty checks cover.
    private var currentPhone: String? = ""
    override fun setContentViewResource(): Int {
        return R.layout.activity_login
    }

    // The title has three cases: an empty title when neither extra is present, one title when
    // currentPhone is non-empty, and another when only thirdLoginData is present.
    override fun setTitle() {
        if (thirdLoginData == null && currentPhone.isNullOrEmpty()) {
            initTitle("", true)
            return
        }
        if (!currentPhone.isNullOrEmpty()) {
            initTitle("\u66f4\u6362\u624b\u673a\u53f7", true)
        } else {
            initTitle("\u7ed1\u5b9a\u624b\u673a", true)
        }

    }

    // The cast is unchecked, and a missing "data" extra leaves thirdLoginData null, which selects
    // plain login.
    override fun initData() {
        thirdLoginData = intent.getSerializableExtra("data") as HashMap<String, String>?
        type = intent.getStringExtra("type")
        currentPhone = intent.getStringExtra("phone")
    }

    // In bind mode thirdLoginData takes priority over currentPhone. Only plain login mode shows
    // the third-party buttons and routes their clicks to onViewClick through this.
    override fun setUpView() {
        if (thirdLoginData != null) {
            login_to_login.text = getString(R.string.bind)
            login_third_login_parent.visibility = View.GONE
            login_welcome_top.visibility = View.GONE
        } else if (!currentPhone.isNullOrEmpty()) {
            login_to_login.text = getString(R.string.changeBind)
            login_third_login_parent.visibility = View.GONE
            login_welcome_top.visibility = View.GONE
        } else {
            login_third_login_parent.visibility = View.VISIBLE
            login_by_wx.setOnClickListener(this)
            login_by_qq.setOnClickListener(this)
            login_by_weibo.setOnClickListener(this)
        }

        /*添加监听登录*/
        login_phone_verify_code.addTextChangedListener(
            object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {}

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    //改变背景
                    watchLoginBg()
                    // Letter spacing is applied only while a code is present, so an empty field
                    // shows its hint unspaced.
                    login_phone_verify_code.letterSpacing =
                        if (s == null || s.isEmpty()) 0f else 1f
                }
            }
        )

        login_phone_number.addTextChangedListener(
            object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {}

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    //改变背景
                    watchLoginBg()
                }
            }
        )
        // An empty number and a malformed number get different toasts. The regex needs exactly 11
        // digits starting with 1, so "13800138000" passes and "23800138000" fails.
        login_phone_verify.setOnClickListener {
            val reg = Regex("^1[0-9]{10}$")
            if (login_phone_number.text.toString().isEmpty())
                showToast(getString(R.string.input_phone_number_hint))
            else if (!reg.matches(login_phone_number.text.toString())) showToast(getString(R.string.input_phone_right_number_hint))
            else {
                // 获取验证码
                login_phone_verify.isClickable = false
                // Each tick shows whole seconds by truncating millisUntilFinished / 1000, so a
                // first tick near 60050 ms displays 60s. The button stays unclickable until
                // onFinish.
                countDownTimer = object : CountDownTimer(60050, 1000) {
                    override fun onFinish() {
                        login_phone_verify.isClickable = true
                        // Restores the original label in place of the grey spannable countdown
                        // text.
                        login_phone_verify.text = resources.getString(R.string.send_code)
                    }

                    @SuppressLint("SetTextI18n")
                    override fun onTick(millisUntilFinished: Long) {
                        val spannableString =
                            SpannableString("\u91cd\u65b0\u83b7\u53d6" + millisUntilFinished / 1000 + "s")
                        val foregroundColorSpan =
                            ForegroundColorSpan(
                                resources.getColor(
                                    R.color.cmnTxtClrGray
                                )
                            )
                        // Greys only the first four characters, the prefix before the seconds.
                        spannableString.setSpan(foregroundColorSpan, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        login_phone_verify.text = spannableString
                    }
                }
                countDownTimer?.start()
                // Records which number the code was requested for. phoneLogin later receives both
                // this value and the current field text, which may differ if the user edited the
                // field.
                smsPhone = login_phone_number.text.toString()
                mPresenter.getSmsCode(smsPhone)
            }
        }

        // Both fields must be non-empty before anything is sent, and the mode is chosen in the
        // same order as in setUpView.
        login_to_login.setOnClickListener {
            if (login_phone_number.text.toString().isEmpty())
                showToast(getString(R.string.input_phone_number_hint))
            else if (login_phone_verify_code.text.toString().isEmpty())
                showToast(getString(R.string.input_sms_code_hint))
            else {
                if (thirdLoginData != null) {
                    mPresenter.bindThirdAccount(
                        login_phone_number.text.toString(),
                        login_phone_verify_code.text.toString(), type!!,
                        thirdLoginData!!["uid"],
                        thirdLoginData!!["openid"],
                        thirdLoginData!!["unionid"],
                        thirdLoginData!!["name"],
                        thirdLoginData!!["accessToken"],
                        thirdLoginData!!["refreshToken"]
                    )
                }else if (!currentPhone.isNullOrEmpty()) {
                    // Uses "10" as the type and empty third-party fields. This is the same value
                    // onSuccess checks before returning the new phone number.
                    mPresenter.updateThirdToPhone(
                        login_phone_number.text.toString(),
                        login_phone_verify_code.text.toString(), "10",
                        "",
                        "",
                        "",
                        "",
                        "",
                        ""
                    )
                }
                else
                    mPresenter.phoneLogin(
                        smsPhone, login_phone_number.text.toString(),
                        login_phone_verify_code.text.toString()
                    )
            }
        }
    }

    // Stays empty until a code has been requested, so phoneLogin receives "" as its first argument
    // if no code was ever sent.
    var smsPhone: String = ""
    //改变背景
    fun watchLoginBg() {
        val phone = login_phone_number.text.toString()
        val code = login_phone_verify_code.text.toString()
        if (phone.length == 11 && code.length == 6) {
            login_to_login.alpha = 1f
            login_to_login.isClickable = true
        } else {
            login_to_login.alpha = 0.5f
            login_to_login.isClickable = false
        }
    }

    // Kept as a field so onDestroy can cancel a countdown that is still running.
    var countDownTimer: CountDownTimer? = null

    // Any view id other than the WeChat and QQ buttons maps to SINA. A successful authorization
    // passes its type and data to thirdLogin, and setLogin starts the flow.
    override fun onViewClick(v: View) {
        super.onViewClick(v)
        ThirdLoginHelper(
            baseActivity,
            when (v.id) {
                R.id.login_by_wx -> SHARE_MEDIA.WEIXIN
                R.id.login_by_qq -> SHARE_MEDIA.QQ
                else -> SHARE_MEDIA.SINA
            },
            object : ThirdLoginHelper.ThirdLoginCallBack {
                override fun loginSuccess(
                    platform: SHARE_MEDIA,
                    type: String,
                    data: Map<String, String>
                ) {
                    mPresenter.thirdLogin(type, data)
                }
            }
        ).setLogin()
    }

    // Types above 3 other than 10 do nothing, so the screen stays open for them.
    override fun onSuccess(type: Int) {
        // Types 1 to 3 (QQ, WeChat, Weibo) end the bind flow with RESULT_OK and no data.
        if(type<=3){
            showToast(getString(R.string.bind_success))
            close(RESULT_OK,null)
        }
        else if (type==10){
            showToast(getString(R.string.bind_phone_change_success))
            val intent = Intent()
            intent.putExtra("phone",login_phone_number.text.toString())
            // Returns the newly entered number under "phone" so the caller can show it.
            close(RESULT_OK,intent)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards every result to UMShareAPI so the share SDK can finish a pending third-party
        // authorization.
        UMShareAPI.get(baseActivity).onActivityResult(requestCode, resultCode, data)
        // A result for request code 16 with RESULT_OK also closes this screen, with no result data
        // of its own.
        if (requestCode == 16 && resultCode == RESULT_OK) {
            close()
        }
    }

    override fun onDestroy() {
        // Cancelled before super so no tick or finish callback can update the views after
        // destruction.
        countDownTimer?.cancel()
        super.onDestroy()
    }
}
