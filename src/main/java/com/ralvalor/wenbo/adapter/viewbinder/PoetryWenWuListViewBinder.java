/*
 * Shows a PoetryWenWuBean as a row with its cover, title and subtitle, and opens the collection
 * detail screen on tap. The cover ratio comes from the numeric width and height on the bean, and
 * the bean's own ratio is kept only for portrait covers. After starting the screen, the tap also
 * sends an analytics event through MobclickAgent.
 */
package com.ralvalor.wenbo.adapter.viewbinder;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.ralvalor.framework.widgets.CustomImageView;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.bean.PoetryWenWuBean;
import com.ralvalor.wenbo.museum.ui.activity.NewCollectionDetailActivity;

import com.drakeet.multitype.ItemViewBinder;

import java.util.Locale;

public class PoetryWenWuListViewBinder extends ItemViewBinder {
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new CollectionViewHolder(inflater.inflate(R.layout.list_item_poetry_wen_wu_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, Object object) {
        CollectionViewHolder holder = (CollectionViewHolder) viewHolder;
        PoetryWenWuBean item = (PoetryWenWuBean) object;
        holder.cover.setImageURI(item.getCoverUrl());
        holder.tip.setText(item.getTitle());
        holder.tvCollectionName.setText(item.getSubtitle());
        // Only portrait covers keep their own aspect ratio; others are shown square
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) holder.cover.getLayoutParams();
        // Example: 600x900 is taller than it is wide, so the ratio becomes "600:900"; 900x600,
        // 500x500 or any zero or negative size falls back to "1:1".
        if (item.getCoverHeight() > 0 && item.getCoverWidth() > 0 && item.getCoverHeight() > item.getCoverWidth()) {
            layoutParams.dimensionRatio = String.format(Locale.getDefault(), "%d:%d", item.getCoverWidth(), item.getCoverHeight());
        } else {
            layoutParams.dimensionRatio = "1:1";
        }
        // Setting the params back on the view makes it request a new layout, so the new ratio
        // takes effect.
        holder.cover.setLayoutParams(layoutParams);
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.setClass(holder.itemView.getContext(), NewCollectionDetailActivity.class);
            // The detail screen receives true for isFromPoetryWenWu and false for showShareBtn;
            // these key names must match what NewCollectionDetailActivity reads.
            intent.putExtra("isFromPoetryWenWu", true);
            intent.putExtra("showShareBtn", false);
            intent.putExtra("id", item.getId());
            holder.itemView.getContext().startActivity(intent);
            // The event id is the key the analytics counts are grouped by, so a renamed id starts
            // a separate count.
            MobclickAgent.onEvent(holder.itemView.getContext(), "poetry_shiciwenwu_click");
        });
    }

    public static class CollectionViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.civ_cover)
        public CustomImageView cover;
        @BindView(R.id.tv_tip)
        public TextView tip;
        @BindView(R.id.tv_collection_name)
        public TextView tvCollectionName;

        public CollectionViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
