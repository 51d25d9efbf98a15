/*
 * Shows an exhibition as a list row with a cover, a name and a location line, and opens a detail
 * screen or web page on tap. onCreateViewHolder inflates the row and ExhibitionViewHolder binds
 * its three views. onBindViewHolder fills them, routes clicks the same way as
 * MuseumExhibitionViewHolder, and picks the location text according to the exhibition type.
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

public class NewExhibitionViewBinder extends ItemViewBinder<ExhibitionBean, NewExhibitionViewBinder.ExhibitionViewHolder> {
    @NonNull
    @Override
    public ExhibitionViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ExhibitionViewHolder(inflater.inflate(R.layout.list_item_new_exhibition_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ExhibitionViewHolder holder, @NonNull ExhibitionBean item) {
        holder.cover.setImageURI(item.getCover());
        holder.tvName.setText(item.getExhibitionName());
        // The listener is set again on every bind and captures the current item, so a reused row
        // never opens an earlier exhibition.
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent();
            // An empty or null overview URL sends the id to ExhibitionDetailActivity; a non-empty
            // one opens WebViewActivity with the URL under "url".
            if (TextUtils.isEmpty(item.getOverviewUrl())) {
                intent.setClass(holder.itemView.getContext(), ExhibitionDetailActivity.class);
                intent.putExtra("id", item.getId());
            } else {
                intent.setClass(holder.itemView.getContext(), WebViewActivity.class);
                intent.putExtra("url", item.getOverviewUrl());
            }
            holder.itemView.getContext().startActivity(intent);
        });
        // Type 2 fills the location line with the pavilion name; every other type uses the
        // location string.
        if (item.getExhibitionType() == 2) {
            holder.tvLocation.setText(item.getPavilionName());
        } else {
            holder.tvLocation.setText(item.getLocation());
        }
    }

    public static class ExhibitionViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.civ_cover)
        public CustomImageView cover;
        @BindView(R.id.tv_exhibition_name)
        public TextView tvName;
        @BindView(R.id.tv_location)
        public TextView tvLocation;

        public ExhibitionViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
