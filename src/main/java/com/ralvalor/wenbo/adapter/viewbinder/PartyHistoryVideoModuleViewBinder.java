/*
 * Shows a video module as a titled section with a "more" link and a two-column grid of NewsBean
 * entries. Each bind builds a new MultiTypeAdapter over the module's list, registers
 * PartyHistoryVideoViewBinder for NewsBean, and installs it with a grid layout on the holder's
 * nested RecyclerView. Tapping "more" opens PartyHistoryVideoListActivity with the module's id and
 * title. onCreateViewHolder only inflates the row; ModuleViewHolder binds its views.
 */
package com.ralvalor.wenbo.adapter.viewbinder;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.decoration.GridSpacingDecoration;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.adapter.PartyHistoryVideoViewBinder;
import com.ralvalor.wenbo.bean.PartyHistoryVideoModuleBean;
import com.ralvalor.wenbo.column.bean.NewsBean;
import com.ralvalor.wenbo.ui.activity.PartyHistoryVideoListActivity;

import com.drakeet.multitype.ItemViewBinder;
import com.drakeet.multitype.MultiTypeAdapter;

public class PartyHistoryVideoModuleViewBinder extends ItemViewBinder<PartyHistoryVideoModuleBean, PartyHistoryVideoModuleViewBinder.ModuleViewHolder> {

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onBindViewHolder(@NonNull ModuleViewHolder holder, @NonNull PartyHistoryVideoModuleBean item) {
        holder.tvTitle.setText(item.getTitle());
        // The listener is reset on every bind, so a recycled section opens the list for the module
        // it currently shows.
        holder.tvMore.setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.setClass(v.getContext(), PartyHistoryVideoListActivity.class);
            intent.putExtra("id", item.getId());
            intent.putExtra("title", item.getTitle());
            v.getContext().startActivity(intent);
        });
        MultiTypeAdapter adapter = new MultiTypeAdapter();
        adapter.setItems(item.getList());
        // NewsBean is the only registered class, so every entry in the module's list has to be a
        // NewsBean for the grid to render it.
        adapter.register(NewsBean.class, new PartyHistoryVideoViewBinder());
        holder.mRecyclerView.setAdapter(adapter);
        // Turns off nested scrolling so the grid moves with the outer list instead of scrolling on
        // its own.
        holder.mRecyclerView.setNestedScrollingEnabled(false);
        holder.mRecyclerView.setLayoutManager(new GridLayoutManager(holder.itemView.getContext(), 2));
        // The holder's grid is reused, so the 5-unit, 2-column spacing is added only when no
        // decoration exists yet; the column count matches the GridLayoutManager's span of 2.
        if (holder.mRecyclerView.getItemDecorationCount() == 0) {
            holder.mRecyclerView.addItemDecoration(new GridSpacingDecoration(holder.itemView.getContext(), 5, 2));
        }
        // Runs after the items and binder are set, so the grid draws this module's list; the lint
        // warning for a full refresh is suppressed on this method.
        adapter.notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ModuleViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ModuleViewHolder(inflater.inflate(R.layout.list_item_party_history_layout, parent, false));
    }


    public static class ModuleViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        public TextView tvTitle;
        @BindView(R.id.tv_more)
        public TextView tvMore;
        @BindView(R.id.recycler_view)
        public RecyclerView mRecyclerView;

        public ModuleViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
