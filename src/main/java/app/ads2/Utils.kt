/*
 * Holds small helpers for rounding views, toasts, byte sizes and video frames, plus showAd. showAd
 * takes an ad out of AdStore's cache and shows it full screen when it is an app-open or
 * interstitial ad and the limits allow, passing its events to the caller through AdEventCallback.
 */
package app.ads2

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Outline
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.Toast
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.dornerio.vediophoto.App
import com.dornerio.vediophoto.bean.AdResultBean
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.interstitial.InterstitialAd
import java.util.Locale

// Clips the view to a rounded outline; radius in dp
fun applyRoundCorners(view: View, radius: Float) {
    // Converts dp to pixels once, e.g. 12 dp at density 2.0 gives 24 px.
    val px = radius * view.resources.displayMetrics.density
    view.outlineProvider = object : ViewOutlineProvider() {
        override fun getOutline(v: View, outline: Outline) {
            // Reads the view's size on each outline request, so the rounding follows later
            // resizes.
            outline.setRoundRect(0, 0, v.width, v.height, px)
        }
    }
    // Without this the outline only shapes the shadow, and the view's content is not clipped.
    view.clipToOutline = true
}

fun showToast(msg: String) {
    Toast.makeText(App.getInstance(), msg, Toast.LENGTH_SHORT).show()
}

// Bytes as B/KB/MB/GB text
fun Long.formatSize(): String = when {
    this < 1024 -> "${this}B"
    // Locale.US keeps the dot as the decimal separator; e.g. 1536 gives 1.5KB and 1023 gives
    // 1023B.
    this < 1024 * 1024 -> String.format(Locale.US, "%.1fKB", this / 1024.0)
    this < 1024L * 1024 * 1024 -> String.format(Locale.US, "%.1fMB", this / (1024.0 * 1024))
    else -> String.format(Locale.US, "%.2fGB", this / (1024.0 * 1024 * 1024))
}

// A frame of the video at this url or path as a Bitmap
fun String.loadVideoBitmap(target: Target<Bitmap>) {
    // frameOf(0) asks Glide for the frame at time 0, the first frame.
    Glide.with(App.getInstance()).asBitmap().load(this).apply(RequestOptions.frameOf(0)).into(target)
}

fun loadVideoBitmap(url: String, onBitmap: (Bitmap) -> Unit) {
    url.loadVideoBitmap(object : CustomTarget<Bitmap>() {
        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) = onBitmap(resource)

        override fun onLoadCleared(placeholder: Drawable?) = Unit
    })
}

// Shows a cached app-open or interstitial ad; callback gets CLOSE at once when it cannot be shown
fun showAd(activity: Activity, ad: AdResultBean, callback: (AdEvent) -> Unit) {
    // The ad leaves the cache before the limit check, so it is dropped even when CLOSE follows at
    // once.
    AdStore.removeAdResult(ad)
    when (val fullScreen = ad.ad?.takeIf { AdStore.canShowAd() }) {
        is AppOpenAd -> fullScreen.apply { fullScreenContentCallback = AdEventCallback(callback, ad) }.show(activity)
        is InterstitialAd -> fullScreen.apply { fullScreenContentCallback = AdEventCallback(callback, ad) }.show(activity)
        else -> callback(AdEvent.CLOSE)
    }
}
