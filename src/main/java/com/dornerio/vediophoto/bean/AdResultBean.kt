/*
 * Pairs a loaded ad object with its source and entry, an optional click callback, and a creation
 * time in milliseconds taken at construction.
 */
package com.dornerio.vediophoto.bean

import androidx.annotation.Keep
import app.ads2.AdSource

@Keep
data class AdResultBean(
    val type: AdSource = AdSource.fbdLcm,
    var data: AdItemBean = AdItemBean(),
    var ad: Any? = null,
    var time: Long = System.currentTimeMillis(),
    var adClick: (() -> Unit)? = null,
)
