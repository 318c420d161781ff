/*
 * Robolectric tests of the login screen in its three roles: phone login, binding a phone after a
 * platform sign-in, and changing the bound phone. They also cover logout, the account manager and
 * the standalone bind-phone countdown. Each test taps through real activities and builds the
 * intents the app started into activities of their own. It feeds results back with receiveResult
 * and checks toasts, the "is_login" and "yt_tk" preferences and the me tab. The helpers at the end
 * pick a fresh random mobile, read back the SMS code the server recorded, and fill and submit the
 * form.
 */
package com.lordetra.reader

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.lordetra.reader.view.activity.AccountManagerActivity
import com.lordetra.reader.view.activity.BindPhoneActivity
import com.lordetra.reader.view.activity.LoginActivity
import com.lordetra.reader.view.activity.MainActivity
import com.lordetra.reader.view.fragment.BookMeFragment
import com.tellerel.syruplibrary.utils.SharedPreferenceHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** Login by phone and by QQ, WeChat or Weibo, logout, the account manager and the bind-phone screen. */
class LoginAccountTest : AppTest() {

    @Test
    fun phoneLoginFromTheMeTab() {
        val main = startApp()
        val login = openLogin(main)
        val verify = login.findViewById<TextView>(R.id.login_phone_verify)
        // With an empty number, the send tap only shows a hint toast.
        tap(verify)
        assertEquals(app.getString(R.string.input_phone_number_hint), ShadowToast.getTextOfLatestToast())
        login.findViewById<EditText>(R.id.login_phone_number).setText("2381234567")
        tap(verify)
        // "2381234567" has ten digits and is refused as well, and no code reaches the server for
        // it.
        assertEquals(app.getString(R.string.input_phone_right_number_hint), ShadowToast.getTextOfLatestToast())
        assertNull(server.lastSmsCode("2381234567"))

        val mobile = newMobile()
        val code = sendCode(login, mobile)
        // After a send, the button counts down from 60 and cannot be tapped until the countdown
        // ends.
        assertEquals("重新获取60s", verify.text.toString())
        assertFalse(verify.isClickable)
        // A code one character short of the real one leaves the login button disabled.
        login.findViewById<EditText>(R.id.login_phone_verify_code).setText(code.substring(1))
        assertFalse(login.findViewById<View>(R.id.login_to_login).isClickable)
        submit(login, mobile, wrong(code))
        waitUntil { ShadowToast.getTextOfLatestToast() == "验证码错误" }
        // The right code with a different mobile is refused. The toast is checked at once, without
        // waiting.
        submit(login, newMobile(), code)
        assertEquals(app.getString(R.string.input_phone_dont_match), ShadowToast.getTextOfLatestToast())
        assertFalse(login.isFinishing)
        // Advances the main looper's clock by 61 s, past the 60 s countdown, so the button resets
        // to its send label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        assertEquals(app.getString(R.string.send_code), verify.text.toString())
        assertTrue(verify.isClickable)

        submit(login, mobile, code)
        waitUntil { login.isFinishing }
        assertTrue(SharedPreferenceHelper.get(app, "is_login", false) as Boolean)
        val me = main.bookMeFragment
        // The me tab shows a prefix and the mobile from index 7 on. For 13912345678 that is
        // "5678", the last four digits.
        waitUntil { me.text(R.id.me_toLogin) == "用户" + mobile.substring(7) }
        assertFalse(me.find<View>(R.id.me_toLogin_parent).isClickable)
        assertEquals(View.VISIBLE, me.find<View>(R.id.me_account).visibility)
    }

    @Test
    fun logoutAsksThenLogsInAsGuest() {
        val main = startApp()
        // The guest token is read before login, so the test can check that logout restores it.
        val guest = SharedPreferenceHelper.get(app, "yt_tk", "") as String
        val mobile = phoneLogin(main)
        val me = main.bookMeFragment
        tap(me.find(R.id.me_logout))
        // The dialog's left button cancels and the name stays. The right button confirms the
        // logout.
        tap(confirmButton(me, R.id.dialog_alert_left))
        assertEquals("用户" + mobile.substring(7), me.text(R.id.me_toLogin))
        tap(me.find(R.id.me_logout))
        tap(confirmButton(me, R.id.dialog_alert_right))
        waitUntil { me.text(R.id.me_toLogin) == app.getString(R.string.to_login) }
        assertEquals(guest, SharedPreferenceHelper.get(app, "yt_tk", ""))
        assertFalse(SharedPreferenceHelper.get(app, "is_login", true) as Boolean)
        assertEquals(View.GONE, me.find<View>(R.id.me_logout).visibility)
        assertTrue(me.find<View>(R.id.me_toLogin_parent).isClickable)
    }

    @Test
    fun weiboSignInBindsAPhoneThenSignsInDirectly() {
        val main = startApp()
        val login = openLogin(main)
        // Captures the LoginActivity intent that the tap starts. Type "3" puts the second screen
        // into its bind role.
        val bindIntent = started(LoginActivity::class.java) { tap(login.findViewById(R.id.login_by_weibo)) }
        assertEquals("3", bindIntent.getStringExtra("type"))
        // Robolectric does not launch started activities itself, so the captured intent is built
        // into an activity here.
        val bind = Robolectric.buildActivity(LoginActivity::class.java, bindIntent).setup().get()
        assertEquals(app.getString(R.string.bind), bind.findViewById<TextView>(R.id.login_to_login).text.toString())
        val mobile = newMobile()
        submit(bind, mobile, sendCode(bind, mobile))
        waitUntil { bind.isFinishing }
        assertEquals(app.getString(R.string.bind_success), ShadowToast.getTextOfLatestToast())
        assertEquals(Activity.RESULT_OK, shadowOf(bind).resultCode)
        // The server keeps this platform's refresh token against the mobile under type "3".
        assertEquals("sina-standin-refresh-token", server.boundAccount(mobile, "3")!!["RefreshToken"])
        // Handing RESULT_OK back to the first login screen makes it finish.
        shadowOf(login).receiveResult(bindIntent, Activity.RESULT_OK, null)
        assertTrue(login.isFinishing)
        val me = main.bookMeFragment
        waitUntil { me.text(R.id.me_toLogin) == "SINA 测试用户" }

        tap(me.find(R.id.me_logout))
        tap(confirmButton(me, R.id.dialog_alert_right))
        waitUntil { me.text(R.id.me_toLogin) == app.getString(R.string.to_login) }
        val again = openLogin(main)
        tap(again.findViewById(R.id.login_by_weibo))
        // The platform account is now bound, so signing in again finishes directly, with no bind
        // screen.
        waitUntil { again.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(again).resultCode)
        waitUntil { me.text(R.id.me_toLogin) == "SINA 测试用户" }
    }

    @Test
    fun accountManagerBindsPlatformsAndChangesThePhone() {
        val main = startApp()
        val mobile = phoneLogin(main)
        val account = launch<AccountManagerActivity> { tap(main.bookMeFragment.find(R.id.me_account)) }
        fun shown(id: Int) = account.findViewById<TextView>(id).text.toString()
        // replaceRange(3, 7, "****") masks indices 3 to 6, so 13912345678 shows as 139****5678.
        assertEquals(mobile.replaceRange(3, 7, "****"), shown(R.id.account_manager_phone_number))
        val (bound, unbound) = app.getString(R.string.account_isbind) to app.getString(R.string.change_binding)
        assertEquals(unbound, shown(R.id.account_manager_qq_update))
        // Types "1" and "2" are bound in turn by tapping their rows. Type "3" stays unbound.
        for (platform in listOf(R.id.account_manager_qq_update, R.id.account_manager_wechat_update)) {
            tap(account.findViewById(platform))
            waitUntil { shown(platform) == bound }
        }
        assertEquals(unbound, shown(R.id.account_manager_weibo_update))
        assertEquals("qq-standin-refresh-token", server.boundAccount(mobile, "1")!!["RefreshToken"])
        assertEquals("weixin-standin-openid", server.boundAccount(mobile, "2")!!["OpenId"])

        val changeIntent = started(LoginActivity::class.java) { tap(account.findViewById(R.id.account_manager_phone_update)) }
        // The change intent carries the current mobile under "phone".
        assertEquals(mobile, changeIntent.getStringExtra("phone"))
        val change = Robolectric.buildActivity(LoginActivity::class.java, changeIntent).setup().get()
        assertEquals(app.getString(R.string.changeBind), change.findViewById<TextView>(R.id.login_to_login).text.toString())
        val newMobile = newMobile()
        val code = sendCode(change, newMobile)
        submit(change, newMobile, wrong(code))
        waitUntil { ShadowToast.getTextOfLatestToast() == "验证码错误" }
        submit(change, newMobile, code)
        waitUntil { change.isFinishing }
        assertEquals(app.getString(R.string.bind_phone_change_success), ShadowToast.getTextOfLatestToast())
        // The change screen's own result intent is passed back, so the account screen shows the
        // new number.
        shadowOf(account).receiveResult(changeIntent, Activity.RESULT_OK, shadowOf(change).resultIntent)
        assertEquals(newMobile.replaceRange(3, 7, "****"), shown(R.id.account_manager_phone_number))
        // Bound platforms follow the phone: the type "1" record is now found under the new mobile.
        assertEquals("qq-standin-openid", server.boundAccount(newMobile, "1")!!["OpenId"])
    }

    @Test
    fun bindPhoneScreenCountsDownWhenStarted() {
        // Built without an intent. Its countdown starts on the first tap even with no number
        // entered, and its label format differs from the login screen's.
        val screen = Robolectric.buildActivity(BindPhoneActivity::class.java).setup().get()
        val verify = screen.findViewById<TextView>(R.id.bind_phone_verify)
        tap(verify)
        assertEquals("60S", verify.text.toString())
        assertFalse(verify.isClickable)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        assertEquals(app.getString(R.string.send_code), verify.text.toString())
        assertTrue(verify.isClickable)
    }

    // ---- helpers

    private fun <T : View> BookMeFragment.find(id: Int): T = view!!.findViewById(id)
    private fun BookMeFragment.text(id: Int) = find<TextView>(id).text.toString()

    /**
     * "139" plus eight random digits makes an 11-digit number. Each call very likely gives a
     * mobile the server has not seen, so every login creates a fresh account.
     */
    private fun newMobile() = "139" + (10000000..99999999).random()
    /**
     * Always differs from code: "111111" when the real code is "000000", otherwise "000000".
     */
    private fun wrong(code: String) = if (code == "000000") "111111" else "000000"




    private fun openLogin(main: MainActivity): LoginActivity {
        tap(main.findViewById(R.id.main_bottom_menu_me))
        // Waiting for the login text ensures the me tab's views are ready before the tap.
        waitUntil { main.bookMeFragment.isVisible && main.bookMeFragment.text(R.id.me_toLogin).isNotEmpty() }
        return launch { tap(main.bookMeFragment.find(R.id.me_toLogin_parent)) }
    }

    /** Asks for a code for the mobile and returns the one the server logged. */
    private fun sendCode(login: LoginActivity, mobile: String): String {
        login.findViewById<EditText>(R.id.login_phone_number).setText(mobile)
        tap(login.findViewById(R.id.login_phone_verify))
        // The send completes asynchronously, so the server's record is polled. The second read
        // returns the same stored code.
        waitUntil { server.lastSmsCode(mobile) != null }
        return server.lastSmsCode(mobile)!!
    }

    private fun submit(login: LoginActivity, mobile: String, code: String) {
        login.findViewById<EditText>(R.id.login_phone_number).setText(mobile)
        login.findViewById<EditText>(R.id.login_phone_verify_code).setText(code)
        val button = login.findViewById<TextView>(R.id.login_to_login)
        // Asserting clickability makes a disabled button fail the test, instead of the tap being
        // silently ignored.
        assertTrue(button.isClickable)
        tap(button)
    }

    /** Logs in through the me tab with a new mobile and returns it. */
    private fun phoneLogin(main: MainActivity): String {
        val login = openLogin(main)
        val mobile = newMobile()
        submit(login, mobile, sendCode(login, mobile))
        waitUntil { login.isFinishing }
        waitUntil { main.bookMeFragment.text(R.id.me_toLogin) == "用户" + mobile.substring(7) }
        return mobile
    }

    private fun confirmButton(me: BookMeFragment, id: Int): Button {
        // The logout dialog is a child fragment tagged "logout". Its view exists only after it has
        // been shown.
        waitUntil { me.childFragmentManager.findFragmentByTag("logout")?.view != null }
        return me.childFragmentManager.findFragmentByTag("logout")!!.view!!.findViewById(id)
    }
}
