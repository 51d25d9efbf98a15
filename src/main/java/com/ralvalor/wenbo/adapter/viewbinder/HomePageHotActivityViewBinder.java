/*
 * Renders the hot-activity section as a horizontally scrolling row of banner cells, plus a more
 * button that opens the hot-activity page with no extras. ActivityViewBinder binds each cell and
 * makes it clickable. Every bind builds a fresh adapter over the section's list and sets it on the
 * holder's inner RecyclerView, while the spacing decoration is added only once per RecyclerView.
 */
package com.ralvalor.wenbo.adapter.viewbinder;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.bean.BannerInfo;
import com.ralvalor.wenbo.bean.HomePageHotActivityBean;
import com.ralvalor.wenbo.ui.activity.HotActivity;

import app.decoration.LinearSpacingDecoration;

import com.drakeet.multitype.ItemViewBinder;
import com.drakeet.multitype.MultiTypeAdapter;

public class HomePageHotActivityViewBinder extends ItemViewBinder<HomePageHotActivityBean, HomePageHotActivityViewBinder.HotActivityViewHolder> {

    @NonNull
    @Override
    public HotActivityViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        View view = layoutInflater.inflate(R.layout.list_item_hot_activity_layout, viewGroup, false);
        return new HotActivityViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HotActivityViewHolder holder, @NonNull HomePageHotActivityBean data) {
        holder.ivMore.setOnClickListener(v->{
            Intent intent = new Intent();
            intent.setClass(holder.itemView.getContext(), HotActivity.class);
            holder.itemView.getContext().startActivity(intent);
        });
        MultiTypeAdapter multiTypeAdapter = new MultiTypeAdapter();
        // Registering BannerInfo sends each inner item through ActivityViewBinder, so a tap on a
        // cell follows that binder's type-based navigation.
        multiTypeAdapter.register(BannerInfo.class,new ActivityViewBinder());
        multiTypeAdapter.setItems(data.getList());
        // HORIZONTAL with reverseLayout set to false lays the items out left to right in list
        // order.
        holder.mRecyclerView.setLayoutManager(new LinearLayoutManager(holder.itemView.getContext(), RecyclerView.HORIZONTAL, false));
        holder.mRecyclerView.setAdapter(multiTypeAdapter);
        // recycled holders already carry the decoration
        if (holder.mRecyclerView.getItemDecorationCount() == 0) {
            // Without the guard, each rebind would stack one more decoration, because RecyclerView
            // keeps and applies every decoration added to it.
            holder.mRecyclerView.addItemDecoration(new LinearSpacingDecoration(holder.itemView.getContext(), 8, 0, false));
        }
        multiTypeAdapter.notifyDataSetChanged();
    }


    public static class HotActivityViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.recycler_view)
        public RecyclerView mRecyclerView;

        @BindView(R.id.iv_more)
        public ImageView ivMore;

        public HotActivityViewHolder(final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
