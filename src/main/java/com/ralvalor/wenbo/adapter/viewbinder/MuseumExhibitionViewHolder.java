/*
 * Shows an exhibition as a list row with a cover image and a name, and opens either a detail
 * screen or a web page when the row is tapped. onCreateViewHolder inflates the row layout, and
 * MEViewHolder binds its views. onBindViewHolder fills them and sets a click listener for the item
 * being bound.
 */
package com.ralvalor.wenbo.adapter.viewbinder;

import android.content.Intent;
import android.text.TextUtils;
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
import com.ralvalor.wenbo.bean.ExhibitionBean;
import com.ralvalor.wenbo.museum.ui.activity.ExhibitionDetailActivity;
import com.ralvalor.wenbo.ui.activity.WebViewActivity;

import com.drakeet.multitype.ItemViewBinder;

public class MuseumExhibitionViewHolder extends ItemViewBinder<ExhibitionBean, MuseumExhibitionViewHolder.MEViewHolder> {
    @NonNull
    @Override
    public MEViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new MEViewHolder(inflater.inflate(R.layout.list_item_museum_exhibition_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MEViewHolder holder, @NonNull ExhibitionBean item) {

        holder.civCover.setImageURI(item.getCover());
        holder.tvName.setText(item.getExhibitionName());
        // The listener captures this item, and each bind replaces it, so a recycled row opens the
        // exhibition it currently shows.
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent();
            // A null or empty overview URL opens ExhibitionDetailActivity with the id under "id";
            // otherwise WebViewActivity gets the URL under "url".
            if (TextUtils.isEmpty(item.getOverviewUrl())) {
                intent.setClass(holder.itemView.getContext(), ExhibitionDetailActivity.class);
                intent.putExtra("id", item.getId());
            } else {
                intent.setClass(holder.itemView.getContext(), WebViewActivity.class);
                intent.putExtra("url", item.getOverviewUrl());
            }
            holder.itemView.getContext().startActivity(intent);
        });
    }

    public static class MEViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.civ_cover)
        public CustomImageView civCover;
        @BindView(R.id.tv_exhibition_name)
        public TextView tvName;

        public MEViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
