package app.ads2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout

class WaitAdJob(
    private val timeoutMillis: Long,
    private val delayMillis: Long,
    private val type: AdSource,

) {
    /**
     * Returns when both children finish or at timeoutMillis, whichever is first; timeouts and
     * other failures are caught, never thrown.
     */
    suspend operator fun invoke() {
        runCatching {
            withTimeout(timeoutMillis) {
                coroutineScope {
                    // Holds the scope open at least delayMillis, even if the ad result comes
                    // sooner.
                    launch {
                        delay(delayMillis)
                    }
                    launch(Dispatchers.Main) {
                        // Suspends until AdUtils reports the ad result through the continuation
                        // and puts it back in the cache for the caller to find
                        suspendCancellableCoroutine { cont ->
                            AdUtils.getResultData(type,AdResultContinuation(cont))
                        }?.let { AdStore.adResults.add(it) }
                    }
                }
            }
        }
        // A cancelled caller is not let run on: its cancellation, caught above, is thrown again.
        currentCoroutineContext().ensureActive()
    }
}
