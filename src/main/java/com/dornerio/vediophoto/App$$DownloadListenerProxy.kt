/*
 * Keeps the download records in AdStore.downloads in step with Aria task callbacks, matching each
 * task by its entity id against a record's taskId. After each state change the whole list is
 * serialized with Gson into AdStore.donwloads, and a DownloadEventBus event is posted so screens
 * can refresh. A finished task's record is copied into the local downloads and dropped from the
 * active list. A failed task is marked as errored and no longer started. setListener must run
 * before onTaskFail, because the toast uses the app it stores.
 */
package com.dornerio.vediophoto

import android.widget.Toast
import com.arialyy.aria.core.scheduler.AptNormalTaskListener
import com.arialyy.aria.core.task.DownloadTask
import com.dornerio.vediophoto.bean.DownloadBean
import com.dornerio.vediophoto.bean.DownloadEventBus
import com.google.gson.Gson
import org.greenrobot.eventbus.EventBus
import app.ads2.Analytics
import app.ads2.AdStore
import app.ads2.DownloadType

// Aria looks this listener up by its class name
class `App$$DownloadListenerProxy`: AptNormalTaskListener<DownloadTask>() {
    /**
     * Assigned only by setListener; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var app: App

    override fun onTaskComplete(task: DownloadTask) {
        // Searches a copy of the list; when no record matches the finished task, no analytics,
        // storage write or event happens.
        val tracked = ArrayList(AdStore.downloads).find { task.downloadEntity.id == it.taskId }
        tracked?.let { downloadBean ->
            val eventName = if (downloadBean.type == DownloadType.URL) {
                "url_download_succ"
            } else {
                "web_download_succ"
            }
            Analytics.logEvent(eventName)
            // The new local entry copies url, taskId, localUrl, totalProgress and type, with true
            // in the fourth position; progress and speed are not carried over.
            val localDownloads = AdStore.localDownloads
            localDownloads.add(
                DownloadBean(
                    downloadBean.url,
                    downloadBean.taskId,
                    downloadBean.localUrl,
                    true,
                    totalProgress = downloadBean.totalProgress,
                    type = downloadBean.type,
                )
            )
            val downloads = AdStore.downloads
            // The record moves from the active list to the local list, and both are persisted so a
            // later launch sees it in only one place.
            downloads.remove(downloadBean)
            AdStore.donwloads = Gson().toJson(downloads)
            AdStore.localDownload = Gson().toJson(localDownloads)
            // The extra true sets this completion event apart from the progress and start events,
            // which pass only taskId and type.
            EventBus.getDefault().post(DownloadEventBus(downloadBean.taskId, downloadBean.type, true))
        }
    }

    /**
     * The toast is shown on every failure, including a null task or one with no matching record.
     */
    override fun onTaskFail(task: DownloadTask?, e: Exception?) {
        task?.let {
            val downloadBean = AdStore.downloads.find { task.downloadEntity.id == it.taskId }
            downloadBean?.let { bean ->
                val eventName = if (bean.type == DownloadType.URL) {
                    "url_download_failed"
                } else {
                    "web_download_failed"
                }
                Analytics.logEvent(eventName)
                bean.isError = true
                // Clearing isStart keeps App.onCreate from resuming this task on the next launch,
                // since it resumes only records with isStart set.
                bean.isStart = false
                AdStore.donwloads = Gson().toJson(AdStore.downloads)
                EventBus.getDefault().post(DownloadEventBus(bean.taskId, bean.type))
            }
        }

        Toast.makeText(
            app,
            "Download Failed",
            Toast.LENGTH_SHORT
        ).show()
    }

    /**
     * Called repeatedly while the task runs, so the list is serialized and an event posted on each
     * progress update.
     */
    override fun onTaskRunning(task: DownloadTask) {
        val bean = AdStore.downloads.find { task.downloadEntity.id == it.taskId }
        bean?.let {
            it.progress = task.currentProgress
            it.speed = task.speed
            it.totalProgress = task.fileSize
            // Resetting isError makes a task that failed earlier and is now running show as
            // healthy again.
            it.isError = false
            AdStore.donwloads = Gson()
                .toJson(AdStore.downloads)
            EventBus.getDefault().post(DownloadEventBus(it.taskId, it.type))
        }
    }

    /**
     * Only announces the start; no stored field changes here.
     */
    override fun onTaskStart(task: DownloadTask?) {
        task?.let {
            val bean = AdStore.downloads.find { task.downloadEntity.id == it.taskId }
            bean?.let {
                EventBus.getDefault().post(DownloadEventBus(it.taskId, it.type))
            }
        }
    }

    override fun setListener(obj: Any) {
        // A non-App argument throws ClassCastException.
        this.app = obj as App
    }
}
