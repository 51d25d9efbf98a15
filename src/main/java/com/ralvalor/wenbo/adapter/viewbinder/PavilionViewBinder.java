/*
 * Shows a pavilion as a list row with its cover, name and location, and opens another screen when
 * the row is tapped. onCreateViewHolder inflates the row and the holder binds its views through
 * ButterKnife; onBindViewHolder fills them from a PavilionBean and installs the click listener. A
 * tap opens a web page when museumType2 is "ACTIVITY", and otherwise one of two pavilion screens
 * chosen by isSpecial.
 */
package com.ralvalor.wenbo.adapter.viewbinder;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvalor.framework.widgets.CustomImageView;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.bean.PavilionBean;
import com.ralvalor.wenbo.museum.ui.activity.JingPinPavilionActivity;
import com.ralvalor.wenbo.museum.ui.activity.MuseumDetailActivity;
import com.ralvalor.wenbo.ui.activity.WebViewActivity;

import com.drakeet.multitype.ItemViewBinder;

public class PavilionViewBinder extends ItemViewBinder {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false because the RecyclerView adds the row itself; parent is passed
        // only so the row's layout params resolve.
        return new PavilionViewHolder(inflater.inflate(R.layout.list_item_pavilion, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, Object object) {
        // The casts assume this binder is registered only for PavilionBean items; any other item
        // type throws ClassCastException here.
        PavilionViewHolder holder = (PavilionViewHolder) viewHolder;
        PavilionBean item = (PavilionBean) object;
        holder.cover.setImageURI(item.getCover());
        holder.tvLocation.setText(item.getLocation());
        holder.tvPavilionName.setText(item.getPavilionName());

        // The listener is replaced on every bind, so a recycled row opens the item it currently
        // shows.
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent();
            // The constant comes first, so a null museumType2 takes the else branch instead of
            // throwing.
            if ("ACTIVITY".equals(item.getMuseumType2())) {
                intent.setClass(v.getContext(), WebViewActivity.class);
                intent.putExtra("url", item.getActivityUrl());
                intent.putExtra("title", item.getPavilionName());
                intent.putExtra("showShare", true);
                intent.putExtra("showCover", item.getCover());
                intent.putExtra("url", item.getActivityUrl());
            } else {
                // Only an isSpecial of exactly 1 picks JingPinPavilionActivity; 0 or any other
                // value goes to MuseumDetailActivity.
                if (item.getIsSpecial() == 1) {
                    intent.setClass(v.getContext(), JingPinPavilionActivity.class);
                } else {
                    intent.setClass(v.getContext(), MuseumDetailActivity.class);
                }
                intent.putExtra("pavilionName", item.getPavilionName());
                intent.putExtra("id", item.getId());
                intent.putExtra("cover", item.getCover());
            }
            v.getContext().startActivity(intent);
        });
    }

    /**
     * The fields are public and not final because the generated _ViewBinding class assigns them
     * from outside the holder.
     */
    public static class PavilionViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.civ_cover)
        public CustomImageView cover;
        @BindView(R.id.tv_pavilion_name)
        public TextView tvPavilionName;
        @BindView(R.id.tv_location)
        public TextView tvLocation;


        public PavilionViewHolder(View itemView) {
            super(itemView);
            // Binding happens in the constructor, so the three fields are set before any
            // onBindViewHolder reads them.
            ButterKnife.bind(this, itemView);
        }
    }
}
