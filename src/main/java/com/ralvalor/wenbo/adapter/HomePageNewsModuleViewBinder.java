/*
 * Renders a homepage news module as a row that holds its own vertical list of NewsBean items, plus
 * a "more" link to the column screen. Each bind builds a fresh MultiTypeAdapter for the module's
 * list and sets it on the nested RecyclerView, so no adapter from a previously bound module is
 * reused.
 */
package com.ralvalor.wenbo.adapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.adapter.viewbinder.SmallCoverViewBinder;
import com.ralvalor.wenbo.bean.HomepageColumnModule;
import com.ralvalor.wenbo.column.bean.NewsBean;
import com.ralvalor.wenbo.ui.activity.WbColumnActivity;

import com.drakeet.multitype.ItemViewBinder;
import com.drakeet.multitype.MultiTypeAdapter;

public class HomePageNewsModuleViewBinder extends ItemViewBinder {

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, Object object) {
        ModuleViewHolder holder = (ModuleViewHolder) viewHolder;
        HomepageColumnModule item = (HomepageColumnModule) object;
        // A new adapter and a new layout manager are created on every bind, so the inner list's
        // scroll position is not kept between binds.
        MultiTypeAdapter multiTypeAdapter = new MultiTypeAdapter();

        SmallCoverViewBinder viewBinder = new SmallCoverViewBinder(false, true);

        // Only NewsBean has a binder registered, so any other item type in the module's list has
        // nothing to render it.
        multiTypeAdapter.register(NewsBean.class, viewBinder);
        multiTypeAdapter.setItems(item.getList());
        RecyclerView mRecyclerView = holder.mRecyclerView;
        mRecyclerView.setLayoutManager(new LinearLayoutManager(holder.itemView.getContext(), RecyclerView.VERTICAL, false));
        mRecyclerView.setAdapter(multiTypeAdapter);
        // Nested scrolling is off, so the inner list moves with the outer list instead of taking
        // scroll gestures itself.
        mRecyclerView.setNestedScrollingEnabled(false);
        multiTypeAdapter.notifyDataSetChanged();

        // Opens WbColumnActivity with no extras, whichever module was bound.
        holder.tvMore.setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.setClass(holder.itemView.getContext(), WbColumnActivity.class);
            holder.itemView.getContext().startActivity(intent);
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.list_item_homepage_news_module, parent, false);
        return new ModuleViewHolder(view);
    }

    public static class ModuleViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_more)
        public TextView tvMore;
        @BindView(R.id.recycler_view)
        public RecyclerView mRecyclerView;

        public ModuleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
