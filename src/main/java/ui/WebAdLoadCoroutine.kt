/*
 * Suspend block that destroys the fragment's current adBanner, then runs UiActionTask with the new
 * ad result on the UI thread.
 */
package ui

import com.dornerio.vediophoto.bean.AdResultBean
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class WebAdLoadCoroutine(private val fragment: WebFragment, private val bean: AdResultBean, c: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.adBanner?.destroy()
        fragment.requireActivity().runOnUiThread(UiActionTask(fragment, bean))
    }
}
