/*
 * Renders the bean's native ad into the fragment binding's layoutContent, with CnsAdRequester as
 * click handler, and keeps the handle in fragment.nativeAd. It adds views, so it belongs on the UI
 * thread.
 */
package tasks

import app.ads2.renderNativeAd
import app.binding.DownloadLayoutBinding
import com.dornerio.vediophoto.bean.AdResultBean
import com.dornerio.vediophoto.ui.UrlFragment
import ui.CnsAdRequester

class AdResultTask(private val fragment: UrlFragment, private val bean: AdResultBean) : Runnable {
    override fun run() {
        fragment.nativeAd = renderNativeAd(fragment.requireActivity(), (fragment.binding as DownloadLayoutBinding).layoutContent, bean, CnsAdRequester(fragment))
    }
}
