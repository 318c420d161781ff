package com.lordetra.reader.view.activity

/**
 * Hides the owner's activity progress when run.
 */
class ProgressHideRunnable(private val owner: ReadSettingListener): Runnable{

    override fun run() {
        owner.activity.hideProgress()
    }
}
