/*
 * Shows a CollectionBean as a card with cover, name and museum name in a MultiType list. Two
 * public flags chosen at construction style every row. highlighted adds the two corner icons, a
 * highlighted cover background and padding; museumStyle swaps the bottom bar background. Tapping a
 * card first notifies the optional ItemActionListener and then opens the collection detail screen
 * with the item's id.
 */
package com.ralvalor.wenbo.adapter.viewbinder;

import app.util.AppGlobals;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvalor.framework.widgets.CustomImageView;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.museum.bean.CollectionBean;
import com.ralvalor.wenbo.museum.ui.activity.NewCollectionDetailActivity;

import app.common.framework.base.ItemActionListener;

import com.drakeet.multitype.ItemViewBinder;

public class CollectionChannelViewBinder extends ItemViewBinder<CollectionBean, CollectionChannelViewBinder.CollectionViewHolder> {
    /**
     * Both flags apply to all rows bound by this binder instance, not per item.
     */
    public boolean highlighted = false;
    public boolean museumStyle = false;
    public ItemActionListener itemClickListener;

    public CollectionChannelViewBinder() {}

    public CollectionChannelViewBinder(boolean highlighted) {
        this.highlighted = highlighted;
    }
    public CollectionChannelViewBinder(boolean highlighted, boolean museumStyle) {
        this.highlighted = highlighted;
        this.museumStyle = museumStyle;
    }
    public CollectionChannelViewBinder(boolean highlighted, ItemActionListener itemClickListener) {
        this.highlighted = highlighted;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public CollectionViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new CollectionViewHolder(inflater.inflate(R.layout.list_item_channel_collection, parent, false));
    }

    @Override
    public void onBindViewHolder(CollectionViewHolder holder, CollectionBean item) {
        holder.cover.setImageURI(item.getCover());
        holder.tvCollectionName.setText(item.getName());
        holder.tvPavilionName.setText(item.getMuseumName());
        holder.itemView.setOnClickListener(v -> {
           // The listener is only told the position; it cannot stop the navigation that follows.
           if (itemClickListener != null) {
               // The position is read at click time and can be RecyclerView.NO_POSITION while the
               // item is being removed.
               itemClickListener.onItemClick(holder.getAdapterPosition());
           }
            Intent intent = new Intent();
            intent.setClass(holder.itemView.getContext(), NewCollectionDetailActivity.class);
            intent.putExtra("id", item.getId());
            holder.itemView.getContext().startActivity(intent);
        });

        // Set on every bind, so the museum name shows on every row this binder draws.
        holder.tvPavilionName.setVisibility(View.VISIBLE);
        if (highlighted) {
            holder.ivTopLeft.setVisibility(View.VISIBLE);
            holder.ivTopRight.setVisibility(View.VISIBLE);
            holder.cover.setBackgroundResource(R.drawable.list_item_collection_cover_shape);
            // Pads the cover by dp2px(1.5f) on each side, insetting the image from the highlighted
            // background.
            holder.cover.setPadding(AppGlobals.dp2px(1.5f), AppGlobals.dp2px(1.5f), AppGlobals.dp2px(1.5f), AppGlobals.dp2px(1.5f));
        } else {
            holder.ivTopLeft.setVisibility(View.GONE);
            holder.ivTopRight.setVisibility(View.GONE);
            holder.cover.setBackgroundResource(R.drawable.list_item_collection_normal_cover_shape);
        }

        // museumStyle affects only the bottom bar background, independently of highlighted.
        if (museumStyle) {
            holder.ctlBottom.setBackgroundResource(R.drawable.list_item_museum_collection_bottom_shape);
        } else {
            holder.ctlBottom.setBackgroundResource(R.drawable.list_item_collection_bottom_shape);
        }
    }

    public static class CollectionViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.civ_cover)
        public CustomImageView cover;
        @BindView(R.id.tv_collection_name)
        public TextView tvCollectionName;
        @BindView(R.id.tv_pavilion_name)
        public TextView tvPavilionName;
        @BindView(R.id.iv_left_top)
        public ImageView ivTopLeft;
        @BindView(R.id.iv_right_top)
        public ImageView ivTopRight;
        @BindView(R.id.ctl_bottom)
        public ConstraintLayout ctlBottom;

        public CollectionViewHolder(View itemView) {
            super(itemView);
            // Binding in the constructor resolves all six views once per inflated row.
            ButterKnife.bind(this, itemView);
        }
    }
}
