package app.download

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.media.MediaMetadataRetriever
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.ads2.formatSize
import app.ads2.loadVideoBitmap
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.dornerio.vediophoto.R
import com.dornerio.vediophoto.bean.DownloadBean
import com.dornerio.vediophoto.databinding.ItemDownloadBinding
import java.io.File
import java.text.SimpleDateFormat

class DownloadAdapter(
    private val context: Context,
    val onItemAction: (DownloadBean) -> Unit
) : RecyclerView.Adapter<DownloadAdapter.DownloadViewHolder>() {

    /**
     * Rows are matched by taskId; only completion, error, started state and progress count as a
     * content change, so a change to any other field alone does not rebind the row.
     */
    private val differ = AsyncListDiffer(this, DownloadDiffCallback())
    private val retriever = MediaMetadataRetriever()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DownloadViewHolder {
        val binding: ItemDownloadBinding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(context),
            R.layout.item_download,
            parent,
            false,
            null
        ) as ItemDownloadBinding
        return DownloadViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return differ.currentList.size
    }

    override fun onBindViewHolder(holder: DownloadViewHolder, position: Int) {
        val binding = holder.binding
        val item = differ.currentList[position]

        // The row title is the last path segment of the local file path.
        binding.unitText.setText(File(item.localUrl).name)
        if (item.isComplete) {
            Glide.with(context).load(item.localUrl).into(binding.iconLeft)
        } else {
            // Unfinished downloads get their thumbnail from the remote url; a failed or cleared
            // load leaves the icon blank.
            val listener = object : CustomTarget<Bitmap>() {
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    binding.iconLeft.setImageDrawable(null)
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                    binding.iconLeft.setImageDrawable(null)
                }

                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    binding.iconLeft.setImageBitmap(resource)
                }
            }
            item.url.loadVideoBitmap(listener)
        }

        // Each handler looks the item up again by the bound position; getOrNull yields nothing if
        // the list is now shorter, and the tap is dropped.
        binding.iconItem1.setOnClickListener {
            differ.currentList.getOrNull(position)?.also {
                // Flips the started flag on the list's own object before handing it over.
                onItemAction.invoke(it.apply { this.isStart = !this.isStart })
            }
        }
        binding.iconItem2.setOnClickListener {
            differ.currentList.getOrNull(position)?.also {
                onItemAction.invoke(it.apply { this.isStart = false })
            }
        }

        // The callback fires twice with the same object: first with isStart false, then with
        // isDelete also set, so the second call still sees isStart false.
        binding.deleteLayout.setOnClickListener {
            differ.currentList.getOrNull(position)?.also {
                onItemAction.invoke(it.apply { this.isStart = false })
                onItemAction.invoke(it.apply { this.isDelete = true })
            }
        }
        binding.contentLayout.setOnClickListener {
            differ.currentList.getOrNull(position)?.also {
                val localUrl = it.localUrl
                // Opening is offered only when the local file exists.
                if(!File(localUrl).exists())return@also
                onItemAction.invoke(it.apply { this.isOpen = true })
            }
        }

        bindItem(binding, item)
    }

    override fun onBindViewHolder(holder: DownloadViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            // Only the first payload is read; it is the new bean from getChangePayload. A partial
            // rebind refreshes status fields only, keeping the title, thumbnail and click
            // handlers.
            val dl = payloads[0] as DownloadBean?
            dl?.also {
                bindItem(holder.binding, it)
            }
        }
    }

    private fun bindItem(binding: ItemDownloadBinding, item: DownloadBean) {
        // Hidden first so a recycled row shows no stale duration; it is shown again only when a
        // duration is read.
        binding.tvTime.visibility = View.GONE
        if (item.isComplete) {
            binding.progressBgGroup.visibility = View.GONE
            binding.subtitleText.text = item.totalProgress.formatSize()
            binding.subtitleText.setTextColor(ContextCompat.getColor(context, R.color.crra2a3ad))
            val url = item.localUrl
            val file = File(url)
            val titleText = binding.tvTime
            // Show the video duration once the downloaded file is present
            if(file.exists()){
                // Any failure reading the file leaves the duration hidden.
                runCatching {
                    retriever.setDataSource(url)
                    retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.takeIf {
                        it.isNotEmpty()
                    }?.also {
                        val sdf = SimpleDateFormat("HH:mm:ss")
                        // Formatting milliseconds in GMT gives elapsed time with no zone offset,
                        // e.g. 83000 becomes 00:01:23.
                        sdf.timeZone = java.util.TimeZone.getTimeZone("GMT")
                        val txt = sdf.format(java.util.Date(it.toLong()))
                        titleText.text = txt
                        titleText.visibility = View.VISIBLE
                    }
                }
            }

        } else {
            binding.progressBgGroup.visibility = View.VISIBLE
            binding.subtitleText.text =
                "${item.progress.formatSize()}/${item.totalProgress.formatSize()}"
            // Percent of bytes received, e.g. 512 of 2048 gives 25.
            binding.progressBar.progress = ((item.progress / item.totalProgress.toDouble()) * 100).toInt()
            binding.subtitleText.setTextColor(
                if (item.isError)
                    ContextCompat.getColor(context, R.color.crrff6b6b)
                else
                    ContextCompat.getColor(context, R.color.crra2a3ad)
            )
            binding.iconItem1.setImageResource(
                if (item.isStart)
                    R.mipmap.download_start
                else
                    R.mipmap.download_download_icon
            )

            binding.progressBar.progressDrawable =
                ContextCompat.getDrawable(context, if (item.isError) R.drawable.download_error_shape else R.drawable.download_shape)
        }

    }

    inner class DownloadViewHolder(val binding: ItemDownloadBinding) : RecyclerView.ViewHolder(binding.root)

    class DownloadDiffCallback : DiffUtil.ItemCallback<DownloadBean>() {

        override fun areItemsTheSame(oldItem: DownloadBean, newItem: DownloadBean): Boolean {
            // Same taskId means the same download row.
            return oldItem.taskId == newItem.taskId
        }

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
