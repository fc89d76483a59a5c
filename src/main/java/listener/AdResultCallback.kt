/*
 * Renders each non-null native ad into the pop's layout after destroying the pop's previous one. A
 * click on it asks AdUtils for the next fbdPqf ad with this same callback, but only while the pop
 * is showing.
 */
package listener

import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import app.ads2.AdSource
import app.ads2.AdUtils
import app.ads2.renderNativeAd
import com.dornerio.vediophoto.bean.AdResultBean
import com.dornerio.vediophoto.popup.DownloadVideoPop

class AdResultCallback(private val pop: DownloadVideoPop, private val layout: FrameLayout) : (AdResultBean?) -> Unit {
    override fun invoke(ad: AdResultBean?) {
        if (ad == null) return
        pop.nativeAd?.destroy()
        pop.nativeAd = renderNativeAd(pop.activity as FragmentActivity, layout, ad) {
            if (pop.isShowing) AdUtils.getResultData(AdSource.fbdPqf, this)
        }
    }
}
