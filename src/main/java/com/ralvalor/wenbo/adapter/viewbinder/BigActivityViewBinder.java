/*
 * Shows a BannerInfo as a large cover image in a MultiType list and turns a tap into navigation.
 * Binding sets the cover URL and installs a click listener. On click, the item's type string is
 * parsed to an int and switched on to pick the destination screen, with extras taken from the jump
 * value. Unknown types and unparsable numbers end the click without starting anything.
 */
package com.ralvalor.wenbo.adapter.viewbinder;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvalor.framework.widgets.CustomImageView;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.bean.BannerInfo;
import com.ralvalor.wenbo.column.ui.activity.ColumnNewsDetailActivity;
import com.ralvalor.wenbo.column.ui.activity.ColumnVideoDetailActivity;
import com.ralvalor.wenbo.museum.ui.activity.ExhibitionDetailActivity;
import com.ralvalor.wenbo.museum.ui.activity.MuseumDetailActivity;
import com.ralvalor.wenbo.museum.ui.activity.NewCollectionDetailActivity;
import com.ralvalor.wenbo.ui.activity.WebViewActivity;

import com.drakeet.multitype.ItemViewBinder;

public class BigActivityViewBinder extends ItemViewBinder<BannerInfo, BigActivityViewBinder.ActivityViewHolder> {


    @Override
    public ActivityViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new ActivityViewHolder(inflater.inflate(R.layout.list_item_big_activity_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ActivityViewHolder holder, BannerInfo item) {
        holder.civCover.setImageURI(item.getBannerCoverUrl());
        // The listener captures this bind's item and is replaced on every bind, so a recycled
        // holder opens the item it currently shows.
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent();
            try {
                // A non-numeric type such as "abc" throws NumberFormatException here, which is
                // caught below.
                int bannerType = Integer.parseInt(item.getType());
                switch (bannerType) {
                    case BannerInfo.TYPE_VIDEO:
                        // 视频详情
                        intent.putExtra("id", Integer.parseInt(item.getJumpValue()));
                        intent.setClass(holder.itemView.getContext(), ColumnVideoDetailActivity.class);
                        break;
                    case BannerInfo.TYPE_NEWS:
                        // 文章详情
                        intent.putExtra("id", Integer.parseInt(item.getJumpValue()));
                        intent.setClass(holder.itemView.getContext(), ColumnNewsDetailActivity.class);
                        break;
                    case BannerInfo.TYPE_COLLECTION:
                        // 藏品详情
                        intent.putExtra("id", Integer.parseInt(item.getJumpValue()));
                        intent.setClass(holder.itemView.getContext(), NewCollectionDetailActivity.class);
                        break;
                    case BannerInfo.TYPE_EXHIBITION:
                        // 展览详情
                        intent.putExtra("id", Integer.parseInt(item.getJumpValue()));
                        intent.setClass(holder.itemView.getContext(), ExhibitionDetailActivity.class);
                        break;
                    case BannerInfo.TYPE_PAVILION:
                        // 博物馆详情
                        intent.putExtra("id", Integer.parseInt(item.getJumpValue()));
                        intent.setClass(holder.itemView.getContext(), MuseumDetailActivity.class);
                        // Only the museum screen also receives the cover URL.
                        intent.putExtra("cover", item.getBannerCoverUrl());
                        break;
                    case BannerInfo.TYPE_WEB_LINK:
                        // 三方网页
                        intent.putExtra("url", item.getJumpValue());
                        intent.putExtra("showShare",true);
                        intent.putExtra("title",item.getTitle());
                        intent.putExtra("showCover",item.getBannerCoverUrl());
                        intent.setClass(holder.itemView.getContext(), WebViewActivity.class);
                        break;
                    default:
                        // Unknown type values return before startActivity, so the tap does
                        // nothing.
                        return;
                }
            } catch (NumberFormatException e) {
                // Catches failures from both the type parse and the jump value parse.
                return;
            }
            // Reached only after a case has set both the target class and its extras.
            holder.itemView.getContext().startActivity(intent);
        });
    }

    public static class ActivityViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.civ_cover)
        public CustomImageView civCover;

        public ActivityViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
