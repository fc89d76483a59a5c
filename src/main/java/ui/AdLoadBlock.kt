/*
 * Suspend block that destroys the fragment's current native ad, then hands the new result to
 * AdTaskRunnable on the UI thread via runOnUiThread.
 */
package ui

import com.dornerio.vediophoto.bean.AdResultBean
import com.dornerio.vediophoto.ui.DownloadFragment
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class AdLoadBlock(private val fragment: DownloadFragment, private val adResult: AdResultBean, c: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.nativeAd?.destroy()
        fragment.requireActivity().runOnUiThread(AdTaskRunnable(fragment, adResult))
    }
}
