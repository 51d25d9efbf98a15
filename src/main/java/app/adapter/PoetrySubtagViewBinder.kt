/*
 * Shows each PoetrySubtag as a tappable tag in a multitype RecyclerView list. The view holder
 * caches the tag TextView from the inflated row, binding writes the subtag's tag text into it, and
 * tapping the row opens PoetryListActivity with the whole subtag passed along.
 */
package app.adapter

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralvalor.wenbo.R
import com.ralvalor.wenbo.bean.PoetrySubtag
import com.ralvalor.wenbo.ui.activity.PoetryListActivity
import com.drakeet.multitype.ItemViewBinder

class PoetrySubtagViewBinder : ItemViewBinder<PoetrySubtag, PoetrySubtagViewBinder.SubtagViewHolder>() {
    inner class SubtagViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tagView: TextView = view.findViewById(R.id.tv_tag)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): SubtagViewHolder {
        val view = inflater.inflate(R.layout.list_item_sc_poetry_sub_tag_layout, parent, false)
        return SubtagViewHolder(view)
    }

    override fun onBindViewHolder(holder: SubtagViewHolder, subtag: PoetrySubtag) {
        holder.tagView.text = subtag.tag
        // The listener is set again on every bind, so a recycled row always opens the subtag it is
        // currently showing.
        holder.itemView.setOnClickListener {
            val intent = Intent()
            intent.setClass(holder.itemView.context, PoetryListActivity::class.java)
            // The subtag object itself goes into the intent under the "data" key, so its type must
            // be one putExtra accepts, such as Parcelable or Serializable.
            intent.putExtra("data", subtag)
            holder.itemView.context.startActivity(intent)
        }
    }
}
