/*
 * Shows the phone binding screen. Its verify button starts a 60-second countdown: clicks are
 * turned off and the button is grey while the remaining seconds are shown, then clicks, colour and
 * the send-code text come back.
 */
package com.lordetra.reader.view.activity

import android.annotation.SuppressLint
import android.graphics.drawable.GradientDrawable
import android.os.CountDownTimer
import android.view.View

import com.lordetra.reader.R
import com.lordetra.reader.presenter.LoginActivityP
import kotlinx.android.synthetic.main.activity_bind_phone.*

/**
 * @ 主题: 绑定手机
 */
class BindPhoneActivity : UmBaseActivity<LoginActivityP>() {

    // Kept so onDestroy can cancel a countdown that is still running.
    private var countDownTimer: CountDownTimer? = null
    override fun setContentViewResource(): Int = R.layout.activity_bind_phone

    override fun setTitle() {
        initTitle(getString(R.string.bind_phone), true)
    }

    override fun setUpView() {
        bind_phone_verify.setOnClickListener(this)
    }

    override fun onViewClick(v: View) {
        super.onViewClick(v)
        when (v.id) {
            R.id.bind_phone_verify -> {
                // Turning off clicks stops a second timer from starting while one is running.
                bind_phone_verify.isClickable = false
                // Expects the button's background to be a GradientDrawable. Any other drawable
                // would make this cast throw.
                val verifyButtonBackground = bind_phone_verify.background as GradientDrawable
                verifyButtonBackground.setColor(resources.getColor(R.color.hint))
                // The extra 50 ms makes the first tick show "60S" (60050 / 1000 = 60) rather than
                // 59, after which it counts down once a second.
                countDownTimer = object : CountDownTimer(60050, 1000) {
                    @SuppressLint("SetTextI18n")
                    override fun onTick(millisUntilFinished: Long) {
                        bind_phone_verify.text = "${millisUntilFinished / 1000}S"
                    }

                    override fun onFinish() {
                        bind_phone_verify.isClickable = true
                        verifyButtonBackground.setColor(resources.getColor(R.color.base_color))
                        bind_phone_verify.text = resources.getString(R.string.send_code)
                    }
                }.start()

            }
        }
    }

    override fun onDestroy() {
        // Cancelling first keeps onFinish from touching the button after the activity is
        // destroyed.
        countDownTimer?.cancel()
        super.onDestroy()
    }
}
