/*
 * Shows a new-version prompt whose note, type and download URL come from the arguments Bundle;
 * initData reads them and setUpView shows them. Type "2" makes the prompt blocking:
 * touchOutSideDismiss returns false, and the left button posts a CloseActivityEvent instead of
 * dismissing. The right button posts a downloadApk UIAction carrying the URL through EventBus,
 * then dismisses. initData must run before setUpView and onClick, because they read the fields it
 * fills.
 */
package com.lordetra.reader.view.dialog

import android.view.View
import android.widget.Button
import android.widget.TextView

import com.tellerel.syruplibrary.base.BaseDialogFragment
import com.tellerel.syruplibrary.event.CloseActivityEvent
import com.lordetra.reader.R
import com.lordetra.reader.bean.UIAction

import javax.inject.Inject

import org.greenrobot.eventbus.EventBus

/**
 * 新版本弹窗
 */
class NewVersionDialog
@Inject
constructor() : BaseDialogFragment(), View.OnClickListener {
    private var versionNote: String = ""
    private var versionType: String = ""
    private var versionUrl: String = ""

    companion object {
        const val VERSION_CONTENT = "content"
        const val VERSION_TYPE = "type"
        const val VERSION_DOWNLOAD_URL = "url"
    }

    override fun getLayoutRes(): Int {
        return R.layout.dialog_new_version
    }


    override fun initData() {
        super.initData()
        if (arguments != null) {
            versionNote = arguments?.getString(VERSION_CONTENT, "")!!
            // A missing type defaults to "1". Every value other than "2" behaves the same: the
            // prompt can be dismissed.
            versionType = arguments?.getString(VERSION_TYPE, "1")!!
            versionUrl = arguments?.getString(VERSION_DOWNLOAD_URL, "")!!
        }

    }

    override fun touchOutSideDismiss(): Boolean {
        return versionType != "2"
    }

    override fun setUpView() {
        view!!.findViewById<TextView>(R.id.dialog_new_version_content)!!.text = versionNote
        view!!.findViewById<Button>(R.id.dialog_new_version_left)!!.setOnClickListener(this)
        view!!.findViewById<Button>(R.id.dialog_new_version_right)!!.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.dialog_new_version_left ->
                /* 取消 */
                if (versionType == "2") {
                    val event = CloseActivityEvent()
                    // Adds the string "1" to the event's list before posting it; on this path the
                    // dialog itself stays open.
                    event.needCloseActivityList.add("1")
                    EventBus.getDefault().post(event)
                } else {
                    dismissAllowingStateLoss()
                }

            R.id.dialog_new_version_right -> {
                /* 下载 */
                val action = UIAction("downloadApk")
                // The URL may be empty when the key was absent, since initData falls back to "".
                action.data = versionUrl
                EventBus.getDefault().post(action)
                dismissAllowingStateLoss()
            }
        }
    }

}
