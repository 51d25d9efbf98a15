/*
 * Shows a NewsBean as a big cover card in a MultiType list, in one of two modes chosen by its
 * type. Type 3 is a plain article, with the duration and play icon hidden; any other type is a
 * video, with both shown. The constructors set whether the report close icon shows and which
 * ReportCloseListener gets its clicks, and binding applies these to every row. Tapping the card
 * opens a news, special news or video detail screen with the item's id.
 */
package com.ralvalor.wenbo.adapter.viewbinder;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvalor.framework.widgets.CustomImageView;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.column.bean.NewsBean;
import com.ralvalor.wenbo.column.ui.activity.ColumnNewsDetailActivity;
import com.ralvalor.wenbo.column.ui.activity.ColumnVideoDetailActivity;
import com.ralvalor.wenbo.ui.activity.SpecialNewsDetailsActivity;

import app.player.TimeFormatter;

import com.drakeet.multitype.ItemViewBinder;

public class BigCoverViewBinder extends ItemViewBinder<NewsBean, BigCoverViewBinder.BigCoverViewHolder> {

    public interface ReportCloseListener {
        void onReportCloseClick(int position, View view);
    }

    /**
     * Defaults to true, including when the listener constructor is used.
     */
    public boolean showReportClose = true;
    public BigCoverViewBinder() {}
    public BigCoverViewBinder(boolean show) {
        showReportClose = show;
    }
    public BigCoverViewBinder(ReportCloseListener listener) {
        reportCloseListener = listener;
    }

    @Override
    public BigCoverViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new BigCoverViewHolder(inflater.inflate(R.layout.list_item_big_cover, parent, false));
    }

    /**
     * Stays null with the no-argument and boolean constructors; close clicks are then ignored.
     */
    public ReportCloseListener reportCloseListener;

    @Override
    public void onBindViewHolder(BigCoverViewHolder holder, NewsBean item) {
        // A 19-character timestamp is cut to its first 10 characters. Empty, null or shorter
        // values are shown as they are.
        if (!TextUtils.isEmpty(item.getPublishTime()) && item.getPublishTime().length() > 10) {
            holder.tvPublishTime.setText(item.getPublishTime().substring(0, 10));
        } else {
            holder.tvPublishTime.setText(item.getPublishTime());
        }
        holder.tvTitle.setText(item.getTitle());
        if (item.getType() == 3) {
            holder.tvDuration.setVisibility(View.GONE);
            holder.ivPlayBtn.setVisibility(View.GONE);
            if (item.getImageList() != null && item.getImageList().size() > 0) {
                // Only the first image is used, with a query appended that asks for a 450-wide,
                // quality 90 resize. With a null or empty list the cover view is left unchanged.
                holder.civCover.setImageURI(item.getImageList().get(0) + "?x-oss-process=image/resize,w_450/quality,q_90");
            }
        } else {
            holder.tvDuration.setVisibility(View.VISIBLE);
            holder.ivPlayBtn.setVisibility(View.VISIBLE);
            if (item.getImageList() != null && item.getImageList().size() > 0) {
                holder.civCover.setImageURI(item.getImageList().get(0) + "?x-oss-process=image/resize,w_450/quality,q_90");
            }
            // The duration is multiplied by 1000 before formatting, so a value of 95 is passed as
            // 95000.
            holder.tvDuration.setText(TimeFormatter.formatDuration(item.getVideoDuration() * 1000));
        }

        holder.ivReportClose.setVisibility(showReportClose ? View.VISIBLE : View.GONE);
        holder.ivReportClose.setOnClickListener(v -> {
            if (reportCloseListener != null) {
                // The position is read at click time, so it follows moves made after binding.
                // During a removal it can be RecyclerView.NO_POSITION.
                reportCloseListener.onReportCloseClick(holder.getAdapterPosition(), holder.ivReportClose);
            }
        });

        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent();
            if (item.getType() == 3) {
                // Within type 3, an isSpecial of 1 selects the special news screen and any other
                // value selects the regular news screen.
                if (item.getIsSpecial() == 1) {
                    intent.setClass(holder.itemView.getContext(), SpecialNewsDetailsActivity.class);
                } else {
                    intent.setClass(holder.itemView.getContext(), ColumnNewsDetailActivity.class);
                }
            } else {
                intent.setClass(holder.itemView.getContext(), ColumnVideoDetailActivity.class);
            }
            intent.putExtra("id", item.getId());
            holder.itemView.getContext().startActivity(intent);
        });
    }

    public static class BigCoverViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_news_title)
        public TextView tvTitle;

        @BindView(R.id.tv_publish_time)
        public TextView tvPublishTime;

        @BindView(R.id.iv_report_close)
        public ImageView ivReportClose;

        @BindView(R.id.civ_cover)
        public CustomImageView civCover;

        @BindView(R.id.tv_play_duration)
        public TextView tvDuration;

        @BindView(R.id.iv_video_play)
        public ImageView ivPlayBtn;

        public BigCoverViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
