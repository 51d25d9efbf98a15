/*
 * Shows a points order as a list row with the product logo, title, creation time as given, points
 * paid and points remaining, and opens the order detail screen on tap. onCreateViewHolder inflates
 * the row, and OrderViewHolder binds its views. onBindViewHolder fills them for each item and
 * resets the click listener.
 */
package com.ralvalor.wenbo.adapter.viewbinder;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvalor.framework.widgets.CustomImageView;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.bean.OrderBean;
import com.ralvalor.wenbo.task.score.ui.OrderDetailActivity;

import com.drakeet.multitype.ItemViewBinder;

import java.util.Locale;

public class OrderViewBinder extends ItemViewBinder<OrderBean, OrderViewBinder.OrderViewHolder> {
    @NonNull
    @Override
    public OrderViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new OrderViewHolder(inflater.inflate(R.layout.list_item_order_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull OrderViewHolder holder, @NonNull OrderBean item) {
        holder.civCover.setImageURI(item.getLogoUrl());
        holder.tvTitle.setText(item.getGoodsTitle());
        holder.tvOrderCreateTime.setText(item.getCreateTime());
        // The %d pattern needs an integral value; a payment of 50 shows as "-50积分".
        holder.tvPayScore.setText(String.format(Locale.getDefault(), "-%d积分", item.getScorePay()));
        // A remainder of 120 shows as "余额120积分".
        holder.tvRemainScore.setText(String.format(Locale.getDefault(), "余额%d积分", item.getScoreRemain()));
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.setClass(holder.itemView.getContext(), OrderDetailActivity.class);
            // The detail screen reads the order id under the key "orderId".
            intent.putExtra("orderId", item.getId());
            holder.itemView.getContext().startActivity(intent);
        });
    }

    public static class OrderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.civ_cover)
        public CustomImageView civCover;
        @BindView(R.id.tv_title)
        public TextView tvTitle;
        @BindView(R.id.tv_create_time)
        public TextView tvOrderCreateTime;
        @BindView(R.id.tv_pay_score)
        public TextView tvPayScore;
        @BindView(R.id.tv_remain_score)
        public TextView tvRemainScore;

        public OrderViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
