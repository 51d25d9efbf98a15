/*
 * Renders a news item as a list row with a title, a publish time cut to ten characters, a
 * three-column grid of at most three thumbnails and an optional close icon. onCreateViewHolder
 * inflates the row and attaches a MultiImageTouchListener to the grid once per holder;
 * onBindViewHolder then builds a new grid adapter for each item it binds. Taps on the close icon
 * go to closeListener, and taps on the row open one of two detail screens depending on the item's
 * special flag. The nested ImageAdapter turns each image URL into a resized thumbnail request.
 */
package com.ralvalor.wenbo.adapter.viewbinder;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.decoration.GridSpacingDecoration;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvalor.framework.widgets.CustomImageView;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.column.bean.NewsBean;
import com.ralvalor.wenbo.column.ui.activity.ColumnNewsDetailActivity;
import com.ralvalor.wenbo.ui.activity.SpecialNewsDetailsActivity;

import app.recycler.LayoutBindingAdapter;
import app.recycler.LayoutViewHolder;

import com.drakeet.multitype.ItemViewBinder;

import ui.adapter.home.MultiImageTouchListener;

public class MultiImageViewBinder extends ItemViewBinder<NewsBean, MultiImageViewBinder.MultiImageViewHolder> {
    /**
     * Starts as true, so both the no-argument and the listener constructors show the close icon.
     */
    public boolean showCloseButton = true;

    /**
     * This constructor leaves closeListener null, so a visible icon ignores clicks.
     */
    public MultiImageViewBinder(boolean showCloseButton) {
        this.showCloseButton = showCloseButton;
    }

    public MultiImageViewBinder() {
    }

    /**
     * Set only by the listener constructor; while it is null, close taps do nothing.
     */
    public BigCoverViewBinder.ReportCloseListener closeListener;

    public MultiImageViewBinder(BigCoverViewBinder.ReportCloseListener closeListener) {
        this.closeListener = closeListener;
    }

    @NonNull
    @Override
    public MultiImageViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        MultiImageViewHolder holder = new MultiImageViewHolder(inflater.inflate(R.layout.list_item_multi_image_news, parent, false));
        // Added at creation rather than in onBindViewHolder, so a recycled holder does not gain
        // one more touch listener on every bind.
        holder.mRecyclerView.addOnItemTouchListener(new MultiImageTouchListener(this, holder));
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull MultiImageViewHolder holder, @NonNull NewsBean item) {
        holder.tvTitle.setText(item.getTitle());
        // A 19-character time string shows only its first 10 characters; empty, null or
        // 10-or-fewer-character values are set unchanged.
        if (!TextUtils.isEmpty(item.getPublishTime()) && item.getPublishTime().length() > 10) {
            holder.tvPublishTime.setText(item.getPublishTime().substring(0, 10));
        } else {
            holder.tvPublishTime.setText(item.getPublishTime());
        }
        // 加载图片网格
        ImageAdapter imageAdapter = new ImageAdapter(holder.itemView.getContext());
        // A new layout manager and adapter on each bind replace whatever a recycled holder showed
        // before.
        holder.mRecyclerView.setLayoutManager(new GridLayoutManager(holder.itemView.getContext(), 3));
        holder.mRecyclerView.setAdapter(imageAdapter);
        // The holder's grid is reused across binds, so the spacing decoration is added only when
        // none is present; adding it each time would stack the gaps.
        if (holder.mRecyclerView.getItemDecorationCount() == 0) {
            holder.mRecyclerView.addItemDecoration(new GridSpacingDecoration(holder.itemView.getContext(), 3, 3));
        }
        // For a null or empty image list, dataList is not assigned here, and the new adapter is
        // left showing whatever it holds by default.
        if (item.getImageList() != null && item.getImageList().size() > 0) {
            // 最多显示3项
            if (item.getImageList().size() > 3) {
                // subList is a view over the item's list: five URLs show the first three.
                imageAdapter.dataList = item.getImageList().subList(0, 3);
                imageAdapter.notifyDataSetChanged();
            } else {
                imageAdapter.dataList = item.getImageList();
                imageAdapter.notifyDataSetChanged();
            }
        }
        holder.ivReportClose.setVisibility(showCloseButton ? View.VISIBLE : View.GONE);
        // getAdapterPosition is read when the icon is clicked, so the listener reports the row's
        // position at that moment rather than at bind time.
        holder.ivReportClose.setOnClickListener(v -> {
            if (closeListener != null) {
                closeListener.onReportCloseClick(holder.getAdapterPosition(), holder.ivReportClose);
            }
        });
        // 防止RecycleView嵌套滑动问题
        holder.mRecyclerView.setNestedScrollingEnabled(false);
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.putExtra("id", item.getId());
            // An isSpecial value of 1 opens SpecialNewsDetailsActivity; any other value opens
            // ColumnNewsDetailActivity. Both receive the item id under "id".
            if (item.getIsSpecial() == 1) {
                intent.setClass(holder.itemView.getContext(), SpecialNewsDetailsActivity.class);
            } else {
                intent.setClass(holder.itemView.getContext(), ColumnNewsDetailActivity.class);
            }
            holder.itemView.getContext().startActivity(intent);
        });
    }


    /**
     * Adapter for the thumbnail grid; the outer binder sets dataList directly and then calls
     * notifyDataSetChanged.
     */
    public static class ImageAdapter extends LayoutBindingAdapter {

        public ImageAdapter(Context context) {
            super(context);
        }

        @Override
        public void onBindItem(LayoutViewHolder holder, int position, Object item) {
            ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
            // Items must be URL strings; any other type fails this cast.
            String imageUrl = (String) item;
            // Appends a processing query that asks for a 200-pixel-wide resize at quality 90, so
            // the grid loads small thumbnails instead of full images.
            imageViewHolder.newsImage.setImageURI(imageUrl + "?x-oss-process=image/resize,w_200" + "/quality,q_90");
        }

        @Override
        public LayoutViewHolder onCreateHolder(ViewGroup parent, int viewType) {
            return new ImageViewHolder(inflate(R.layout.list_item_news_images, parent));
        }

        /**
         * One grid cell; ButterKnife.bind in the constructor fills newsImage before onBindItem
         * reads it.
         */
        public static class ImageViewHolder extends LayoutViewHolder {
            @BindView(R.id.news_image)
            public CustomImageView newsImage;

            public ImageViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }

    }


    public static class MultiImageViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_news_title)
        public TextView tvTitle;
        @BindView(R.id.rcv_news_images)
        public RecyclerView mRecyclerView;
        @BindView(R.id.tv_publish_time)
        public TextView tvPublishTime;
        @BindView(R.id.iv_report_close)
        public ImageView ivReportClose;

        public MultiImageViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
