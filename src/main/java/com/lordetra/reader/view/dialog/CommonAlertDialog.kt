/*
 * Builds a two-button alert from a Bundle made by setBundleParameter, plus listeners and
 * background resources set through setters. setUpView reads the Bundle and fills the title,
 * content and button labels. It switches to one red left button when SINGLE_BUTTON is true, then
 * wires the clicks and backgrounds. Setter values are read only inside setUpView, so they must be
 * set before it runs. The dismiss callback is attached to dismissAllowingStateLoss, which the
 * default left click also calls.
 */
package com.lordetra.reader.view.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import com.tellerel.syruplibrary.base.BaseDialogFragment
import com.lordetra.reader.R

import javax.inject.Inject

/**
 * 弹窗
 */
class CommonAlertDialog
@Inject
constructor() : BaseDialogFragment(), DialogInterface.OnKeyListener {
    private var leftListener: View.OnClickListener? = null
    private var rightListener: View.OnClickListener? = null
    private var dismissListener: OnAlertDialogDismissListener? = null
    private var backgroundRes: Int = 0
    private var cancelButtonRes: Int = 0

    // Starts true, but setUpView overwrites it from COULD_CLOSE, which is false when the key is
    // missing; touchOutSideDismiss returns this value.
    private var couldClose: Boolean? = true

    companion object {

        const val TITLE = "title"
        const val CONTENT = "content"
        const val LEFT_MENU = "left_menu"
        const val RIGHT_MENU = "right_menu"
        const val SINGLE_BUTTON = "single_button"

        const val COULD_CLOSE = "close"

        /**
         * The keys match what setUpView reads. Null left or right labels fall back to the cancel
         * or confirm strings, and a null or empty title hides the title view. cloudClose defaults
         * to false, so callers must pass true to allow closing by an outside touch.
         */
        fun setBundleParameter(content: String = "",
                               leftContent: String? = null,
                               rightContent: String? = null,
                               title: String? = null,
                               singleButton: Boolean = false,
                               cloudClose: Boolean = false): Bundle {
            val bundle = Bundle()
            bundle.putString(TITLE, title)
            bundle.putString(CONTENT, content)
            bundle.putString(LEFT_MENU, leftContent)
            bundle.putString(RIGHT_MENU, rightContent)
            bundle.putBoolean(SINGLE_BUTTON, singleButton)
            bundle.putBoolean(COULD_CLOSE,cloudClose)
            return bundle
        }
    }


    override fun getLayoutRes(): Int {
        return R.layout.dialog_alert
    }

    override fun touchOutSideDismiss(): Boolean {
        return couldClose!!
    }

    override fun setUpView() {
        /* 初始化界面信息 */
        val title = arguments?.getString(TITLE)
        val content = arguments?.getString(CONTENT)
        val left = arguments?.getString(LEFT_MENU)
        val right = arguments?.getString(RIGHT_MENU)
        val singleButton = arguments?.getBoolean(SINGLE_BUTTON, false)
        couldClose =arguments?.getBoolean(COULD_CLOSE,false)
        // Null and empty titles are treated alike: setBundleParameter(content = "x") leaves TITLE
        // null, so the title view becomes GONE.
        if (title != null && title.isNotEmpty()){
            view!!.findViewById<TextView>(R.id.dialog_alert_title)!!.text = title
        }else{
            view!!.findViewById<TextView>(R.id.dialog_alert_title)!!.visibility = View.GONE
        }
        view!!.findViewById<TextView>(R.id.dialog_alert_content)!!.text = content ?: ""
        view!!.findViewById<Button>(R.id.dialog_alert_left)!!.text = left ?: getString(R.string.cancel)
        view!!.findViewById<Button>(R.id.dialog_alert_right)!!.text = right ?: getString(R.string.confirm)

        /* 如果只有个按钮 */
        if (singleButton == true){
            view!!.findViewById<TextView>(R.id.dialog_alert_content)!!.gravity =  Gravity.CENTER
            view!!.findViewById<Button>(R.id.dialog_alert_right)!!.visibility = View.GONE
            view!!.findViewById<Button>(R.id.dialog_alert_left)!!.setTextColor(resources.getColor(R.color.white) )
            view!!.findViewById<Button>(R.id.dialog_alert_left)!!.background = baseActivity.getDrawable(R.drawable.shape_red_button)
        }

        /* 左侧按钮 */
        if (leftListener != null) {
            view!!.findViewById<Button>(R.id.dialog_alert_left)!!.setOnClickListener(leftListener)
        } else {
            // With no caller listener, the left button closes through the overridden
            // dismissAllowingStateLoss, so dismissListener still fires.
            view!!.findViewById<Button>(R.id.dialog_alert_left)!!.setOnClickListener {
                dismissAllowingStateLoss()
            }
        }
        /* 右侧按钮 */
        if (rightListener != null) {
            // The right button has no fallback handler, so without rightListener this code
            // attaches no click action to it.
            view!!.findViewById<Button>(R.id.dialog_alert_right)!!.setOnClickListener(rightListener)
        }
        // onKey returns false, so no key event, back included, is consumed here.
        dialog!!.setOnKeyListener(this)

        if (backgroundRes != 0) {
            view!!.findViewById<LinearLayout>(R.id.dialog_alert_parent)!!.setBackgroundResource(backgroundRes)
        }
        // Runs after the single-button branch, so a non-zero cancelButtonRes replaces the red
        // drawable set there.
        if (cancelButtonRes != 0) {
            view!!.findViewById<Button>(R.id.dialog_alert_left)!!.setBackgroundResource(cancelButtonRes)
        }

    }

    /**
     * @param listener
     * 设置左侧按钮的点击监听
     */
    fun setLeftClickListener(listener: View.OnClickListener) {
        this.leftListener = listener
    }

    /**
     * @param listener
     * 设置右侧按钮的点击监听
     */
    fun setRightClickListener(listener: View.OnClickListener) {
        this.rightListener = listener
    }


    fun setOnDismissListener(listener: OnAlertDialogDismissListener) {
        this.dismissListener = listener
    }

    fun setBackgroundBackground(backgroundRes: Int) {
        this.backgroundRes = backgroundRes
    }


    fun setCancelButtonBackground(cancelButtonRes: Int) {
        this.cancelButtonRes = cancelButtonRes
    }


    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        return false
    }

    override fun dismissAllowingStateLoss() {
        // The listener runs after the base dismissal, and only when dismissal goes through this
        // method.
        super.dismissAllowingStateLoss()
        dismissListener?.onDismiss()
    }

    interface OnAlertDialogDismissListener {

        fun onDismiss()
    }
}
