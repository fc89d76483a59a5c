/*
 * One ad entry of three strings and an integer, defaulting to empty and zero.
 */
package com.dornerio.vediophoto.bean

import androidx.annotation.Keep

@Keep
data class AdItemBean(
    var dls: String = "",
    var ltof: String = "",
    var odkg: String = "",
    var nbm: Int = 0
)
