/*
 * Suspend block that records the refresh time in the fragment's lastLoadTime, then runs
 * WebAdRequester for it.
 */
package ui

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class WebRefreshCoroutine(private val fragment: WebFragment, c: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.lastLoadTime = System.currentTimeMillis()
        WebAdRequester(fragment).invoke()
    }
}
