package com.lordetra.reader

import android.content.BroadcastReceiver
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowContextImpl

/**
 * Stand-in for the device's battery: the host sends no sticky ACTION_BATTERY_CHANGED, which a
 * phone always has and PageFactory reads at its creation.
 */
@Implements(className = ShadowContextImpl.CLASS_NAME)
class BatteryContextShadow : ShadowContextImpl() {
    @Implementation
    override fun registerReceiver(receiver: BroadcastReceiver?, filter: IntentFilter): Intent? =
        super.registerReceiver(receiver, filter)
            ?: if (receiver == null && filter.hasAction(Intent.ACTION_BATTERY_CHANGED))
                Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 80)
                    .putExtra(BatteryManager.EXTRA_SCALE, 100)
            else null
}
