/*
 * Holds an ad configuration of two integers and six optional lists of AdItemBean entries; any list
 * missing from the data stays null.
 */
package com.dornerio.vediophoto.bean

import androidx.annotation.Keep

@Keep
data class AdBean(
    val fbd_s: Int = 0,
    val fbd_c: Int = 0,
    val fbd_kakd: List<AdItemBean>? = null,
    val fbd_cns: List<AdItemBean>? = null,
    val fbd_adw: List<AdItemBean>? = null,
    val fbd_pqf: List<AdItemBean>? = null,
    val fbd_pip: List<AdItemBean>? = null,
    val fbd_lcm: List<AdItemBean>? = null
)
