/*
 * Ad callback for UrlFragment: with no ad it runs UrlFragmentClickListener(fragment, 2) on the
 * fragment's view at once; otherwise it shows the ad and runs that click on CLOSE.
 */
package com.dornerio.vediophoto.ui

import app.ads2.AdEvent
import app.ads2.showAd
import com.dornerio.vediophoto.bean.AdResultBean
import ui.UrlFragmentClickListener

class LoadingAdCallback(private val fragment: UrlFragment) : (AdResultBean?) -> Unit {
    override fun invoke(ad: AdResultBean?) {
        if (ad == null) return lookup()
        showAd(fragment.requireActivity(), ad) { if (it == AdEvent.CLOSE) lookup() }
    }

    private fun lookup() = UrlFragmentClickListener(fragment, 2).onClick(fragment.view)
}
