/*
 * Shows a topic exhibition with cover and title only. On tap it opens TEDetailActivity with the
 * bean and records a Umeng analytics event. onCreateViewHolder inflates the row and binds its
 * views through TEViewHolder. onBindViewHolder fills them and sets the tap handler.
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

import com.umeng.analytics.MobclickAgent;
import com.ralvalor.framework.widgets.CustomImageView;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.bean.TopicExhibitionBean;
import com.ralvalor.wenbo.ui.TEDetailActivity;

import com.drakeet.multitype.ItemViewBinder;

public class TopicExhibitionViewBinder extends ItemViewBinder<TopicExhibitionBean, TopicExhibitionViewBinder.TEViewHolder> {

    @Override
    public TopicExhibitionViewBinder.TEViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new TopicExhibitionViewBinder.TEViewHolder(inflater.inflate(R.layout.list_item_topic_exhibition,
                parent, false));
    }

    @Override
    public void onBindViewHolder(TopicExhibitionViewBinder.TEViewHolder holder, TopicExhibitionBean item) {
        holder.civCover.setImageURI(item.getAliCoverUrl());
        holder.tvTitle.setText(item.getTitle());
        // Set again on every bind so the captured item is the one the recycled row now shows.
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.setClass(holder.itemView.getContext(), TEDetailActivity.class);
            // The detail screen receives the whole bean under the "data" key.
            intent.putExtra("data", item);
            holder.itemView.getContext().startActivity(intent);
            // The event is logged after startActivity is requested, using the row's context, with
            // a fixed event id.
            MobclickAgent.onEvent(holder.itemView.getContext(),"museum_topic_exhibition_click");
        });

    }


    public static class TEViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.civ_cover)
        public CustomImageView civCover;
        @BindView(R.id.tv_title)
        public TextView tvTitle;

        public TEViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
