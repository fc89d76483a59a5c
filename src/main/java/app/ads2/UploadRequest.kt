package app.ads2

import com.dornerio.vediophoto.App
import com.dornerio.vediophoto.R
import com.google.gson.Gson
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

// Sends the install data (uuid, referrer, referrer2) as JSON to upload_url; an empty address sends nothing.
// Runs on construction, on the caller's thread; callback gets whether the server took it.
class UploadRequest(callback: ((Boolean) -> Unit)?) {
    init {
        val url = App.getInstance().getString(R.string.upload_url)
        val sent = url.isNotEmpty() && runCatching {
            val json = Gson().toJson(mapOf("uuid" to AdStore.uuid, "referrer" to AdStore.referrer, "referrer2" to AdStore.referrer2))
            val request = Request.Builder().url(url).post(json.toRequestBody("application/json; charset=utf-8".toMediaType())).build()
            OkHttpClient().newCall(request).execute().use { it.isSuccessful }
        }.getOrDefault(false)
        callback?.invoke(sent)
    }
}
