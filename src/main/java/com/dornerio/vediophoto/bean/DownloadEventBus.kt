/*
 * Carries a download task's id, its type and a success flag, false by default.
 */
package com.dornerio.vediophoto.bean

import androidx.annotation.Keep
import app.ads2.DownloadType

@Keep
data class DownloadEventBus(
    val taskId: Long,
    val type: DownloadType,
    val isSuccess: Boolean = false
)
