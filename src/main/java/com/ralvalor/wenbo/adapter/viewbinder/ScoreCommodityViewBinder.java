/*
 * Displays a score-priced commodity as one row in a multi-type list and reports taps on its
 * exchange button. onCreateViewHolder inflates the row, the holder binds its widgets when it is
 * built, and onBindViewHolder then fills them for each item. The showOfficePrice flag, set at
 * construction, picks which price texts appear. The listener receives the row's adapter position.
 */
package com.ralvalor.wenbo.adapter.viewbinder;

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
import com.ralvalor.wenbo.bean.ScoreCommodity;

import app.common.framework.base.ItemActionListener;

import com.drakeet.multitype.ItemViewBinder;

import java.util.Locale;

public class ScoreCommodityViewBinder extends ItemViewBinder<ScoreCommodity, ScoreCommodityViewBinder.SCViewHolder> {
    /**
     * When true, the row shows both the buy price and the official price. When false, only one
     * price label is visible, and it carries the official price.
     */
    public boolean showOfficePrice;
    public ItemActionListener exchangeListener;

    public ScoreCommodityViewBinder(boolean showOfficePrice, ItemActionListener exchangeListener) {
        this.showOfficePrice = showOfficePrice;
        this.exchangeListener = exchangeListener;
    }

    @Override
    public void onBindViewHolder(@NonNull SCViewHolder holder, @NonNull ScoreCommodity item) {
        holder.civCover.setImageURI(item.getLogoUrl());
        holder.tvName.setText(item.getName());
        // Both branches set visibility explicitly because holders are recycled. Without that, a
        // row last bound under the other setting would keep its old visibility.
        if (showOfficePrice) {
            holder.tvOfficePrice.setVisibility(View.VISIBLE);
            // For buy price 80 and official price 100, the labels read 80积分 and 100积分.
            holder.tvBuyPrice.setText(String.format(Locale.getDefault(), "%d积分", item.getBuyPrice()));
            holder.tvOfficePrice.setText(String.format(Locale.getDefault(), "%d积分", item.getOfficePrice()));
        } else {
            holder.tvOfficePrice.setVisibility(View.GONE);
            // The visible label gets the official price here, not the buy price. The hidden label
            // is still filled with the same text.
            holder.tvBuyPrice.setText(String.format(Locale.getDefault(), "%d积分", item.getOfficePrice()));
            holder.tvOfficePrice.setText(String.format(Locale.getDefault(), "%d积分", item.getOfficePrice()));
        }
        // The listener field is read at click time, so replacing it after binding still affects
        // existing rows. The position is also taken at click time, which keeps it current after
        // items move. It is RecyclerView.NO_POSITION if the row has just been removed.
        holder.tvExchange.setOnClickListener(v -> {
            if (exchangeListener != null) {
                exchangeListener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    @NonNull
    @Override
    public SCViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new SCViewHolder(inflater.inflate(R.layout.list_item_score_commodity, parent, false));
    }

    /**
     * The constructor binds the annotated fields through ButterKnife, so each field is non-null
     * from then until unbind. The returned Unbinder is not kept.
     */
    public static class SCViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.civ_cover)
        public CustomImageView civCover;
        @BindView(R.id.tv_commodity_name)
        public TextView tvName;
        @BindView(R.id.tv_score)
        public TextView tvBuyPrice;
        @BindView(R.id.tv_original_score)
        public TextView tvOfficePrice;
        @BindView(R.id.tv_exchange)
        public TextView tvExchange;

        public SCViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
