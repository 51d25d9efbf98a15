/*
 * Renders a SYTodayModule as a news block: a vertical nested list of NewsBean rows drawn by
 * SmallCoverViewBinder, plus a "more" link. Each bind builds a fresh MultiTypeAdapter from
 * module.getList(), resets the list's top margin and layout manager, and turns off nested
 * scrolling. Tapping a news row opens ColumnNewsDetailActivity with that item's id. Tapping "more"
 * opens SongYunTodayActivity with the module's channel id. Each of these clicks also logs a
 * MobclickAgent event.
 */
package com.ralvalor.wenbo.adapter.viewbinder;

import app.util.AppGlobals;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.bean.SYTodayModule;
import com.ralvalor.wenbo.column.bean.NewsBean;
import com.ralvalor.wenbo.column.ui.activity.ColumnNewsDetailActivity;
import com.ralvalor.wenbo.ui.activity.SongYunTodayActivity;

import com.drakeet.multitype.ItemViewBinder;
import com.drakeet.multitype.MultiTypeAdapter;

public class SYTodayModuleViewBinder extends ItemViewBinder<SYTodayModule, SYTodayModuleViewBinder.ModuleViewHolder> {
    public static class ModuleViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_more)
        public TextView tvMore;
        @BindView(R.id.recycler_view)
        public RecyclerView mRecyclerView;
        @BindView(R.id.tv_title)
        public TextView tvTitle;

        public ModuleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @NonNull
    @Override
    public ModuleViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ModuleViewHolder(inflater.inflate(R.layout.list_item_sy_today_module, parent, false));
    }

    @Override
    @SuppressLint("NotifyDataSetChanged")
    public void onBindViewHolder(@NonNull ModuleViewHolder holder, @NonNull SYTodayModule module) {
        MultiTypeAdapter adapter = new MultiTypeAdapter();
        // The callback receives only a row position and reads the item back from module.getList(),
        // so the position must index that same list; for example, position 2 opens the detail for
        // the third NewsBean.
        adapter.register(NewsBean.class, new SmallCoverViewBinder(position -> {
            MobclickAgent.onEvent(holder.itemView.getContext(), "songyun_songnews_click");
            Intent intent = new Intent();
            intent.setClass(holder.itemView.getContext(), ColumnNewsDetailActivity.class);
            intent.putExtra("id", module.getList().get(position).getId());
            holder.itemView.getContext().startActivity(intent);
        }, false));
        adapter.setItems(module.getList());
        RecyclerView mRecyclerView = holder.mRecyclerView;
        // The cast requires the RecyclerView's parent to be a ConstraintLayout; any other parent
        // makes this line throw ClassCastException.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mRecyclerView.getLayoutParams();
        // Forces the top margin to zero pixels on every bind, overriding whatever the layout file
        // declares.
        layoutParams.topMargin = AppGlobals.dp2px(0.0f);
        mRecyclerView.setLayoutParams(layoutParams);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(holder.itemView.getContext(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(adapter);
        // The inner list then takes no part in nested scrolling with its parent.
        mRecyclerView.setNestedScrollingEnabled(false);
        adapter.notifyDataSetChanged();
        // Rewired on every bind so a reused holder always opens the channel of the module it
        // currently shows.
        holder.tvMore.setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.putExtra("channelId", module.getChannelId());
            intent.setClass(holder.itemView.getContext(), SongYunTodayActivity.class);
            holder.itemView.getContext().startActivity(intent);
            MobclickAgent.onEvent(holder.itemView.getContext(), "songyun_songnews_more_click");
        });
    }
}
