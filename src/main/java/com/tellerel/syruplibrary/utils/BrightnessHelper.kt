package com.tellerel.syruplibrary.utils

import android.app.Activity
import android.provider.Settings
import android.view.WindowManager

class BrightnessHelper private constructor() {
    companion object {
        /**
         * Sets the brightness of this activity's window only, 0..1. A negative value (such as
         * BRIGHTNESS_OVERRIDE_NONE) lets the window follow the system brightness again.
         */
        fun setBrightness(activity: Activity, brightness: Float) {
            val window = activity.window
            val lp = window.attributes
            lp.screenBrightness = brightness
            window.attributes = lp
        }

        /**
         * The system brightness setting (0..255) on the window's 0..1 scale. When it can't be read,
         * BRIGHTNESS_OVERRIDE_NONE, which setBrightness takes as "follow the system".
         */
        fun getScreenBrightness(activity: Activity): Float {
            return try {
                Settings.System.getInt(activity.contentResolver, Settings.System.SCREEN_BRIGHTNESS) / 255f
            } catch (e: Settings.SettingNotFoundException) {
                WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
            }
        }
    }
}
