/*
 * Sets up the process on start: MMKV, the ads SDK, Aria downloads, stored download records, the
 * install referrer and remote config. A companion stack tracks live activities through lifecycle
 * callbacks, and isActivityOpen and finishActivities query it. A started-activity counter detects
 * when the app leaves the foreground. After three seconds there, a coroutine sets
 * showSplashOnResume and closes splash and ad screens. The next activity start cancels any pending
 * timer, and if the flag is set it reruns onDailyOpen and launches SplashActivity.
 */
package com.dornerio.vediophoto

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.os.RemoteException
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.arialyy.aria.core.Aria
import com.dornerio.vediophoto.ui.SplashActivity
import com.google.android.gms.ads.AdActivity
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.tencent.mmkv.MMKV
import app.ads2.AdSource
import app.ads2.AdUtils
import app.ads2.Analytics
import app.ads2.AdStore
import app.ads2.DownloadManager
import app.ads2.DownloadType
import app.ads2.UploadRequest
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Stack
import java.util.UUID
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class App: Application() {
    companion object {
        /**
         * Incremented on each activity start and decremented on each stop; zero means no activity
         * is visible.
         */
        private var startedActivityCount = 0

        val activityStack: Stack<Activity> = Stack<Activity>()
        /**
         * Set at the top of onCreate; getInstance throws if called earlier.
         */
        lateinit var app: App

        @JvmStatic
        fun getInstance(): App {
            return app
        }

        fun isActivityOpen(c: Class<*>): Boolean {
            return activityStack.any {
                it.javaClass == c
            }
        }

        fun finishActivities(c: Class<*>) {
            // Iterates a copy because removing from the Stack while iterating it would throw
            // ConcurrentModificationException; only exact class matches are finished, not
            // subclasses.
            activityStack.toList().forEach {
                if (it.javaClass == c) {
                    it.finish()
                    activityStack.remove(it)
                }
            }
        }
    }

    /**
     * Written by the background timer and consumed, then reset, by the next onActivityStarted.
     */
    private var showSplashOnResume = false
    private var adJob: Job? = null

    // Resets the daily counters on the first open of a new day, then preloads the ads
    fun onDailyOpen() {
        // Formatted in the default time zone; when this string differs from the stored adTime,
        // show and click drop to 0, and later opens on the same day leave them unchanged.
        val date = SimpleDateFormat("yyyy-MM-dd").format(Date())
        if (date != AdStore.adTime) {
            AdStore.adTime = date
            AdStore.show = 0
            AdStore.click = 0
        }
        // All six sources are loaded on every call, not only on the first open of a day.
        AdUtils.load(AdSource.fbdKakd)
        AdUtils.load(AdSource.fbdCns)
        AdUtils.load(AdSource.fbdAdw)
        AdUtils.load(AdSource.fbdPqf)
        AdUtils.load(AdSource.fbdPip)
        AdUtils.load(AdSource.fbdLcm)
        Analytics.logEvent("open_fbdl")
    }

    override fun onCreate() {
        super.onCreate()

        app = this

        val testDeviceIds: List<String> =
            listOf("CADA85CB46586FC7BB709443E84AB027")
        val configuration = RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build()
        // MMKV is initialized before any AdStore access in this method.
        MMKV.initialize(this)
        MobileAds.setRequestConfiguration(configuration)
        MobileAds.initialize(this)

        if (AdStore.uuid == "") {
            AdStore.uuid = UUID.randomUUID().toString()
        }

        // Registers this App for Aria download callbacks.
        Aria.download(this).register()

        // Older records with no type are treated as WEB downloads, and both lists are rewritten
        // with that default.
        AdStore.downloads.forEach {
            if (it.type == null) {
                it.type = DownloadType.WEB
            }
        }
        AdStore.donwloads = Gson()
            .toJson(AdStore.downloads)
        AdStore.localDownloads.forEach {
            if (it.type == null) {
                it.type = DownloadType.WEB
            }
        }
        AdStore.localDownload = Gson()
            .toJson(AdStore.localDownloads)
        // Failed tasks have isStart cleared by the listener, so only tasks interrupted while
        // running are resumed.
        AdStore.downloads.forEach {
            if (it.isStart) {
                DownloadManager.INSTANCE.resumeTask(it.taskId)
            }
        }

        registerActivityLifecycleCallbacks(lifecycleCallbacks)

        // A stored 0 means the first launch. After that, the referrer is cleared once more than
        // 60*60*24*90 = 7,776,000 seconds (90 days) have passed, and the clock restarts.
        if (AdStore.referrerTime == 0L) {
            AdStore.referrerTime = System.currentTimeMillis()
        }
        else {
            if ((System.currentTimeMillis() - AdStore.referrerTime) / 1000 > 60 * 60 * 24 * 90) {
                AdStore.referrer = ""
                AdStore.referrerTime = System.currentTimeMillis()
            }
        }

        // Queried only while referrer2 is empty, so a RemoteException or a non-OK response leaves
        // it empty and the next launch tries again.
        if (AdStore.referrer2 == "") {
            val client = InstallReferrerClient.newBuilder(this).build()
            client.startConnection(object : InstallReferrerStateListener {
                override fun onInstallReferrerSetupFinished(responseCode: Int) {
                    when (responseCode) {
                        InstallReferrerClient.InstallReferrerResponse.OK -> {
                            try {
                                val referrerUrl = client.installReferrer.installReferrer
                                AdStore.referrer2 = referrerUrl
                            } catch (e: RemoteException) {
                            }
                        }
                    }
                    // The referrer is read once per launch, so the service binding ends here.
                    client.endConnection()
                }

                override fun onInstallReferrerServiceDisconnected() {
                }
            })
        }

        onDailyOpen()

        FirebaseApp.initializeApp(this)
        FirebaseRemoteConfig.getInstance().fetchAndActivate().addOnCompleteListener { }

        // GlobalScope.launch runs this on the default dispatcher, off the main thread, without
        // blocking onCreate.
        GlobalScope.launch {
            UploadRequest(null)
        }
    }

    private val lifecycleCallbacks = object : ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            activityStack.add(activity)
        }

        override fun onActivityDestroyed(activity: Activity) {
            activityStack.remove(activity)
        }

        override fun onActivityStarted(activity: Activity) {
            startedActivityCount++
            adJob?.cancel()
            if (showSplashOnResume) {
                onDailyOpen()
                showSplashOnResume = false
                val intent = Intent(getInstance(), SplashActivity::class.java)
                // NEW_TASK is required because startActivity is called on the Application context,
                // not an Activity.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
            }
        }

        override fun onActivityResumed(activity: Activity) {
        }

        override fun onActivityStopped(activity: Activity) {
            startedActivityCount--
            if (startedActivityCount == 0) {
                adJob?.cancel()
                adJob = GlobalScope.launch {
                    val seconds: Long = 3
                    delay(seconds * 1000)
                    showSplashOnResume = true
                    finishActivities(SplashActivity::class.java)
                    finishActivities(AdActivity::class.java)
                }
            }
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        }

        override fun onActivityPaused(activity: Activity) {
        }
    }
}
