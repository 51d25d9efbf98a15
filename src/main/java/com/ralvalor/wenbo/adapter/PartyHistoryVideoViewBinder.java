/*
 * Binds a NewsBean to a video list row that shows a cover, a title and a formatted duration, and
 * sends taps to one of two screens. Two flags, fixed at construction, choose the title color and
 * the tap target. When playVideoPage is set, the id, title and play URL go to
 * PlayVideoPageActivity; otherwise the id goes to ColumnVideoDetailActivity. Each branch logs its
 * own Umeng event before starting the activity.
 */
package com.ralvalor.wenbo.adapter;

import android.content.Intent;
import android.graphics.Color;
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
import com.ralvalor.wenbo.column.bean.NewsBean;
import com.ralvalor.wenbo.column.ui.activity.ColumnVideoDetailActivity;
import com.ralvalor.wenbo.ui.activity.PlayVideoPageActivity;

import app.player.TimeFormatter;

import app.text.HtmlBuilder;

import com.drakeet.multitype.ItemViewBinder;

public class PartyHistoryVideoViewBinder extends ItemViewBinder {

    /**
     * False by default; when true, taps open the player page instead of the detail page.
     */
    public boolean playVideoPage;
    /**
     * Chooses black (true) or white (false) title text; the no-argument constructor leaves it
     * false, and the one-argument constructor sets it true.
     */
    public boolean darkTitle;

    public PartyHistoryVideoViewBinder() {
    }

    public PartyHistoryVideoViewBinder(boolean playVideoPage) {
        this.playVideoPage = playVideoPage;
        darkTitle = true;
    }

    public PartyHistoryVideoViewBinder(boolean playVideoPage, boolean darkTitle) {
        this.playVideoPage = playVideoPage;
        this.darkTitle = darkTitle;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {

        return new VideoViewHolder(
                inflater.inflate(R.layout.list_item_party_history_video_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, @NonNull Object object) {
        VideoViewHolder holder = (VideoViewHolder) viewHolder;
        NewsBean item = (NewsBean) object;
        holder.tvTitle.setText(item.getTitle());
        if (item.getImageList() != null && item.getImageList().size() > 0) {
            // Builds an OSS-resized thumbnail URL for the helper; the cover itself shows the original URL
            StringBuilder builder = HtmlBuilder.newBuilder("civCover");
            String url = item.getImageList().get(0);
            // The separator depends on the URL: '?' is used when it has no query yet and '&' when
            // it has one, e.g. a.jpg takes ?x-oss-process=... while a.jpg?v=2 takes
            // &x-oss-process=....
            HtmlBuilder.appendAndLog(builder,
                    !url.contains("?") ? HtmlBuilder.concat(url, "?x-oss-process=image/resize,w_450/quality,q_90")
                    : HtmlBuilder.concat(url, "&x-oss-process=image/resize,w_450/quality,q_90"), "onBindViewHolder");
            holder.civCover.setImageURI(item.getImageList().get(0));
        } else {
            // Without an image list, the cover falls back to the bean's cover field.
            holder.civCover.setImageURI(item.getCover());
        }
        // Both branches set a color, so a recycled holder never keeps the previous row's title
        // color.
        if (darkTitle) {
            holder.tvTitle.setTextColor(Color.BLACK);
        } else {
            holder.tvTitle.setTextColor(Color.WHITE);
        }
        // The 1000L factor scales the duration by a thousand in long arithmetic before it is
        // formatted, e.g. 90 becomes 90000.
        holder.tvVideoDuration.setText(TimeFormatter.formatDuration(item.getVideoDuration() * 1000L));

        // setOnClickListener replaces any earlier listener, so a recycled holder always opens the
        // item bound last; the lambda captures that item and holder.
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.putExtra("id", item.getId());
            if (playVideoPage) {
                intent.setClass(holder.itemView.getContext(), PlayVideoPageActivity.class);
                intent.putExtra("title", item.getTitle());
                intent.putExtra("videoUrl", item.getVideoPlayUrl());
                MobclickAgent.onEvent(holder.itemView.getContext(), "songyun_songquestion_click");
            } else {
                intent.setClass(holder.itemView.getContext(), ColumnVideoDetailActivity.class);
                intent.putExtra("isFromPartyHistory", true);
                MobclickAgent.onEvent(holder.itemView.getContext(), "party_history_video_click");
            }
            holder.itemView.getContext().startActivity(intent);
        });
    }

    public static class VideoViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.civ_cover)
        public CustomImageView civCover;
        @BindView(R.id.tv_video_title)
        public TextView tvTitle;
        @BindView(R.id.tv_video_duration)
        public TextView tvVideoDuration;

        public VideoViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
