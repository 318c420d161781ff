/*
 * A dialog in the custom dialog style whose content is the loading layout, set when onCreate runs.
 */
package com.lordetra.reader.widget

import android.app.Dialog
import android.content.Context
import android.os.Bundle

import com.lordetra.reader.R

class LoadingDialog (context: Context) : Dialog (context,R.style.custom_dialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_loding)
    }
}
