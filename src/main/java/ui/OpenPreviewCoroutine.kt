/*
 * Opens the preview for a download, showing a cached fbdPip ad first when one exists. The preview
 * then opens once the ad reports CLOSE, which showAd also sends at once when the ad cannot be
 * shown.
 */
package ui

import app.ads2.AdEvent
import app.ads2.AdSource
import app.ads2.AdStore
import app.ads2.showAd
import com.dornerio.vediophoto.bean.DownloadBean
import com.dornerio.vediophoto.ui.MainActivity
import com.dornerio.vediophoto.ui.UrlFragment
import com.dornerio.vediophoto.ui.UrlFragment.Companion.openPreview
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class OpenPreviewCoroutine(private val fragment: UrlFragment, private val bean: DownloadBean, c: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val adInter = AdStore.findAd(AdSource.fbdPip)
        delay(50)
        if (adInter != null) {
            // When the activity is not resumed, neither the ad nor the preview is opened.
            if ((fragment.requireActivity() as MainActivity).isResumed) {
                showAd(fragment.requireActivity(), adInter) { if (it == AdEvent.CLOSE) fragment.openPreview(bean) }
            }
        } else {
            fragment.openPreview(bean)
        }
    }
}
