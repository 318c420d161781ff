/*
 * Hides the progress display on the seek listener's owning activity.
 */
package com.lordetra.reader.view.activity

class ProgressHideRunnable(private val owner: ReadSettingSeekListener): Runnable{

    override fun run() {
        owner.activity.hideProgress()
    }
}
