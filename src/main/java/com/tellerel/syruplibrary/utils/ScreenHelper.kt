/*
 * Reads screen sizes in pixels and shows or hides the status bar of an activity's window. Width
 * comes from the resources' display metrics. The real height asks the default display, so the
 * system bars are counted in it. Bar heights are looked up as the platform's own dimension
 * resources, by name.
 */
package com.tellerel.syruplibrary.utils

import android.app.Activity
import android.content.Context
import android.util.DisplayMetrics
import android.view.WindowManager

class ScreenHelper private constructor() {
    companion object {
        /**
         * 屏幕宽度(px)
         */
        fun getScreenWidth(context: Context): Int {
            return context.resources.displayMetrics.widthPixels
        }

        /**
         * 屏幕真实高度(px)，包括状态栏和虚拟导航栏
         */
        fun getRealScreenHeight(context: Context): Int {
            val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val dm = DisplayMetrics()
            wm.defaultDisplay.getRealMetrics(dm)
            return dm.heightPixels
        }

        /**
         * 虚拟导航栏高度(px)，没有时为0
         */
        fun getNavigationBarHeight(context: Context): Int {
            return getSystemDimen(context, "navigation_bar_height")
        }

        /**
         * 状态栏高度(px)
         */
        fun getStatusHeight(activity: Activity): Int {
            return getSystemDimen(activity, "status_bar_height")
        }

        /**
         * FLAG_FULLSCREEN stays on this window until showStatusBar clears it.
         */
        fun hideStatusBar(activity: Activity) {
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }

        fun showStatusBar(activity: Activity) {
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }

        private fun getSystemDimen(context: Context, name: String): Int {
            // getIdentifier returns 0 when the platform has no dimen of that name, and that gives
            // a height of 0.
            val resId = context.resources.getIdentifier(name, "dimen", "android")
            return if (resId > 0) context.resources.getDimensionPixelSize(resId) else 0
        }
    }
}
