/*
 * Glide app module that makes default requests prefer RGB_565 decoding, two bytes per pixel
 * instead of four, and keeps the disk cache on external storage when available, falling back to
 * internal.
 */
package com.lordetra.reader.net

import android.content.Context
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.cache.ExternalPreferredCacheDiskCacheFactory
import com.bumptech.glide.module.AppGlideModule
import com.bumptech.glide.request.RequestOptions

class YtGlideModule : AppGlideModule() {
    override fun applyOptions(context: Context, builder: GlideBuilder) {
        builder.apply {
            setDefaultRequestOptions(RequestOptions().format(DecodeFormat.PREFER_RGB_565))
            setDiskCache(ExternalPreferredCacheDiskCacheFactory(context))
        }
    }
}
