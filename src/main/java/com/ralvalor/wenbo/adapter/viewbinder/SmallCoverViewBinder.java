/*
 * Shows a news item as a compact row with title, cover and publish time, plus a duration and play
 * icon for video items. onBindViewHolder fills the widgets and then wires two taps. The
 * report-close icon goes to a ReportCloseListener. The row goes to an ItemActionListener when one
 * is set; otherwise it opens a detail activity chosen by the item's type and special flag, and
 * logs an analytics event. The constructor overloads only preset public fields, and callers may
 * change those fields later because they are read at bind or click time.
 */
package com.ralvalor.wenbo.adapter.viewbinder;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.ralvalor.framework.widgets.CustomImageView;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.adapter.viewbinder.BigCoverViewBinder.ReportCloseListener;
import com.ralvalor.wenbo.column.bean.NewsBean;
import com.ralvalor.wenbo.column.ui.activity.ColumnNewsDetailActivity;
import com.ralvalor.wenbo.column.ui.activity.ColumnVideoDetailActivity;
import com.ralvalor.wenbo.ui.activity.SpecialNewsDetailsActivity;

import app.player.TimeFormatter;

import app.common.framework.base.ItemActionListener;

import com.drakeet.multitype.ItemViewBinder;

public class SmallCoverViewBinder extends ItemViewBinder<NewsBean, SmallCoverViewBinder.SmallCoverViewHolder> {
    public ItemActionListener itemClickListener;
    /**
     * Defaults to true, so only the constructors that take this flag can hide the report-close
     * icon.
     */
    public boolean showReportClose = true;
    /**
     * Zero means the layout's own divider color is kept. As a result, a color whose int value is 0
     * cannot be applied.
     */
    public int dividingColor;
    public BigCoverViewBinder.ReportCloseListener reportCloseListener;
    /**
     * Passed to the detail activity as the isToday extra. It stays false unless set by the
     * matching constructor.
     */
    public boolean isToday;

    public SmallCoverViewBinder() {
    }

    public SmallCoverViewBinder(boolean showReportClose) {
        this.showReportClose = showReportClose;
    }

    public SmallCoverViewBinder(boolean showReportClose, boolean isToday) {
        this.showReportClose = showReportClose;
        this.isToday = isToday;
    }

    public SmallCoverViewBinder(boolean showReportClose, int dividingColor) {
        this.showReportClose = showReportClose;
        this.dividingColor = dividingColor;
    }

    public SmallCoverViewBinder(ReportCloseListener reportCloseListener) {
        this.reportCloseListener = reportCloseListener;
    }

    public SmallCoverViewBinder(ItemActionListener itemClickListener, boolean showReportClose) {
        this.itemClickListener = itemClickListener;
        this.showReportClose = showReportClose;
    }

    @Override
    public void onBindViewHolder(@NonNull SmallCoverViewHolder holder, @NonNull NewsBean item) {
        // Publish times longer than 10 characters are cut to their first 10; a 19-character
        // timestamp, for example, keeps characters 0 through 9. Null, empty or shorter text is
        // shown as is.
        if (TextUtils.isEmpty(item.getPublishTime()) || item.getPublishTime().length() <= 10) {
            holder.tvPublishTime.setText(item.getPublishTime());
        } else {
            holder.tvPublishTime.setText(item.getPublishTime().substring(0, 10));
        }
        if (dividingColor != 0) {
            holder.dividing.setBackgroundColor(dividingColor);
        }
        holder.tvTitle.setText(item.getTitle());
        // Type 3 rows hide the duration and play icon and take their cover from the image list.
        // Every other type is shown as a video with its cover field.
        if (item.getType() == 3) {
            holder.tvDuration.setVisibility(View.GONE);
            holder.ivPlayBtn.setVisibility(View.GONE);
            // With a null or empty image list, the cover is left untouched by this bind.
            if (item.getImageList() != null && item.getImageList().size() > 0) {
                // Only the first image is used, with a fixed image-processing query string
                // appended to its URL.
                holder.civCover.setImageURI(item.getImageList().get(0) + "?x-oss-process=image/resize,w_200/quality,q_90");
            }
        } else {
            holder.tvDuration.setVisibility(View.VISIBLE);
            holder.ivPlayBtn.setVisibility(View.VISIBLE);
            // The duration is multiplied by 1000 before formatting; 125 becomes 125000.
            holder.tvDuration.setText(TimeFormatter.formatDuration(item.getVideoDuration() * 1000));
            holder.civCover.setImageURI(item.getCover());
        }
        holder.ivReportClose.setVisibility(showReportClose ? View.VISIBLE : View.GONE);
        // The close listener receives the adapter position and the icon view. With no listener,
        // the tap does nothing even when the icon is visible.
        holder.ivReportClose.setOnClickListener(v -> {
            if (reportCloseListener != null) {
                reportCloseListener.onReportCloseClick(holder.getAdapterPosition(), holder.ivReportClose);
            }
        });
        // The lambda captures this bind's item, so each rebind replaces it with a listener for the
        // new item. A set itemClickListener bypasses all the navigation and analytics below.
        holder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                // Reports the layout position, whereas the close icon reports the adapter
                // position.
                itemClickListener.onItemClick(holder.getLayoutPosition());
            } else {
                Intent intent = new Intent();
                if (item.getType() == 3) {
                    // Only type 3 items check the special flag. A value of 1 opens the
                    // special-news screen, and any other value opens the column news screen.
                    if (item.getIsSpecial() == 1) {
                        intent.setClass(holder.itemView.getContext(), SpecialNewsDetailsActivity.class);
                    } else {
                        intent.setClass(holder.itemView.getContext(), ColumnNewsDetailActivity.class);
                    }
                    intent.putExtra("isToday", isToday);
                    MobclickAgent.onEvent(holder.itemView.getContext(), "column_article_click");
                } else {
                    intent.setClass(holder.itemView.getContext(), ColumnVideoDetailActivity.class);
                    intent.putExtra("isToday", isToday);
                    MobclickAgent.onEvent(holder.itemView.getContext(), "column_video_click");
                }
                // The id extra is added for both article and video targets, and the activity is
                // started from the row view's context.
                intent.putExtra("id", item.getId());
                holder.itemView.getContext().startActivity(intent);
            }
        });
    }

    @NonNull
    @Override
    public SmallCoverViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new SmallCoverViewHolder(inflater.inflate(R.layout.list_item_small_cover, parent, false));
    }

    public static class SmallCoverViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_news_title)
        public TextView tvTitle;
        @BindView(R.id.civ_cover)
        public CustomImageView civCover;
        @BindView(R.id.tv_play_duration)
        public TextView tvDuration;
        @BindView(R.id.iv_video_play)
        public ImageView ivPlayBtn;
        @BindView(R.id.tv_publish_time)
        public TextView tvPublishTime;
        @BindView(R.id.iv_report_close)
        public ImageView ivReportClose;
        @BindView(R.id.dividing_line)
        public View dividing;

        public SmallCoverViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
