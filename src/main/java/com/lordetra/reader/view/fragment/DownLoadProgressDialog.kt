/*
 * Shows download progress as text and a bar. The force_update argument, read in initData, stops a
 * touch outside the dialog from dismissing it.
 */
package com.lordetra.reader.view.fragment

import com.tellerel.syruplibrary.base.BaseDialogFragment
import com.lordetra.reader.R
import kotlinx.android.synthetic.main.dialog_download_progress.*
import javax.inject.Inject

class DownLoadProgressDialog @Inject constructor() : BaseDialogFragment(){
    var forceUpdate = false
    companion object {
        const val FORCE_UPDATE = "force_update"
    }

    override fun getLayoutRes() =R.layout.dialog_download_progress

    override fun touchOutSideDismiss() :Boolean {
        return !forceUpdate
    }

    override fun initData() {
        super.initData()
        arguments?.let {
            forceUpdate = it.getBoolean(FORCE_UPDATE,false)
        }
    }

    override fun setUpView() {

    }

    fun setProgress(progress: Int = 0){
        // A progress of 40 fills the downloading string with 40 and appends a percent sign, and
        // the bar takes the same value.
        download_tv.text = String.format("${getString(R.string.downloading,progress)}") + "%"
        download_pb.progress = progress
    }

}
