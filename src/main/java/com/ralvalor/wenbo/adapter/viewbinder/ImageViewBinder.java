/*
 * Shows an image given by its URL string and sizes the view from the width and height query
 * parameters in that URL. The aspect ratio is set on the ConstraintLayout params before the image
 * loads, and taps are reported by the holder's layout position.
 */
package com.ralvalor.wenbo.adapter.viewbinder;

import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drakeet.multitype.ItemViewBinder;
import com.ralvalor.framework.widgets.CustomImageView;
import com.ralvalor.wenbo.R;

import app.common.framework.base.ItemActionListener;

import java.util.Locale;

public class ImageViewBinder extends ItemViewBinder<String, ImageViewBinder.ImageViewHolder> {
    public ItemActionListener clickListener;

    public ImageViewBinder(ItemActionListener clickListener) {
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public ImageViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ImageViewHolder(inflater.inflate(R.layout.image_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ImageViewHolder holder, @NonNull String cover) {
        // For example, "...?width=750&height=500" gives the ratio "750:500", which keeps the view
        // at 3:2; if either parameter is missing or empty, the view falls back to a 1:1 square.
        Uri uri = Uri.parse(cover);
        String width = uri.getQueryParameter("width");
        String height = uri.getQueryParameter("height");
        // The image's layout params must be ConstraintLayout params, or this cast throws.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) holder.civImage.getLayoutParams();
        if (!TextUtils.isEmpty(width) && !TextUtils.isEmpty(height)) {
            // The values are put into the ratio as text and are not parsed, so whatever the query
            // holds ends up in the ratio string.
            params.dimensionRatio = String.format(Locale.getDefault(), "%s:%s", width, height);
        } else {
            params.dimensionRatio = "1:1";
        }
        holder.civImage.setLayoutParams(params);
        holder.civImage.setImageURI(cover);
        holder.civImage.setOnClickListener(view -> {
            if (clickListener != null) {
                // The position is read at tap time, so it gives the holder's current layout
                // position, not the position it had when bound.
                clickListener.onItemClick(holder.getLayoutPosition());
            }
        });
    }

    public static class ImageViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.banner_cover)
        public CustomImageView civImage;

        public ImageViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
