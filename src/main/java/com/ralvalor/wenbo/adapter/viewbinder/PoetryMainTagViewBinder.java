/*
 * Shows one poetry main tag as a card with a title, a more button and a nested grid of at most
 * four sub-tags. Each bind picks a drawable from the card's adapter position and passes it both to
 * a new PoetrySubTagViewBinder for the grid and to PoetrySubTagListActivity through the more
 * button. On every bind the nested RecyclerView gets a new adapter and layout manager, but it
 * keeps the single spacing decoration added the first time.
 */
package com.ralvalor.wenbo.adapter.viewbinder;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.bean.PoetryMainTagBean;
import com.ralvalor.wenbo.bean.PoetrySubtag;
import com.ralvalor.wenbo.ui.activity.PoetrySubTagListActivity;

import app.decoration.GridSpacingDecoration;

import com.drakeet.multitype.ItemViewBinder;
import com.drakeet.multitype.MultiTypeAdapter;

public class PoetryMainTagViewBinder extends ItemViewBinder {
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new MainTagViewHolder(inflater.inflate(R.layout.list_item_poetry_main_tag, parent, false));
    }

    /**
     * The lint suppression covers the full refresh by notifyDataSetChanged at the end of this
     * method.
     */
    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, Object object) {
        MainTagViewHolder holder = (MainTagViewHolder) viewHolder;
        PoetryMainTagBean item = (PoetryMainTagBean) object;
        holder.tvMainTag.setText(item.getTag());
        // Cycle through four drawables by position
        int topDrawableId;
        // Example: position 5 gives 5 % 4 = 1, the lan drawable. getAdapterPosition returns
        // NO_POSITION (-1) while a layout is pending, and -1 % 4 is -1 in Java, which falls to the
        // default ju drawable.
        switch (holder.getAdapterPosition() % 4) {
            case 0:
                topDrawableId = R.drawable.ic_poetry_mei;
                break;
            case 1:
                topDrawableId = R.drawable.ic_poetry_lan;
                break;
            case 2:
                topDrawableId = R.drawable.ic_poetry_zhu;
                break;
            default:
                topDrawableId = R.drawable.ic_poetry_ju;
                break;
        }
        // The lambda captures topDrawableId as it was at bind time, so the opened list shows the
        // same drawable as this card.
        holder.ivMore.setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.setClass(holder.itemView.getContext(), PoetrySubTagListActivity.class);
            intent.putExtra("id", item.getId());
            intent.putExtra("title", item.getTag());
            intent.putExtra("topDrawableId", topDrawableId);
            holder.itemView.getContext().startActivity(intent);
        });

        // Because the adapter is created on each bind, its sub-tag binder always carries this
        // card's drawable, never that of a card the holder showed before.
        MultiTypeAdapter adapter = new MultiTypeAdapter();
        adapter.register(PoetrySubtag.class, new PoetrySubTagViewBinder(topDrawableId));
        // Show at most four sub-tags
        if (item.getList().size() > 4) {
            // Example: with 6 sub-tags, subList(0, 4) keeps the first four. subList returns a view
            // backed by the item's list.
            adapter.setItems(item.getList().subList(0, 4));
        } else {
            adapter.setItems(item.getList());
        }
        holder.recyclerView.setAdapter(adapter);
        // Four columns match the four-item limit, so the grid always fits in a single row.
        holder.recyclerView.setLayoutManager(new GridLayoutManager(holder.itemView.getContext(), 4));
        // A RecyclerView keeps every decoration added to it, so without this check each rebind of
        // a recycled card would add another spacing and widen the gaps.
        if (holder.recyclerView.getItemDecorationCount() == 0) {
            holder.recyclerView.addItemDecoration(new GridSpacingDecoration(holder.itemView.getContext(), 20, 4));
        }
        adapter.notifyDataSetChanged();
    }

    public static class MainTagViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_more)
        public ImageView ivMore;
        @BindView(R.id.tv_main_tag)
        public TextView tvMainTag;
        @BindView(R.id.recycler_view)
        public RecyclerView recyclerView;

        public MainTagViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
