package app.ads2

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.dornerio.vediophoto.R
import com.dornerio.vediophoto.bean.AdResultBean
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView

// Shows the native ad of the result in the container; a click on it asks for the next ad through onAdClick
fun renderNativeAd(activity: FragmentActivity, container: FrameLayout, ad: AdResultBean, onAdClick: () -> Unit): NativeAd? {
    val nativeAd = ad.ad as? NativeAd ?: return null
    val adView = activity.layoutInflater.inflate(R.layout.ad_native, container, false) as NativeAdView
    adView.headlineView = adView.text(R.id.ad_headline, nativeAd.headline)
    adView.bodyView = adView.text(R.id.ad_body, nativeAd.body)
    adView.callToActionView = adView.text(R.id.ad_call_to_action, nativeAd.callToAction)
    adView.setNativeAd(nativeAd)
    ad.adClick = onAdClick
    container.removeAllViews()
    container.addView(adView)
    return nativeAd
}

// Fills the text view; an empty value hides it
private fun View.text(id: Int, value: String?): TextView = findViewById<TextView>(id)!!.also {
    it.text = value
    it.visibility = if (value.isNullOrEmpty()) View.GONE else View.VISIBLE
}
