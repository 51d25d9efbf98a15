/*
 * Shows a news story with cover, like count and title, plus a close icon. The two constructors
 * choose between toggling that icon and handling taps on it. Row taps go to an ItemActionListener
 * and close taps to a PositionClickListener, each with the row's position read at tap time.
 */
package com.ralvalor.wenbo.adapter.viewbinder;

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

import app.common.framework.base.ItemActionListener;
import ui.listener.PositionClickListener;

import com.drakeet.multitype.ItemViewBinder;

public class WenBoStoryViewBinder extends ItemViewBinder<NewsBean, WenBoStoryViewBinder.WenBoStoryViewHolder> {
    /**
     * Defaults to true, so the second constructor always shows the close icon.
     */
    public boolean showReportClose = true;
    public ItemActionListener listener;
    public PositionClickListener closeListener;

    /**
     * Leaves closeListener null, so the close icon, when shown, ignores taps.
     */
    public WenBoStoryViewBinder(boolean showReportClose, ItemActionListener listener) {
        this.showReportClose = showReportClose;
        this.listener = listener;
    }

    /**
     * Leaves showReportClose at its default of true.
     */
    public WenBoStoryViewBinder(ItemActionListener listener, PositionClickListener closeListener) {
        this.listener = listener;
        this.closeListener = closeListener;
    }


    @Override
    public WenBoStoryViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new WenBoStoryViewHolder(inflater.inflate(R.layout.list_item_wenbo_story,
                parent, false));
    }

    @Override
    public void onBindViewHolder(WenBoStoryViewHolder holder, NewsBean item) {
        holder.civCover.setImageURI(item.getCover());
        // String.valueOf turns the count into text, so 42 shows as "42".
        holder.tvLikeCount.setText(String.valueOf(item.getLikeCount()));
        holder.tvTitle.setText(item.getTitle());
        // Visibility is set in both branches because a recycled holder would keep its last
        // setting.
        if (showReportClose) {
            holder.ivReportClose.setVisibility(View.VISIBLE);
        } else {
            holder.ivReportClose.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                // Row taps report the layout position, while close taps below report the adapter
                // position. The two can differ briefly while the adapter has pending updates.
                listener.onItemClick(holder.getLayoutPosition());
            }
        });
        holder.ivReportClose.setOnClickListener(v -> {
            if (closeListener != null) {
                // The tapped icon view is passed along with the position.
                closeListener.onItemClick(holder.getAdapterPosition(), v);
            }
        });
    }


    public static class WenBoStoryViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.civ_cover)
        public CustomImageView civCover;
        @BindView(R.id.tv_like_count)
        public TextView tvLikeCount;
        @BindView(R.id.iv_report_close)
        public ImageView ivReportClose;
        @BindView(R.id.tv_title)
        public TextView tvTitle;

        public WenBoStoryViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
