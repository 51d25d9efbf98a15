/*
 * Renders one PavilionBean as a card with cover, location and name, and opens one of three screens
 * on tap. The click lambda captures the bean bound at that moment, and each rebind replaces the
 * listener, so a tap always acts on the item currently shown.
 */
package com.ralvalor.wenbo.adapter;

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
import com.ralvalor.wenbo.bean.PavilionBean;
import com.ralvalor.wenbo.museum.ui.activity.JingPinPavilionActivity;
import com.ralvalor.wenbo.museum.ui.activity.MuseumDetailActivity;
import com.ralvalor.wenbo.ui.activity.WebViewActivity;

import com.drakeet.multitype.ItemViewBinder;

public class HomePagePavilionViewBinder extends ItemViewBinder {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.list_item_homepage_pavilion, parent, false);
        return new PavilionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, Object object) {
        PavilionViewHolder holder = (PavilionViewHolder) viewHolder;
        PavilionBean item = (PavilionBean) object;
        holder.tvLocation.setText(item.getLocation());
        holder.tvPavilionName.setText(item.getPavilionName());
        holder.civCover.setImageURI(item.getCover());
        // Every branch passes the pavilion id as "id" and logs the Umeng event
        // "museum_museum_click" after starting the screen.
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.putExtra("id", item.getId());
            // Putting the constant first means a null museum type does not throw; such items fall
            // through to the isSpecial check.
            if ("ACTIVITY".equals(item.getMuseumType2())) {
                // Web pavilions open in WebViewActivity with the activity URL, the name as the
                // title, sharing turned on and the cover passed along.
                intent.setClass(v.getContext(), WebViewActivity.class);
                intent.putExtra("url", item.getActivityUrl());
                intent.putExtra("title", item.getPavilionName());
                intent.putExtra("showShare", true);
                intent.putExtra("showCover", item.getCover());
                intent.putExtra("url", item.getActivityUrl());
            } else if (item.getIsSpecial() == 1) {
                intent.setClass(holder.itemView.getContext(), JingPinPavilionActivity.class);
            } else {
                intent.setClass(holder.itemView.getContext(), MuseumDetailActivity.class);
            }
            holder.itemView.getContext().startActivity(intent);
            MobclickAgent.onEvent(holder.itemView.getContext(), "museum_museum_click");
        });
    }

    public static class PavilionViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.civ_cover)
        public CustomImageView civCover;
        @BindView(R.id.tv_location)
        public TextView tvLocation;
        @BindView(R.id.tv_pavilion_name)
        public TextView tvPavilionName;

        public PavilionViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
