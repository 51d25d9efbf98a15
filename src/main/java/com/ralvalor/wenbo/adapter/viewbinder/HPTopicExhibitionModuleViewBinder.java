/*
 * Renders a home page module holding a horizontal strip of topic exhibitions and a "more" link.
 * Each bind builds a new MultiTypeAdapter that maps TopicExhibitionBean items to
 * TopicExhibitionViewBinder, fills it with the module's list, and attaches it with a horizontal
 * LinearLayoutManager. The more link opens TopicExhibitionListActivity and logs an analytics click
 * event.
 */
package com.ralvalor.wenbo.adapter.viewbinder;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.bean.HPTopicExhibitionModuleBean;
import com.ralvalor.wenbo.bean.TopicExhibitionBean;
import com.ralvalor.wenbo.ui.TopicExhibitionListActivity;

import app.decoration.LinearSpacingDecoration;

import com.drakeet.multitype.ItemViewBinder;
import com.drakeet.multitype.MultiTypeAdapter;

public class HPTopicExhibitionModuleViewBinder extends ItemViewBinder<HPTopicExhibitionModuleBean, HPTopicExhibitionModuleViewBinder.ModuleViewHolder> {

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onBindViewHolder(@NonNull ModuleViewHolder holder, @NonNull HPTopicExhibitionModuleBean item) {
        // A new adapter on each bind means a recycled holder never shows the previous module's
        // items; TopicExhibitionBean is the only item class registered.
        MultiTypeAdapter multiTypeAdapter = new MultiTypeAdapter();
        multiTypeAdapter.register(TopicExhibitionBean.class,new TopicExhibitionViewBinder());
        multiTypeAdapter.setItems(item.getList());
        holder.mRecyclerView.setAdapter(multiTypeAdapter);
        holder.mRecyclerView.setLayoutManager(new LinearLayoutManager(holder.itemView.getContext(), RecyclerView.HORIZONTAL, false));
        // Decorations accumulate on a RecyclerView, so spacing is added only while none exists,
        // and the holder keeps it across later binds.
        if(holder.mRecyclerView.getItemDecorationCount() == 0){
            holder.mRecyclerView.addItemDecoration(new LinearSpacingDecoration(holder.itemView.getContext(),9,18,false));
        }
        multiTypeAdapter.notifyDataSetChanged();
        // The listener is replaced on each bind; it ignores the item, opens the list screen from
        // the row's context, and then reports the named event through MobclickAgent.
        holder.tvMore.setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.setClass(holder.itemView.getContext(), TopicExhibitionListActivity.class);
            holder.itemView.getContext().startActivity(intent);
            MobclickAgent.onEvent(holder.itemView.getContext(), "museum_topic_exhibitio_more_click");

        });
    }

    @NonNull
    @Override
    public ModuleViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ModuleViewHolder(inflater.inflate(R.layout.list_item_topic_exhibition_module,parent,false));
    }

    public static class ModuleViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.recycler_view)
        public RecyclerView mRecyclerView;
        @BindView(R.id.tv_more)
        public TextView tvMore;
        public ModuleViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

}
