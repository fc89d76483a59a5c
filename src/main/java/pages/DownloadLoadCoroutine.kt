/*
 * Suspend block that stamps the fragment's lastLoadTime with the current time in milliseconds,
 * then runs AdInitLambda for the same fragment.
 */
package pages

import com.dornerio.vediophoto.ui.DownloadFragment
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import ui.AdInitLambda

class DownloadLoadCoroutine(private val fragment: DownloadFragment, c: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.lastLoadTime = System.currentTimeMillis()
        AdInitLambda(fragment).invoke()
    }
}
