/*
 * Screen for downloading a pasted link. It fills the link field from the clipboard, hands the
 * download button to the fbdLg ad through LoadingAdCallback, and shows combined progress for every
 * URL-type task in AdStore.downloads. Progress arrives as DownloadEventBus events on the main
 * thread, received only between onStart and onStop, and each event runs refreshProgress.
 * refreshProgress shares pendingUrl, hasPendingLink and AdStore.taskId with setupViews;
 * AdStore.taskId marks a finished task whose thumbnail is shown when the view is rebuilt. On each
 * resume the clipboard is pasted silently after 300 ms, and updateAd requests the fbdCns ad while
 * page 0 is current, unless lastAdTime is 30 seconds old or less.
 */
package com.dornerio.vediophoto.ui

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import androidx.annotation.Keep
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.ads.nativead.NativeAd
import com.bumptech.glide.Glide
import com.dornerio.vediophoto.App
import com.dornerio.vediophoto.R
import com.dornerio.vediophoto.bean.DownloadBean
import com.dornerio.vediophoto.bean.DownloadEventBus
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import base.BaseFragment
import app.binding.DownloadLayoutBinding
import viewmodel.PageState
import app.ads2.AdSource
import app.ads2.AdStore
import app.ads2.AdUtils
import app.ads2.Analytics
import app.ads2.DownloadType
import app.ads2.formatSize
import app.ads2.loadVideoBitmap
import app.ads2.showToast
import ui.AdLoadedHandler
import ui.LiveDataObserver
import ui.UrlFragmentClickListener

class UrlFragment : BaseFragment() {
    companion object {
        /**
         * open the preview page of a downloaded video
         */
        fun UrlFragment.openPreview(it: DownloadBean) {
            // Passes the task's local file path as url and its task id as id; PreviewVideoActivity
            // reads the url extra.
            this.startActivity(Intent(this.requireActivity(), PreviewVideoActivity::class.java).putExtra("url", it.localUrl).putExtra("id",it.taskId))
        }

        fun UrlFragment.getBinding(): DownloadLayoutBinding {
            // Unchecked cast of the base binding; it throws if the binding is of another type.
            return this.binding as DownloadLayoutBinding
        }
    }

    /**
     * The PageState lives in the activity's ViewModelStore and is built by the activity's default
     * factory, so fragments of the same activity share one instance.
     */
    private val viewModel: PageState by createViewModelLazy(PageState::class, UrlOwnerStoreProvider(this), UrlOwnerFactoryProvider(this))
    override fun createBinding(): ViewDataBinding {
        return DataBindingUtil.inflate(layoutInflater, R.layout.fragment_url, null, false)
    }

    override fun setupViews() {
        getBinding().ivDownloadIcon.setOnClickListener(this.OnCopy())
        getBinding().tvLink.setOnClickListener(this.OnEdit())
        getBinding().tvDownload.setOnClickListener(this.OnDownload())
        getBinding().layoutLink.setOnClickListener(UrlFragmentClickListener(this, 0))

        // The content area is shown only when no download is in progress.
        if (!AdStore.isDownload) {
            getBinding().layoutContent.visibility = VISIBLE
        }
        // Restores the thumbnail of the task whose id matches AdStore.taskId, if that task is
        // still among the copies.
        val finishedTask = AdStore.getDownloadCopies().firstOrNull { it.taskId == AdStore.taskId }
        if (finishedTask != null) {
            getBinding().layoutLink.visibility = VISIBLE
            Glide.with(this).load(finishedTask.localUrl).into(getBinding().ivDownloadIcon)
        }
        // Iterates a copy of the list, so changes to AdStore.downloads during the loop do not
        // affect it. Each URL task marks its link pending and redraws progress, and
        // refreshProgress also resets AdStore.taskId to 0.
        AdStore.downloads.toList().forEach { bean ->
            if (bean.type == DownloadType.URL) {
                this.hasPendingLink = true
                this.pendingUrl = bean.url
                this.refreshProgress(bean.taskId, false)
            }
        }
        // The observer is tied to this fragment's lifecycle and receives changes to
        // PageState.urlData.
        viewModel.urlData.observe(this, LiveDataObserver(this))
    }

    /**
     * paste the copied download link
     */
    inner class OnCopy : (View) -> Unit {
        override fun invoke(v: View) {
            pasteFromClipboard(true)
        }
    }

    inner class OnEdit : (View) -> Unit {
        override fun invoke(v: View) {
            Analytics.logEvent("fb_edit_link")
        }
    }

    inner class OnDownload : (View) -> Unit {
        override fun invoke(v: View) {
            // Hands the fbdLg placement and a LoadingAdCallback to AdUtils.getResultData; nothing
            // is downloaded directly here.
            AdUtils.getResultData(AdSource.fbdLg, LoadingAdCallback(this@UrlFragment))
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    @Keep
    fun getDownloadProgress(data: DownloadEventBus) {

        // Hides the content area while a download is in progress and shows it otherwise.
        getBinding().layoutContent.visibility = if (AdStore.isDownload) GONE else VISIBLE


        this.refreshProgress(data.taskId, data.isSuccess)

    }


    /**
     * Copies the first clipboard item's text into etLink only when it is non-empty and differs
     * from the field. For example, if the same link is already in the field, nothing changes, and
     * the No links to copy toast appears only when showToast is true.
     */
    fun pasteFromClipboard(showToast: Boolean) {
        var copy = ""

        val clipboardManager =
            App.getInstance().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
        val clipData = clipboardManager?.primaryClip
        val item = clipData?.getItemAt(0)
        // Any null in the chain leaves copy empty, which takes the no-paste branch below.
        if (item != null && clipboardManager != null && clipData != null) {
            copy = item.text?.toString() ?: ""
        }

        if (copy.isNotEmpty() && getBinding().etLink.text.toString() != copy) {
            getBinding().etLink.setText(copy)
            Analytics.logEvent("fb_copy_link")
            showToast("Paste succeeded")
        } else {
            if (showToast) {
                showToast("No links to copy")
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Posted after 300 ms with showToast false, so an empty clipboard gives no toast on
        // resume.
        getBinding().etLink.postDelayed(this.OnPaste(), 300)

        this.updateAd()

    }


    fun updateAd() {

        // Requests the ad only while page 0 is current in PageState.
        if (viewModel.currentPage.get() != 0) {
            return
        }

        // A lastAdTime of 0 means no ad time is recorded, so the 30 s check is skipped.
        if (this.lastAdTime != 0L) {
            // Whole seconds since the last ad: 30.9 s becomes 30 and still returns, while 31 s
            // goes on.
            val timeDelay = (System.currentTimeMillis() - this.lastAdTime) / 1000
            if (timeDelay <= 30) {
                return
            }
        }
        this.lifecycleScope.launch {
            // After 100 ms, requests the ad only if MainActivity is still resumed; AdLoadedHandler
            // receives the result.
            delay(100)
            val mainPage: MainActivity = this@UrlFragment.requireActivity() as MainActivity
            if (mainPage.isResumed) {
                AdUtils.getResultData(AdSource.fbdCns, AdLoadedHandler(this@UrlFragment))
            }
        }
    }

    inner class OnPaste : Runnable {
        override fun run() {
            pasteFromClipboard(false)
        }

    }

    private fun refreshProgress(taskId: Long, isSuccess: Boolean) {
        // Cleared first; below it is set again only for a successful event when no URL task
        // reports a size.
        AdStore.taskId=0
        var sizeTotal: Long = 0
        var sizeCurrent: Long = 0
        var speedTotal: Long = 0
        // Sums bytes over URL tasks only; speedTotal ends as the speed of the last task in list
        // order that has isStart set.
        AdStore.downloads.toList().forEach { task ->
            if (task.type == DownloadType.URL) {
                // The first URL task takes over the link when no pendingUrl is held.
                if (this.pendingUrl == "") {
                    this.hasPendingLink = true
                    this.pendingUrl = task.url
                }
                sizeTotal += task.totalProgress
                sizeCurrent += task.progress
                if (task.isStart) {
                    speedTotal = task.speed
                }
            }
        }



        this.getBinding().layoutLink.visibility = VISIBLE
        // A sizeTotal of 0 means no URL task reports a size, for example once all URL tasks are
        // gone, so the bar and totals are hidden.
        if (sizeTotal == 0L) {
            getBinding().bar.visibility = GONE

            getBinding().layoutTotal.visibility = GONE

            if (isSuccess) {
                // Remembers the finished task so that setupViews can restore its thumbnail later.
                AdStore.taskId=taskId
            }else{
                // The link row is hidden only when AdStore.taskId holds no task id.
                if(AdStore.taskId==0L){
                    this.hideProgress()
                }
            }
        } else {
            if (isSuccess) {
                // Clearing the link stops its thumbnail from being loaded again, and the icon goes
                // back to the default.
                this.pendingUrl = ""
                this.getBinding().ivDownloadIcon.setImageResource(R.mipmap.download_icon_de)
            }

            getBinding().bar.visibility = VISIBLE
            getBinding().layoutTotal.visibility = VISIBLE
            // Computed as a Double to avoid Long division: 25 MB of 100 MB gives 0.25 × 100 = 25.
            val progress = (sizeCurrent.toDouble() / sizeTotal * 100).toInt()
            getBinding().bar.progress = progress

            getBinding().tvSpeed.text = speedTotal.formatSize()
            getBinding().tvTotal.text = sizeCurrent.formatSize() + "/" + sizeTotal.formatSize()
        }
        // Loads the video thumbnail once per pending link: hasPendingLink is cleared first, and
        // the default icon stays until loadVideoBitmap delivers a bitmap.
        if (pendingUrl.isNotEmpty() && this.hasPendingLink) {
            this.hasPendingLink = false
            this.getBinding().ivDownloadIcon.setImageResource(R.mipmap.download_icon_de)
            loadVideoBitmap(pendingUrl) { bitmap ->
                this@UrlFragment.getBinding().ivDownloadIcon.setImageBitmap(bitmap)
            }
        }
    }

    private var pendingUrl = ""
    private var hasPendingLink = false

    override fun onStart() {
        super.onStart()
        // Paired with the unregister in onStop, so events arrive only while the fragment is
        // started.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        // The native ad, if any, is destroyed each time the fragment stops.
        nativeAd?.destroy()

        EventBus.getDefault().unregister(this)
    }

    var nativeAd: NativeAd? = null

    /**
     * Hides the link row and resets the icon to the default image.
     */
    fun hideProgress() {
        getBinding().layoutLink.visibility = GONE


        this.getBinding().ivDownloadIcon.setImageResource(R.mipmap.download_icon_de)
    }

    var firstVisit = true
    /**
     * Exposed as a plain field for Java callers; updateAd compares it with the current time.
     */
    @JvmField
    var lastAdTime: Long = 0
}
