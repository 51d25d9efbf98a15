package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.youth.banner.adapter.BannerAdapter;
import com.ralvalor.framework.widgets.CustomImageView;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.news.information.Image;

import java.util.List;

/**
 * banner图片Adapter
 */
public class BannerImageAdapter extends BannerAdapter<Image, BannerImageAdapter.BannerImageViewHolder> {

    /**
     * Read on every bind, so changing it only affects pages bound afterwards.
     */
    public boolean roundCorners;

    public BannerImageAdapter(List data) {
        super(data);
    }

    @Override
    public BannerImageViewHolder onCreateHolder(ViewGroup parent, int viewType) {

        return new BannerImageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.banner_item_collection_image, parent, false));

    }

    @Override
    public void onBindView(BannerImageViewHolder holder, Image data, int position, int size) {

        // Both branches make the same call, so a recycled holder never keeps the other setting.
        if (roundCorners) {
            holder.cover.getHierarchy().a(d.d.g.e.q_2.c);
        } else {
            holder.cover.getHierarchy().a(d.d.g.e.q_2.g);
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
