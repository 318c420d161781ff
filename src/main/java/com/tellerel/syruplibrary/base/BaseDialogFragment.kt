/*
 * Base dialog fragment that shapes its dialog across the lifecycle. onAttach injects the fragment
 * and stores the host activity, and onCreate calls initData. onCreateDialog applies the custom
 * style, and onCreateView removes the title, sets outside-touch cancelling and a transparent
 * background, then inflates the layout. onActivityCreated sets the width and calls setUpView.
 */
package com.tellerel.syruplibrary.base

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import com.scwang.smartrefresh.layout.api.RefreshFooter
import com.scwang.smartrefresh.layout.api.RefreshHeader
import com.tellerel.syruplibrary.utils.ScreenHelper
import com.lordetra.syruplibrary.R
import dagger.android.support.AndroidSupportInjection
import es.dmoral.toasty.Toasty

abstract class BaseDialogFragment : DialogFragment(), IBaseView {
    protected val TAG = javaClass.simpleName
    abstract fun getLayoutRes(): Int
    abstract fun setUpView()
    open fun initData() {}
    abstract fun touchOutSideDismiss(): Boolean

    fun setDialogStyle(): Int {
        return R.style.custom_dialog
    }

    open fun initDialogStyle() {
        setStyle(DialogFragment.STYLE_NORMAL, setDialogStyle())
    }

    /**
     * Set in onAttach and read by showToast and the width calculation, so both need the fragment
     * attached.
     */
    private lateinit var mContext: BaseActivity<*>

    override val refreshRecyclerView: RecyclerView get() {
        TODO("not implemented")
    }

    override fun initList(needRefresh: Boolean, needLoadMore: Boolean, header: RefreshHeader?, footer: RefreshFooter?) {
        TODO("not implemented")
    }

    override val baseActivity: BaseActivity<*> get() {
        return mContext
    }


    override fun showToast(msg: String?) {
        // A null message shows nothing; otherwise the toast is posted to the host's UI thread, so
        // callers may use any thread.
        msg?.let {
            baseActivity.runOnUiThread {
                Toasty.normal(baseActivity, msg).show()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initData()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The style has to be set before super builds the dialog, or it does not take effect.
        initDialogStyle()
        return super.onCreateDialog(savedInstanceState)
    }


    override fun onAttach(context: Context?) {
        super.onAttach(context)
        AndroidSupportInjection.inject(this)
        // The cast throws ClassCastException if the host is not a BaseActivity.
        mContext = context as BaseActivity<*>
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCanceledOnTouchOutside(touchOutSideDismiss())
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        return inflater.inflate(getLayoutRes(), container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val params = dialog.window?.attributes

        if (params != null) {
            // The width is 80% of the screen width; for example 1080 gives 864.
            params.width = (ScreenHelper.getScreenWidth(baseActivity) * 0.8).toInt()
        }

        setUpView()
    }

    override fun close() {
        // Dismisses even after state was saved, where a plain dismiss would throw.
        dismissAllowingStateLoss()
    }


    /**
     * The request code comes first here, unlike in startActivityForResult; the result returns to
     * this fragment's onActivityResult.
     */
    fun openActivityResult(requestCode: Int, intent: Intent) {
        startActivityForResult(intent, requestCode)
    }

    /**
     * Does nothing if the dialog has no window. Otherwise it applies the gravity, full width and
     * the given height, so call it only once the dialog exists.
     */
    fun setGravity(gravity: Int, height: Int) {

        val window = dialog.window

        if (window != null) {

            val params = window.attributes

            params.gravity = gravity

            params.width = ViewGroup.LayoutParams.MATCH_PARENT

            params.height = height

            window.attributes = params

        }

    }


}
