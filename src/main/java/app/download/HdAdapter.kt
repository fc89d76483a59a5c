/*
 * Shows a fixed list of quality labels, one per row, and marks only the first row as selected.
 */
package app.download

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.binding.SelectableTextBinding
import com.dornerio.vediophoto.R

class HdAdapter(private val context: Context, private val items: List<String>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding: SelectableTextBinding =
            DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(context), R.layout.item_hd, parent, false, null) as SelectableTextBinding
        return HdViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val binding = (holder as HdViewHolder).binding
        // Selection is tied to position 0 alone, because no selected state is stored anywhere.
        binding.selected = position == 0
        binding.label = items[position]
        // Bindings are applied right away, so a recycled row does not briefly show its old label.
        binding.executePendingBindings()
    }

    class HdViewHolder(val binding: SelectableTextBinding) : RecyclerView.ViewHolder(binding.root)
}
