/*
 * On ad close, goes to the main screen if the splash is resumed, otherwise marks navigation as
 * pending for its onResume; other events are ignored.
 */
package com.dornerio.vediophoto.ui

import app.ads2.AdEvent

class SplashAdCallback(private val splashActivity: SplashActivity) : (AdEvent) -> Unit {
    override fun invoke(adEvent: AdEvent) {
        when (adEvent) {
            AdEvent.CLOSE ->
                if (splashActivity.isResumed) splashActivity.navigateToMain()
                else splashActivity.pendingNavigate = true
            else -> {}
        }
    }
}
