/*
 * Glide extension functions that load a path or model into an ImageView, optionally with
 * placeholder and error images, rounded corners, a fixed size or a circle crop for avatars.
 */
package com.lordetra.reader.utils

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.tellerel.syruplibrary.base.BaseFragment
import com.tellerel.syruplibrary.glide.GlideApp
import com.tellerel.syruplibrary.glide.GlideRequest

/**
 * based on Glide load an image
 */
fun ImageView.loadImage(path: Any, context: Context, defaultLoadingImg: Int = 0, defaultErrorImg: Int = 0) {
    // Any non-String model goes to the else branch, where only a zero loading image drops
    // placeholder and error.
    if (path is String) {
        // An empty path or a zero loading image skips placeholder and error, so defaultErrorImg
        // takes effect only together with a loading image.
        if (path.isEmpty() || defaultLoadingImg == 0)
            GlideApp.with(context)
                    .asDrawable()
                    .load(path)
                    .into(this)
        else
            GlideApp.with(context).load(path).error(defaultErrorImg).placeholder(defaultLoadingImg).into(this)
    } else
        if (defaultLoadingImg == 0) GlideApp.with(context).load(path).into(this) else
            GlideApp.with(context).load(path).error(defaultErrorImg).placeholder(defaultLoadingImg).into(this)
}

/**
 * based on Glide load a rounded corner image
 */
fun ImageView.loadImage(path: Any, context: Context, defaultLoadingImg: Int = 0, defaultErrorImg: Int = 0, radius: Int) {

    // The radius passes through convertDpToPixel and is truncated to Int, since RoundedCorners
    // takes a pixel radius.
    val r = CommonUtil.instance.convertDpToPixel(context, radius).toInt()
    if (path is String) {
        // The branches choose the same way as the plain loadImage, with the rounded-corner
        // transform added in every branch.
        if (path.isEmpty() || defaultLoadingImg == 0)
            GlideApp.with(context)
                    .asDrawable()
                    .load(path)
                    .apply(RequestOptions().transform(RoundedCorners(r)))
                    .into(this)
        else
            GlideApp.with(context)
                    .load(path)
                    .error(defaultErrorImg)
                    .placeholder(defaultLoadingImg)
                    .apply(RequestOptions().transform(RoundedCorners(r)))
                    .into(this)
    } else
        if (defaultLoadingImg == 0)
            GlideApp.with(context)
                    .load(path)
                    .apply(RequestOptions().transform(RoundedCorners(r))).into(this)
        else
            GlideApp.with(context)
                    .load(path)
                    .error(defaultErrorImg)
                    .placeholder(defaultLoadingImg)
                    .apply(RequestOptions().transform(RoundedCorners(r)))
                    .into(this)
}

/**
 * based on Glide load an image with width and height
 */
fun ImageView.loadImage(path: String, context: Context, defaultLoadingImg: Int = 0, defaultErrorImg: Int = 0, width: Int, height: Int) {
    // override asks Glide to size the image to width by height; the placeholder rule matches the
    // other overloads.
    if (path.isEmpty() || defaultLoadingImg == 0)
        GlideApp.with(context)
                .asDrawable()
                .load(path)
                .override(width, height)
                .into(this)
    else
        GlideApp.with(context).load(path).override(width, height).error(defaultErrorImg)
                .placeholder(defaultLoadingImg).into(this)

}

/**
 * based on Glide load an rounded image with an context which can be a fragment or an activity
 */
fun ImageView.loadHead(path: String, context: Any, defaultImg: Int = 0) {

    var deferredObj: GlideRequest<Drawable>? = null
    // The Glide request is tied to the fragment or activity passed; any other context type leaves
    // deferredObj null and nothing is loaded.
    if (context is BaseFragment)
        deferredObj = GlideApp.with(context).load(path)
    else if (context is Activity)
        deferredObj = GlideApp.with(context).load(path)

    deferredObj?.let {
        // Both branches set the same options in a different order, and each ends with the circle
        // crop.
        if (defaultImg != 0)
            it.centerCrop().error(defaultImg).placeholder(defaultImg).apply(RequestOptions.circleCropTransform()).into(this)
        else it.error(defaultImg).placeholder(defaultImg).centerCrop().apply(RequestOptions.circleCropTransform()).into(this)
    }
}
