/*
 * Shows download entries in a RecyclerView whose list is held by an AsyncListDiffer keyed on
 * taskId. A full bind sets the file name, the thumbnail and four click listeners, then calls
 * bindItem for the status parts. A partial bind, fed by the DownloadBean payload from the diff
 * callback, reruns only bindItem. Completed rows show the total size and a duration read through
 * one shared MediaMetadataRetriever, which stays open until release() is called.
 */
package app.download

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.media.MediaMetadataRetriever
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.binding.SwipeItemBinding
import app.ads2.formatSize
import app.ads2.loadVideoBitmap
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition
import com.dornerio.vediophoto.R
import com.dornerio.vediophoto.bean.DownloadBean
import java.io.File
import java.text.SimpleDateFormat

class DownloadAdapter(
    private val context: Context,
    val onItemAction: (DownloadBean) -> Unit
) : RecyclerView.Adapter<DownloadAdapter.DownloadViewHolder>() {

    /**
     * The differ owns the list: getItemCount and onBindViewHolder read only differ.currentList, so
     * the adapter keeps no copy of its own.
     */
    @JvmField val differ = AsyncListDiffer(this, DownloadDiffCallback())
    /**
     * One retriever is reused for every completed row's duration lookup instead of a new one per
     * bind.
     */
    private val retriever = MediaMetadataRetriever()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DownloadViewHolder {
        // The cast only holds if item_download produces a SwipeItemBinding; any other binding
        // class throws ClassCastException here.
        val binding: SwipeItemBinding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(context),
            R.layout.item_download,
            parent,
            false,
            null
        ) as SwipeItemBinding
        return DownloadViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return differ.currentList.size
    }

    override fun onBindViewHolder(holder: DownloadViewHolder, position: Int) {
        val binding = holder.binding
        val item = differ.currentList[position]

        // Only the last path segment is shown, so "/sdcard/Movies/a.mp4" becomes "a.mp4".
        binding.tvUnit.setText(File(item.localUrl).name)
        if (item.isComplete) {
            // A completed row loads its thumbnail from the local file rather than from the remote
            // url.
            Glide.with(context).load(item.localUrl).into(binding.ivLeft)
        } else {
            // Unfinished downloads get their thumbnail from the remote url; a failed or cleared
            // load leaves the icon blank.
            // The target is bound to the icon view, so a rebind of the row cancels a load still
            // running for the earlier item.
            val target = object : CustomViewTarget<ImageView, Bitmap>(binding.ivLeft) {
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    binding.ivLeft.setImageDrawable(null)
                }

                override fun onResourceCleared(placeholder: Drawable?) {
                    binding.ivLeft.setImageDrawable(null)
                }

                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    binding.ivLeft.setImageBitmap(resource)
                }
            }
            item.url.loadVideoBitmap(target)
        }

        // Each listener gets the holder, this adapter and a fixed index: 0 for ivRight, 1 for
        // ivRight2, 2 for layoutDelete and 3 for the whole row.
        binding.ivRight.setOnClickListener(DownloadClickListener(holder, this, 0))
        binding.ivRight2.setOnClickListener(DownloadClickListener(holder, this, 1))
        binding.layoutDelete.setOnClickListener(DownloadClickListener(holder, this, 2))
        binding.layout.setOnClickListener(DownloadClickListener(holder, this, 3))

        // Status views are set last through bindItem, which is the same code the payload path
        // uses.
        bindItem(binding, item)
    }

    override fun onBindViewHolder(holder: DownloadViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            // Only the first payload is read. On this path the name, thumbnail and listeners keep
            // their earlier values.
            val dl = payloads[0] as DownloadBean?
            dl?.also {
                bindItem(holder.binding, it)
            }
        }
    }

    private fun bindItem(binding: SwipeItemBinding, item: DownloadBean) {
        // Holders are recycled, so the duration view is hidden first and shown again only when a
        // duration is actually found.
        binding.tvProgress.visibility = View.GONE
        if (item.isComplete) {
            binding.layoutProgress.visibility = View.GONE
            binding.tvTitle.text = item.totalProgress.formatSize()
            binding.tvTitle.setTextColor(ContextCompat.getColor(context, R.color.crra2a3ad))
            val url = item.localUrl
            val file = File(url)
            val durationText = binding.tvProgress
            // Show the video duration once the downloaded file is present
            if(file.exists()){
                // runCatching absorbs failures from setDataSource or toLong, and in that case the
                // duration simply stays hidden.
                runCatching {
                    retriever.setDataSource(url)
                    // The value is a millisecond count as text. When it is null or empty, the row
                    // is left without a duration.
                    retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.takeIf {
                        it.isNotEmpty()
                    }?.also {
                        val sdf = SimpleDateFormat("HH:mm:ss")
                        // Formatting in GMT keeps the local offset out of the elapsed time, so
                        // 83000 ms becomes "00:01:23".
                        sdf.timeZone = java.util.TimeZone.getTimeZone("GMT")
                        val txt = sdf.format(java.util.Date(it.toLong()))
                        durationText.text = txt
                        durationText.visibility = View.VISIBLE
                    }
                }
            }

        } else {
            binding.layoutProgress.visibility = View.VISIBLE
            binding.tvTitle.text =
                "${item.progress.formatSize()}/${item.totalProgress.formatSize()}"
            // This gives a whole percent, truncated: progress 25 of 200 is 0.125 × 100 = 12.5,
            // shown as 12.
            binding.proBar.progress = ((item.progress / item.totalProgress.toDouble()) * 100).toInt()
            binding.tvTitle.setTextColor(
                if (item.isError)
                    ContextCompat.getColor(context, R.color.crrff6b6b)
                else
                    ContextCompat.getColor(context, R.color.crra2a3ad)
            )
            // The right icon depends only on isStart.
            binding.ivRight.setImageResource(
                if (item.isStart)
                    R.mipmap.download_start
                else
                    R.mipmap.download_download_icon
            )

            binding.proBar.progressDrawable =
                ContextCompat.getDrawable(context, if (item.isError) R.drawable.download_error_shape else R.drawable.download_shape)
        }

    }

    /** Frees the duration reader; the page calls this when it is destroyed. */
    fun release() = retriever.release()

    inner class DownloadViewHolder(val binding: SwipeItemBinding) : RecyclerView.ViewHolder(binding.root)

    class DownloadDiffCallback : DiffUtil.ItemCallback<DownloadBean>() {

        // Rows count as the same entry when their taskId matches, whatever else has changed.
        override fun areItemsTheSame(oldItem: DownloadBean, newItem: DownloadBean): Boolean {
            return oldItem.taskId == newItem.taskId
        }

        // Only these four fields decide a rebind, so a change to localUrl or totalProgress alone
        // does not refresh the row.
        override fun areContentsTheSame(oldItem: DownloadBean, newItem: DownloadBean): Boolean {
            return oldItem.isComplete == newItem.isComplete &&
                    oldItem.isError == newItem.isError &&
                    oldItem.isStart == newItem.isStart &&
                    oldItem.progress == newItem.progress
        }

        // The new item itself is handed over as payload for partial rebinds
        override fun getChangePayload(oldItem: DownloadBean, newItem: DownloadBean): Any {
            return newItem
        }

    }
}
