package com.lordetra.reader.view.activity

/**
 * Hides the navigation keys when run.
 */
class HideNaviRunnable(private val activity:ReadActivity):Runnable{
    override fun run() {
            // The flag is read at run time, so a delayed run does nothing if the keys are already
            // hidden.
            if (activity.mNaviShowing ) {
                activity.hideNavKey()
            }

    }

}
