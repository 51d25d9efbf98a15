/*
 * Binds a multitype list item that shows a paged banner of video covers. onCreateViewHolder
 * inflates the row, and BannerViewHolder binds its views through ButterKnife. onBindViewHolder
 * builds a BannerVideoAdapter from the bean's NewsBean list, sets it on the Banner and attaches a
 * BannerPageListener. The adapter inflates one cover page per NewsBean and opens
 * ColumnVideoDetailActivity when a page is tapped.
 */
package com.ralvalor.wenbo.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;
import com.ralvalor.framework.widgets.CustomImageView;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.bean.PartyHistoryBannerBean;
import com.ralvalor.wenbo.column.bean.NewsBean;
import com.ralvalor.wenbo.column.ui.activity.ColumnVideoDetailActivity;

import app.adapter.BannerPageListener;

import com.drakeet.multitype.ItemViewBinder;

import java.util.List;

public class PartyHistoryBannerViewBinder extends ItemViewBinder {

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {

        return new BannerViewHolder(
                inflater.inflate(R.layout.list_item_party_history_banner_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, @NonNull Object object) {
        BannerViewHolder holder = (BannerViewHolder) viewHolder;
        // The cast assumes this binder is registered only for PartyHistoryBannerBean items; any
        // other item type fails here with ClassCastException.
        PartyHistoryBannerBean item = (PartyHistoryBannerBean) object;
        // A fresh adapter is made on every bind, so a recycled holder shows only the current
        // bean's list.
        final BannerVideoAdapter adapter = new BannerVideoAdapter(item.getList());
        holder.mBanner.setAdapter(adapter);
        holder.mBanner.setBannerGalleryEffect(30, 30, 10, 1.0f);
        // The listener is given this binder, the holder and the bean, which lets page changes
        // reach the holder's views, including tvVideoTitle, which this method never sets itself.
        holder.mBanner.addOnPageChangeListener(new BannerPageListener(this, holder, item));
    }

    public static class BannerViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.banner)
        public Banner mBanner;
        @BindView(R.id.tv_title)
        public TextView tvVideoTitle;

        public BannerViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public static class BannerVideoAdapter extends BannerAdapter<NewsBean, BannerVideoAdapter.BannerVideoViewHolder> {

        public BannerVideoAdapter(List<NewsBean> datas) {
            super(datas);
        }

        @Override
        public BannerVideoViewHolder onCreateHolder(ViewGroup parent, int viewType) {
            return new BannerVideoViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_banner_video_layout, parent, false));
        }

        @Override
        public void onBindView(BannerVideoViewHolder bannerViewHolder, NewsBean data, int position, int size) {
            // With a null or empty image list the cover is not set, so it keeps whatever this page
            // holder showed last.
            if (data.getImageList() != null && data.getImageList().size() > 0) {
                bannerViewHolder.civCover.setImageURI(data.getImageList().get(0));
            }
            // The extra keys here must match what ColumnVideoDetailActivity reads;
            // isFromPartyHistory is always true from this adapter.
            bannerViewHolder.itemView.setOnClickListener(v -> {
                Intent intent = new Intent();
                intent.setClass(v.getContext(), ColumnVideoDetailActivity.class);
                intent.putExtra("isFromPartyHistory", true);
                intent.putExtra("id", data.getId());
                v.getContext().startActivity(intent);
            });
        }

        public static class BannerVideoViewHolder extends RecyclerView.ViewHolder {

            public CustomImageView civCover;

            public BannerVideoViewHolder(@NonNull View itemView) {
                super(itemView);
                civCover = itemView.findViewById(R.id.civ_cover);
            }
        }
    }
}
