/*
 * Tracks one download by taskId: source URL, local path, progress against total, speed and state
 * flags; a new bean starts with isStart true.
 */
package com.dornerio.vediophoto.bean

import androidx.annotation.Keep
import app.ads2.DownloadType

@Keep
data class DownloadBean(
    val url: String,
    val taskId: Long,
    val localUrl: String,
    var isComplete: Boolean = false,
    var isStart: Boolean = true,
    var isError: Boolean = false,
    var progress: Long = 0,
    var totalProgress: Long = 0,
    var type: DownloadType = DownloadType.WEB,
    var speed: Long = 0,
)
