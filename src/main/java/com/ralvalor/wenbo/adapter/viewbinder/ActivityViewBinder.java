/*
 * Binds banner entries to a list cell that shows the banner cover and, on tap, turns the banner's
 * type and jump value into an Intent for one of six detail pages. onCreateViewHolder inflates the
 * cell, and the holder's constructor fills civCover through ButterKnife. onBindViewHolder then
 * loads the image and installs a click listener that reads the bound BannerInfo only when the cell
 * is tapped. A banner whose type or numeric jump value cannot be parsed, or whose type matches no
 * case, starts nothing.
 */
package com.ralvalor.wenbo.adapter.viewbinder;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvalor.framework.widgets.CustomImageView;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.bean.BannerInfo;
import com.ralvalor.wenbo.column.ui.activity.ColumnNewsDetailActivity;
import com.ralvalor.wenbo.column.ui.activity.ColumnVideoDetailActivity;
import com.ralvalor.wenbo.museum.ui.activity.CollectionDetailActivity;
import com.ralvalor.wenbo.museum.ui.activity.ExhibitionDetailActivity;
import com.ralvalor.wenbo.museum.ui.activity.MuseumDetailActivity;
import com.ralvalor.wenbo.ui.activity.WebViewActivity;

import com.drakeet.multitype.ItemViewBinder;

public class ActivityViewBinder extends ItemViewBinder<BannerInfo, ActivityViewBinder.ActivityViewHolder> {

    /**
     * Holds the cover view; ButterKnife.bind finds the matching generated _ViewBinding class by
     * this holder's class name and uses it to set civCover.
     */
    public static class ActivityViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.civ_cover)
        public CustomImageView civCover;

        public ActivityViewHolder(View view) {
            super(view);
            ButterKnife.bind(this,view);
        }
    }


    @NonNull
    @Override
    public ActivityViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        // attachToRoot is false because the RecyclerView adds the view itself; the parent is
        // passed only so the layout params of the root element are resolved.
        return new ActivityViewHolder(layoutInflater.inflate(R.layout.list_item_activity_layout, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ActivityViewHolder activityViewHolder, @NonNull BannerInfo bannerInfo) {
        activityViewHolder.civCover.setImageURI(bannerInfo.getBannerCoverUrl());
        // Every bind replaces the previous listener, so a recycled cell always opens the banner it
        // currently shows rather than an earlier one.
        activityViewHolder.itemView.setOnClickListener(v->{
            Intent intent = new Intent();
            // Parsing stays inside the try so that bad data cancels the tap: a type of "x" or a
            // null type makes Integer.parseInt throw NumberFormatException, and the catch returns
            // before startActivity.
            try {
                // the banner type decides which page is opened; unknown types open nothing
                switch (Integer.parseInt(bannerInfo.getType())){
                    case BannerInfo.TYPE_VIDEO:
                        intent.putExtra("id",Integer.parseInt(bannerInfo.getJumpValue()));
                        intent.setClass(activityViewHolder.itemView.getContext(), ColumnVideoDetailActivity.class);
                        break;
                    // This is the only case that does not parse the jump value, so a non-numeric
                    // URL string still opens the web page.
                    case BannerInfo.TYPE_WEB_LINK:
                        intent.putExtra("url",bannerInfo.getJumpValue());
                        intent.putExtra("showShare",true);
                        intent.putExtra("title",bannerInfo.getTitle());
                        intent.putExtra("showCover",bannerInfo.getBannerCoverUrl());
                        intent.setClass(activityViewHolder.itemView.getContext(), WebViewActivity.class);
                        break;
                    case BannerInfo.TYPE_EXHIBITION:
                        intent.putExtra("id",Integer.parseInt(bannerInfo.getJumpValue()));
                        intent.setClass(activityViewHolder.itemView.getContext(), ExhibitionDetailActivity.class);
                        break;
                    case BannerInfo.TYPE_NEWS:
                        intent.putExtra("id",Integer.parseInt(bannerInfo.getJumpValue()));
                        intent.setClass(activityViewHolder.itemView.getContext(), ColumnNewsDetailActivity.class);
                        break;
                    case BannerInfo.TYPE_COLLECTION:
                        intent.putExtra("id",Integer.parseInt(bannerInfo.getJumpValue()));
                        intent.setClass(activityViewHolder.itemView.getContext(), CollectionDetailActivity.class);
                        break;
                    // This case also forwards the cover URL, under "cover", along with the id.
                    case BannerInfo.TYPE_PAVILION:
                        intent.putExtra("id",Integer.parseInt(bannerInfo.getJumpValue()));
                        intent.setClass(activityViewHolder.itemView.getContext(), MuseumDetailActivity.class);
                        intent.putExtra("cover",bannerInfo.getBannerCoverUrl());
                        break;
                    default:
                        return;
                }


            }catch (NumberFormatException e){
                return;
            }
            // Reached only when a case has set the target class; the default case and parse
            // failures return before this line.
            activityViewHolder.itemView.getContext().startActivity(intent);
        });
    }
}
