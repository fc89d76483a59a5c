/*
 * Ends the preview screen once its exit ad is closed; every other ad event is ignored.
 */
package com.dornerio.vediophoto.ui

import app.ads2.AdEvent

class PreviewAdCallback(private val activity: PreviewVideoActivity) : (AdEvent) -> Unit {
    override fun invoke(adEvent: AdEvent) {
        when (adEvent) {
            AdEvent.CLOSE ->
                activity.finish()
            else -> {}
        }
    }
}
