/*
 * Handles ad events in the download flow: when the ad closes, it posts a UiActionTask for the
 * fragment and bean on the content layout after 100 ms; other events are ignored.
 */
package com.dornerio.vediophoto.ui

import com.dornerio.vediophoto.bean.DownloadBean
import app.binding.RecyclerBinding
import app.ads2.AdEvent
import ui.UiActionTask

class DownloadAdCallback(private val fragment: DownloadFragment, private val bean: DownloadBean) : (AdEvent) -> Unit {
    override fun invoke(adEvent: AdEvent) {
        when (adEvent) {
            AdEvent.CLOSE -> {
                (fragment.binding as RecyclerBinding).contentLayout.postDelayed( UiActionTask(fragment,bean),100)
            }
            else -> {}
        }
    }
}
