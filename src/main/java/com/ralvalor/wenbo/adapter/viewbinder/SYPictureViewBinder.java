/*
 * Binds one SYPictureBean into a picture card inside the strip built by SYPictureModuleViewBinder.
 * The cover image comes from getCoverUrl and the label from getName. Tapping the cover opens
 * CheckBigLongPictureActivity with the whole bean under "data" and logs a MobclickAgent click
 * event.
 */
package com.ralvalor.wenbo.adapter.viewbinder;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.ralvalor.framework.widgets.CustomImageView;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.bean.SYPictureBean;
import com.ralvalor.wenbo.ui.activity.CheckBigLongPictureActivity;

import com.drakeet.multitype.ItemViewBinder;

public class SYPictureViewBinder extends ItemViewBinder<SYPictureBean, SYPictureViewBinder.PictureViewHolder> {
    public static class PictureViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.civ_cover)
        public CustomImageView civCover;
        @BindView(R.id.tv_name)
        public TextView tvName;

        public PictureViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @NonNull
    @Override
    public PictureViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new PictureViewHolder(inflater.inflate(R.layout.list_item_sy_picture, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PictureViewHolder holder, @NonNull SYPictureBean bean) {
        holder.civCover.setImageURI(bean.getCoverUrl());
        holder.tvName.setText(bean.getName());
        // The listener captures this bind's bean. Rebinding a reused holder replaces the listener,
        // so a tap always opens the item most recently bound to that card.
        holder.civCover.setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.setClass(holder.itemView.getContext(), CheckBigLongPictureActivity.class);
            intent.putExtra("data", bean);
            holder.itemView.getContext().startActivity(intent);
            MobclickAgent.onEvent(holder.itemView.getContext(), "songyun_huashuosongchao_click");
        });
    }
}
