package com.lordetra.reader.view.dialog

import android.graphics.Typeface

/**
 * The style settings are shown on the first page of PageSettingDialog; only their listener is
 * kept here.
 */
class StyleSettingDialog {
    interface SettingListener {
        fun changeSystemBright(isSystem: Boolean, brightness: Float)

        fun changeFontSize(fontSize: Int)

        fun changeTypeFace(typeface: Typeface)

        fun changeBookBg(type: Int)

        fun changeTextLineSpace(type: Int)
    }
}
