/*
 * Tells whether the device currently has a connected network. One shared instance is created in
 * the companion object.
 */
package com.tellerel.syruplibrary.utils

import android.content.Context
import android.net.ConnectivityManager

/**
 * Use getInstance(); the private constructor blocks direct construction.
 */
class NetHelper private constructor() {

    companion object {
        private val helper = NetHelper()

        fun getInstance(): NetHelper {
            return helper
        }
    }

    /**
     * 网络是否已连接
     */
    fun netIsConnected(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val info = cm.activeNetworkInfo
        // activeNetworkInfo is null when no network is active, and that counts as not connected.
        return info != null && info.isConnected
    }
}
