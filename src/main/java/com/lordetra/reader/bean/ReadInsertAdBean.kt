/*
 * Pairs a native ad with its cover image; both start null.
 */
package com.lordetra.reader.bean

import android.graphics.Bitmap

import com.bytedance.sdk.openadsdk.TTNativeAd

class ReadInsertAdBean {
    var nativeAd:TTNativeAd? = null
    var coverBitmap:Bitmap? = null
}
