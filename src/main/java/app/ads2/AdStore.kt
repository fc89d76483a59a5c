/*
 * Keeps app-wide ad and download state in MMKV through property delegates on one object, so values
 * survive restarts and are read and written like plain properties. The ad config and both download
 * lists are parsed from stored JSON with Gson once, when the object is first touched, and later
 * work uses those in-memory values. Loaded ad results live only in memory in adResults. findAd
 * prunes entries older than an hour before matching by type, and removeAdResult drops one entry.
 * canShowAd gates display by comparing the persisted show and click counters with limits taken
 * from adConfig.
 */
package app.ads2

import com.dornerio.vediophoto.bean.AdBean
import com.dornerio.vediophoto.bean.AdResultBean
import com.dornerio.vediophoto.bean.DownloadBean
import com.dylanc.mmkv.MMKVOwner
import com.dylanc.mmkv.mmkvBool
import com.dylanc.mmkv.mmkvInt
import com.dylanc.mmkv.mmkvLong
import com.dylanc.mmkv.mmkvString
import com.google.gson.Gson

/**
 * Each delegated property reads or writes MMKV on every access, and the private delegate fields
 * hold the defaults returned while nothing is stored.
 */
object AdStore : MMKVOwner {
    /**
     * Holds a JSON array of DownloadBean that is parsed into downloads at initialization; an empty
     * value means no saved downloads.
     */
    private val downloadsJson = mmkvString("")

    var donwloads by downloadsJson

    private val downloadFlag = mmkvBool(false)

    var isDownload: Boolean by downloadFlag

    /**
     * Holds a JSON array of DownloadBean that is parsed into localDownloads at initialization,
     * with the same empty-value rule as downloadsJson.
     */
    private val localDownloadsJson = mmkvString("")

    var localDownload by localDownloadsJson

    private val uuidPref = mmkvString("")

    var uuid by uuidPref

    private val referrerPref = mmkvString("")

    var referrer by referrerPref

    private val referrer2Pref = mmkvString("")

    var referrer2 by referrer2Pref

    /**
     * Defaults to 0L, so callers see 0 before any value is written.
     */
    private val referrerTimePref = mmkvLong(0L)

    var referrerTime by referrerTimePref

    /**
     * Holds raw AdBean JSON, but adConfig is built from it only at initialization, so writing
     * adDataJson later leaves adConfig unchanged unless adConfig is assigned too.
     */
    private val adDataPref = mmkvString("")

    var adDataJson by adDataPref

    private val taskIdPref = mmkvLong(0L)

    var taskId by taskIdPref

    /**
     * Compared with adConfig.fbd_s in canShowAd, and persisted, so the count carries across
     * launches until something resets it.
     */
    private val showCount = mmkvInt(0)

    var show by showCount

    /**
     * Compared with adConfig.fbd_c in canShowAd, and persisted like show.
     */
    private val clickCount = mmkvInt(0)

    var click by clickCount

    private val adTimePref = mmkvString("")

    var adTime by adTimePref

    // Stored config if present, otherwise the built-in default
    var adConfig: AdBean = if (adDataJson.length > 0) {
        // Gson throws on malformed JSON here, which would make initialization of the whole object
        // fail.
        Gson().fromJson<AdBean>(
            adDataJson,
            AdBean::class.java
        )
    } else {
        // This default applies while nothing is stored: limits of 50 and 15, plus six lists of
        // three entries each with nbm values 3, 2 and 1.
        Gson().fromJson<AdBean>(
            """
                {
                    "fbd_s":50,
                    "fbd_c":15,
                    "fbd_kakd": [
                        {
                            "dls": "admob",
                            "ltof": "ca-app-pub-0000000000000000/0000000001",
                            "odkg": "o",
                            "nbm": 3
                        },{
                            "dls": "admob",
                            "ltof": "ca-app-pub-0000000000000000/0000000002",
                            "odkg": "o",
                            "nbm": 2
                        },{
                            "dls": "admob",
                            "ltof": "ca-app-pub-0000000000000000/0000000003",
                            "odkg": "o",
                            "nbm": 1
                        }
                    ],
                    "fbd_cns": [
                        {
                            "dls": "admob",
                            "ltof": "ca-app-pub-0000000000000000/0000000004",
                            "odkg": "n",
                            "nbm": 3
                        },{
                            "dls": "admob",
                            "ltof": "ca-app-pub-0000000000000000/0000000005",
                            "odkg": "n",
                            "nbm": 2
                        },{
                            "dls": "admob",
                            "ltof": "ca-app-pub-0000000000000000/0000000006",
                            "odkg": "n",
                            "nbm": 1
                        }
                    ],
                    "fbd_adw": [
                        {
                            "dls": "admob",
                            "ltof": "ca-app-pub-0000000000000000/0000000007",
                            "odkg": "n",
                            "nbm": 3
                        },{
                            "dls": "admob",
                            "ltof": "ca-app-pub-0000000000000000/0000000008",
                            "odkg": "n",
                            "nbm": 2
                        },{
                            "dls": "admob",
                            "ltof": "ca-app-pub-0000000000000000/0000000009",
                            "odkg": "n",
                            "nbm": 1
                        }
                    ],
                    "fbd_pqf": [
                        {
                            "dls": "admob",
                            "ltof": "ca-app-pub-0000000000000000/0000000010",
                            "odkg": "n",
                            "nbm": 3
                        },{
                            "dls": "admob",
                            "ltof": "ca-app-pub-0000000000000000/0000000011",
                            "odkg": "n",
                            "nbm": 2
                        },{
                            "dls": "admob",
                            "ltof": "ca-app-pub-0000000000000000/0000000012",
                            "odkg": "n",
                            "nbm": 1
                        }
                    ],
                    "fbd_pip": [
                        {
                            "dls": "admob",
                            "ltof": "ca-app-pub-0000000000000000/0000000013",
                            "odkg": "i",
                            "nbm": 3
                        },{
                            "dls": "admob",
                            "ltof": "ca-app-pub-0000000000000000/0000000014",
                            "odkg": "i",
                            "nbm": 2
                        },{
                            "dls": "admob",
                            "ltof": "ca-app-pub-0000000000000000/0000000015",
                            "odkg": "i",
                            "nbm": 1
                        }
                    ],
                    "fbd_lcm": [
                        {
                            "dls": "admob",
                            "ltof": "ca-app-pub-0000000000000000/0000000016",
                            "odkg": "i",
                            "nbm": 3
                        },{
                            "dls": "admob",
                            "ltof": "ca-app-pub-0000000000000000/0000000017",
                            "odkg": "i",
                            "nbm": 2
                        },{
                            "dls": "admob",
                            "ltof": "ca-app-pub-0000000000000000/0000000018",
                            "odkg": "i",
                            "nbm": 1
                        }
                    ]
                }
            """,
            AdBean::class.java
        )
    }

    /**
     * Kept in memory only and never persisted; entries are added elsewhere and aged out by findAd.
     */
    var adResults = mutableListOf<AdResultBean>()

    /**
     * Parsed once, so adding to or removing from this list does not update donwloads, and changes
     * outlast a restart only if the list is serialized back into it.
     */
    @JvmField val downloads: MutableList<DownloadBean> = if (donwloads.length > 0) {
        mutableListOf(
            *Gson().fromJson<Array<DownloadBean>>(
                donwloads,
                Array<DownloadBean>::class.java
            )
        )
    } else {
        mutableListOf()
    }

    /**
     * Uses the same one-time parse as downloads, but reads from localDownload.
     */
    @JvmField val localDownloads: MutableList<DownloadBean> = if (localDownload.length > 0) {
        mutableListOf(
            *Gson().fromJson<Array<DownloadBean>>(
                localDownload,
                Array<DownloadBean>::class.java
            )
        )
    } else {
        mutableListOf()
    }

    /**
     * Returns a copy of each entry so callers can edit them without touching the stored lists.
     * Downloads come first in stored order, then localDownloads from last to first, so downloads
     * [a, b] with localDownloads [x, y, z] gives [a, b, z, y, x].
     */
    fun getDownloadCopies(): List<DownloadBean> {
        val list = mutableListOf<DownloadBean>()
        list.addAll(downloads.map { it.copy() })
        localDownloads.asReversed().forEach {
            list.add(it.copy())
        }
        return list
    }

    /**
     * Returns the first cached result whose type equals the argument, or null when none is left
     * after pruning.
     */
    fun findAd(type: AdSource): AdResultBean? {
        // Drop cached results older than one hour
        val old = adResults.toMutableList()
        // Iterates over a snapshot because removing from adResults while iterating it directly
        // would throw ConcurrentModificationException.
        old.forEach {
            // Integer division truncates the age to whole seconds, so 3600999 ms (3600 s) is kept
            // and 3601000 ms (3601 s) is dropped.
            if ((System.currentTimeMillis() - it.time) / 1000 > 3600) {
                adResults.remove(it)
            }
        }
        return adResults.find { it.type == type }
    }

    fun canShowAd(): Boolean {
        return when {
            // Both counters must be strictly below their limits. With the default config, show 49
            // and click 14 gives true, while show 50 or click 15 gives false.
            show < adConfig.fbd_s && click < adConfig.fbd_c -> {
                true
            }
            else -> {
                false
            }
        }
    }

    /**
     * Removes the first element equal to item and does nothing if none matches.
     */
    fun removeAdResult(item: AdResultBean) {
        adResults.remove(item)
    }
}
