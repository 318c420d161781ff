package com.tellerel.syruplibrary.utils

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Build
import android.view.DisplayCutout
import android.view.WindowManager

/**
 * 刘海屏 (hair = the display cutout, or notch)
 */
class HairHelper private constructor() {
    companion object {
        /**
         * Height (px) of the cutout at the top of the screen, 0 when there is none.
         * @param fullScreen whether the window hides the status bar. Only then does the cutout take
         * room from the content; a shown status bar already covers it, and 0 is returned.
         */
        fun getHairHeight(context: Context, fullScreen: Boolean = true): Int {
            if (!fullScreen) {
                return 0
            }
            var cutout: DisplayCutout? = null
            // An activity's window knows its cutout from API 28; a window laid out below the cutout
            // reports none, and from API 29 the display itself answers for any context.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                cutout = findActivity(context)?.window?.decorView?.rootWindowInsets?.displayCutout
            }
            if (cutout == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                cutout = (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.cutout
            }
            return cutout?.safeInsetTop ?: 0
        }

        private fun findActivity(context: Context): Activity? {
            var c: Context? = context
            while (c is ContextWrapper) {
                if (c is Activity) {
                    return c
                }
                c = c.baseContext
            }
            return null
        }
    }
}
