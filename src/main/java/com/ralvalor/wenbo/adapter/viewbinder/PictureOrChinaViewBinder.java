/*
 * Shows a collection item as a row with its name and a cover that keeps the image's own shape, and
 * opens the collection detail screen on tap. onBindViewHolder reads the width and height query
 * parameters of the cover URL and writes them as the cover's ConstraintLayout dimension ratio
 * before it loads the image. A cover URL that lacks either parameter is shown square.
 */
package com.ralvalor.wenbo.adapter.viewbinder;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvalor.framework.widgets.CustomImageView;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.museum.bean.CollectionBean;
import com.ralvalor.wenbo.museum.ui.activity.NewCollectionDetailActivity;

import com.drakeet.multitype.ItemViewBinder;

import java.util.Locale;

public class PictureOrChinaViewBinder extends ItemViewBinder {

    public PictureOrChinaViewBinder(boolean isPicture) {
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new CollectionViewHolder(inflater.inflate(R.layout.list_item_picture_or_china, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, Object object) {
        CollectionViewHolder holder = (CollectionViewHolder) viewHolder;
        CollectionBean item = (CollectionBean) object;
        // The cover URL carries its size as query parameters; use it as the aspect ratio
        Uri uri = Uri.parse(item.getCover());
        // getQueryParameter returns null for an absent parameter, and TextUtils.isEmpty treats
        // that the same as an empty string.
        String width = uri.getQueryParameter("width");
        String height = uri.getQueryParameter("height");
        // The cast requires the cover's layout params to be ConstraintLayout.LayoutParams, that
        // is, the cover must sit directly in a ConstraintLayout.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) holder.cover.getLayoutParams();
        if (TextUtils.isEmpty(width) || TextUtils.isEmpty(height)) {
            layoutParams.dimensionRatio = "1:1";
        } else {
            // Example: a cover URL ending in ?width=600&height=800 gives the ratio "600:800", a
            // portrait cover.
            layoutParams.dimensionRatio = String.format(Locale.getDefault(), "%s:%s", width, height);
        }
        holder.cover.setImageURI(item.getCover());
        holder.tvCollectionName.setText(item.getName());
        // Only the item id goes to the detail screen.
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.setClass(holder.itemView.getContext(), NewCollectionDetailActivity.class);
            intent.putExtra("id", item.getId());
            holder.itemView.getContext().startActivity(intent);
        });
    }

    public static class CollectionViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.civ_cover)
        public CustomImageView cover;
        @BindView(R.id.tv_collection_name)
        public TextView tvCollectionName;

        /**
         * Binding in the constructor sets cover and tvCollectionName before the first
         * onBindViewHolder uses them.
         */
        public CollectionViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
