package com.lordetra.reader.view.activity

/**
 * Each call builds a new Runnable that hides the navigation keys.
 */
class NaviHideRunnableProvider(private val activity:ReadActivity):()->Runnable{
    override fun invoke(): Runnable {
        return Runnable {
            // The flag is read at run time, so a delayed run does nothing if the keys are already
            // hidden.
            if (activity.mNaviShowing ) {
                activity.hideNavKey()
            }
        }

    }

}
