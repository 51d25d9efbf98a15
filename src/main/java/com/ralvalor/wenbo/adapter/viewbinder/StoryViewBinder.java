/*
 * Renders a news item as a story cell showing only its cover and like count, and reports taps on
 * the whole cell to an ItemActionListener by layout position. The cell is inflated in
 * onCreateViewHolder, and its widgets are bound when the holder is built.
 */
package com.ralvalor.wenbo.adapter.viewbinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvalor.framework.widgets.CustomImageView;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.column.bean.NewsBean;

import app.common.framework.base.ItemActionListener;

import com.drakeet.multitype.ItemViewBinder;

public class StoryViewBinder extends ItemViewBinder<NewsBean, StoryViewBinder.StoryViewHolder> {
    public ItemActionListener itemClickListener;

    public StoryViewBinder(ItemActionListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull StoryViewHolder holder, @NonNull NewsBean item) {
        holder.civCover.setImageURI(item.getCover());
        // The like count goes through String.valueOf, so it is shown as a plain number without
        // grouping.
        holder.tvLikeCount.setText(String.valueOf(item.getLikeCount()));
        // The listener field is read at click time and may be null, in which case taps do nothing.
        // The position reported is the layout position at the moment of the tap.
        holder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(holder.getLayoutPosition());
            }
        });
    }

    @NonNull
    @Override
    public StoryViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new StoryViewHolder(inflater.inflate(R.layout.list_item_story, parent, false));
    }

    public static class StoryViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.civ_cover)
        public CustomImageView civCover;
        @BindView(R.id.tv_like_count)
        public TextView tvLikeCount;

        public StoryViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
