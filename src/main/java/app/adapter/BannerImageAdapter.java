/*
 * Binds a list of Image entries to banner pages, each page showing one image loaded from the
 * entry's source URL. The banner library calls onCreateHolder to inflate a page and onBindView to
 * fill it. roundCorners is read on every bind and picks how the image is scaled.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.youth.banner.adapter.BannerAdapter;
import app.common.framework.base.ItemActionListener;
import com.ralvalor.framework.widgets.CustomImageView;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.news.information.Image;

import java.util.List;

/**
 * banner图片Adapter
 */
public class BannerImageAdapter extends BannerAdapter<Image, BannerImageAdapter.BannerImageViewHolder> {

    public boolean roundCorners;

    /** Taps on a page, by position. */
    public ItemActionListener clickListener;

    public BannerImageAdapter(List data) {
        super(data);
    }

    @Override
    public BannerImageViewHolder onCreateHolder(ViewGroup parent, int viewType) {

        // Inflating against the parent with attachToRoot false gives the page the parent's layout
        // params but leaves attaching it to the banner.
        return new BannerImageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.banner_item_collection_image, parent, false));

    }

    @Override
    public void onBindView(BannerImageViewHolder holder, Image data, int position, int size) {

        // With roundCorners set, the whole image fits inside the page and may leave margins;
        // otherwise the image is cropped around its centre to fill the page.
        if (roundCorners) {
            holder.cover.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        } else {
            holder.cover.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        }
        holder.cover.setImageURI(data.getSrc());

    }

    public static class BannerImageViewHolder extends RecyclerView.ViewHolder {
        public CustomImageView cover;

        public BannerImageViewHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.civ_cover);
        }

    }
}
