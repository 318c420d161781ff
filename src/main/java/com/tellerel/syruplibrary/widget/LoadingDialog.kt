/*
 * Loading dialog styled by loading_dialog; its layout is set in onCreate and it does not close
 * when touched outside.
 */
package com.tellerel.syruplibrary.widget

import android.app.Dialog
import android.content.Context
import android.os.Bundle

import com.lordetra.syruplibrary.R

class LoadingDialog(context: Context)
    : Dialog(context, R.style.loading_dialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_loding)
        setCanceledOnTouchOutside(false)
    }
}
