package app.ads2

import com.dornerio.vediophoto.App
import com.dornerio.vediophoto.bean.AdItemBean
import com.dornerio.vediophoto.bean.AdResultBean
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.interstitial.InterstitialAd
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

// Loads ads per source through the waterfall of its config list and caches them in AdStore
object AdUtils {
    // Indexed by AdSource.code: set while a load of that source is running
    @JvmField
    val loadingFlags: MutableList<Boolean> = MutableList(AdSource.values().size) { false }

    private val waiting = List(AdSource.values().size) { mutableListOf<(AdResultBean?) -> Unit>() }

    private fun items(type: AdSource): List<AdItemBean> = with(AdStore.adConfig) {
        when (type) {
            AdSource.fbdKakd -> fbd_kakd
            AdSource.fbdCns -> fbd_cns
            AdSource.fbdAdw -> fbd_adw
            AdSource.fbdPqf -> fbd_pqf
            AdSource.fbdPip -> fbd_pip
            AdSource.fbdLcm -> fbd_lcm
            AdSource.fbdLg -> null
        }
    }.orEmpty()

    fun load(type: AdSource) = preload(type)

    // Fills the cache unless it already holds an ad of this source
    fun preload(type: AdSource) {
        if (AdStore.findAd(type) == null) loadAd(type, NoOpAdResultCallback.INSTANCE)
    }

    // Hands out a cached ad (removing it from the cache) or the next one loaded; null when none
    fun getResultData(type: AdSource, callback: (AdResultBean?) -> Unit) {
        val cached = AdStore.findAd(type)
        if (cached != null && AdStore.canShowAd()) {
            AdStore.removeAdResult(cached)
            callback(cached)
        } else {
            loadAd(type) { result -> callback(result?.takeIf { it in AdStore.adResults }?.also { AdStore.removeAdResult(it) }) }
        }
    }

    // One load per source at a time; everyone waiting on it is told when it ends
    private fun loadAd(type: AdSource, callback: (AdResultBean?) -> Unit) {
        waiting[type.code].add(callback)
        if (loadingFlags[type.code]) return
        loadingFlags[type.code] = true
        loadAdItem(type, items(type)) { result ->
            loadingFlags[type.code] = false
            result?.let { AdStore.adResults.add(it) }
            val callbacks = waiting[type.code].toList()
            waiting[type.code].clear()
            callbacks.forEach { it(result) }
        }
    }

    // Loads the highest nbm item; its listener comes back here with the rest when it fails
    fun loadAdItem(type: AdSource, items: List<AdItemBean>, callback: (AdResultBean?) -> Unit) {
        val sorted = items.sortedByDescending { it.nbm }
        val item = sorted.firstOrNull()
        if (item == null || !AdStore.canShowAd()) {
            loadingFlags[type.code] = false
            callback(null)
            return
        }
        val rest = sorted.drop(1)
        val context = App.getInstance()
        val request = AdRequest.Builder().build()
        when (item.odkg) {
            "o" -> AppOpenAd.load(context, item.ltof, request, AdmobLoadListener(callback, type, item, rest))
            "i" -> InterstitialAd.load(context, item.ltof, request, AdmobAdListener(callback, type, item, rest))
            "n" -> {
                val result = AdResultBean(type, item)
                AdLoader.Builder(context, item.ltof)
                    .forNativeAd { result.ad = it; callback(result) }
                    .withAdListener(AdmobEventListener(type, item, result, rest, callback))
                    .build()
                    .loadAd(request)
            }
            else -> loadAdItem(type, rest, callback)
        }
    }

    @OptIn(DelicateCoroutinesApi::class)
    fun waitAdJob(timeout: Long, delay: Long, type: AdSource): Job = GlobalScope.launch {
        WaitAdJob(timeout, delay, type)()
    }
}
