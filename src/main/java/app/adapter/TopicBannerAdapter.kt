/*
 * Feeds a banner carousel for a topic exhibition from a list of TEBannerBean pages. Each page
 * reuses one row layout that holds both an exhibition block and a collection block, and binding
 * shows one block and hides the other based on the page position. Only collection pages get a
 * click target, which opens NewCollectionDetailActivity for that collection's id.
 */
package app.adapter

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.youth.banner.adapter.BannerAdapter
import com.ralvalor.framework.widgets.CustomImageView
import com.ralvalor.wenbo.R
import com.ralvalor.wenbo.bean.TEBannerBean
import com.ralvalor.wenbo.museum.ui.activity.NewCollectionDetailActivity
import com.facebook.drawee.drawable.ScalingUtils

class TopicBannerAdapter(banners: List<TEBannerBean>?) :
    BannerAdapter<TEBannerBean, TopicBannerAdapter.BannerViewHolder>(banners) {

    /**
     * Looks up the views of both blocks once per row, so binding only has to switch visibility and
     * fill the block being shown.
     */
    class BannerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val exhibitionLayout: ConstraintLayout = view.findViewById(R.id.ctl_exhibition)
        val titleView: TextView = view.findViewById(R.id.tv_exhibition_name)
        val descView: TextView = view.findViewById(R.id.tv_des)
        val coverImage: CustomImageView = view.findViewById(R.id.civ_cover)
        val collectionLayout: ConstraintLayout = view.findViewById(R.id.ctl_collection)
        val collectionNameView: TextView = view.findViewById(R.id.tv_collection_name)
        val museumView: TextView = view.findViewById(R.id.tv_museum_location)
        val checkMoreIcon: ImageView = view.findViewById(R.id.tv_check_more)
        val collectionCover: CustomImageView = view.findViewById(R.id.civ_collection)
    }

    // The first page shows the exhibition itself, every other page one of its collections
    override fun onBindView(holder: BannerViewHolder?, data: TEBannerBean?, position: Int, size: Int) {
        // Visibility is set on both blocks in each branch because holders are recycled. A row that
        // last showed a collection must have its collection block hidden again when it is bound at
        // position 0.
        if (position == 0) {
            holder?.exhibitionLayout?.visibility = View.VISIBLE
            holder?.collectionLayout?.visibility = View.GONE
            holder?.titleView?.text = data?.exhibitionBean?.title
            holder?.descView?.text = data?.exhibitionBean?.des
            holder?.coverImage?.setImageURI(data?.exhibitionBean?.coverUrl)
        } else {
            holder?.exhibitionLayout?.visibility = View.GONE
            holder?.collectionLayout?.visibility = View.VISIBLE
            // The scale type is set on every bind. FIT_CENTER scales the whole collection image to
            // fit inside the view and keeps its aspect ratio.
            holder?.collectionCover?.hierarchy?.setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
            holder?.collectionCover?.setImageURI(data?.collectionBean?.coverUrl)
            holder?.collectionNameView?.text = data?.collectionBean?.collectionName
            holder?.museumView?.text = data?.collectionBean?.museumName
            // Only the check-more icon is clickable, not the whole page. The listener is replaced
            // on each bind so it captures the current page's data.
            holder?.checkMoreIcon?.setOnClickListener {
                val intent = Intent()
                intent.setClass(holder.itemView.context, NewCollectionDetailActivity::class.java)
                // These extras tell the detail screen to hide its share button and that it was
                // opened from a topic exhibition.
                intent.putExtra("showShareBtn", false)
                intent.putExtra("isFromTopicExhibition", true)
                intent.putExtra("id", data?.collectionBean?.id)
                holder.itemView.context.startActivity(intent)
            }
        }
    }

    override fun onCreateHolder(parent: ViewGroup?, viewType: Int): BannerViewHolder {
        val view = LayoutInflater.from(parent?.context)
            .inflate(R.layout.list_item_banner_topic_exhibitition, parent, false)
        return BannerViewHolder(view)
    }
}
