/*
 * Renders a topic exhibition as a horizontal row with cover, title and description, and opens
 * TEDetailActivity for it on tap. onCreateViewHolder inflates the row, and TEHorizontalViewHolder
 * binds its views. onBindViewHolder then copies the TopicExhibitionBean's fields in and attaches
 * the click handler.
 */
package com.ralvalor.wenbo.adapter.viewbinder;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvalor.framework.widgets.CustomImageView;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.bean.TopicExhibitionBean;
import com.ralvalor.wenbo.ui.TEDetailActivity;

import com.drakeet.multitype.ItemViewBinder;

public class TopicExhibitionHorizontalViewBinder extends ItemViewBinder<TopicExhibitionBean, TopicExhibitionHorizontalViewBinder.TEHorizontalViewHolder> {

    @Override
    public TEHorizontalViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new TEHorizontalViewHolder(inflater.inflate(R.layout.list_item_topic_exhibition_horizontal,
                parent, false));
    }

    @Override
    public void onBindViewHolder(TEHorizontalViewHolder holder, TopicExhibitionBean item) {
        // The cover comes from the bean's getAliCoverUrl value, handed to CustomImageView.
        holder.civCover.setImageURI(item.getAliCoverUrl());
        holder.tvTitle.setText(item.getTitle());
        holder.tvDes.setText(item.getDes());
        // The lambda captures this item, and each bind replaces the listener. A recycled row
        // therefore opens whichever exhibition it was last bound to.
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.setClass(holder.itemView.getContext(), TEDetailActivity.class);
            // The whole bean is passed to the detail screen under the "data" key.
            intent.putExtra("data", item);
            holder.itemView.getContext().startActivity(intent);
        });

    }


    public static class TEHorizontalViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.civ_cover)
        public CustomImageView civCover;
        @BindView(R.id.tv_title)
        public TextView tvTitle;
        @BindView(R.id.tv_des)
        public TextView tvDes;

        public TEHorizontalViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
