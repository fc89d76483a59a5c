/*
 * Shows the fbdPip ad before a download's preview opens: after a 50 ms pause, the ad is shown only
 * if MainActivity is resumed, and DownloadAdCallback handles its close. With no ad, or a paused
 * activity, the preview opens directly.
 */
package com.dornerio.vediophoto.ui

import com.dornerio.vediophoto.bean.DownloadBean
import kotlinx.coroutines.delay
import app.ads2.AdSource
import app.ads2.AdStore
import app.ads2.showAd

suspend fun DownloadFragment.downloadAdCoroutine(bean: DownloadBean) {
    val adInter = AdStore.findAd(AdSource.fbdPip)
    delay(50)
    if (adInter != null) {
        if ((requireActivity() as MainActivity).isResumed) {
            showAd(requireActivity(), adInter, DownloadAdCallback(this, bean))
        } else {
            // The preview still opens, without the ad.
            DownloadFragment.openPreview(this, bean)
        }
    } else {
        DownloadFragment.openPreview(this, bean)
    }
}
