/*
 * Lists CityBean names in a MultiType list and reports a tapped row's position to the
 * ItemActionListener given at construction. The listener must map that position back to a city
 * itself.
 */
package com.ralvalor.wenbo.adapter.viewbinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.bean.CityBean;

import app.common.framework.base.ItemActionListener;

import com.drakeet.multitype.ItemViewBinder;

public class CityViewBinder extends ItemViewBinder<CityBean, CityViewBinder.CityViewHolder> {
    public ItemActionListener itemClickListener;

    public CityViewBinder(ItemActionListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public CityViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new CityViewHolder(inflater.inflate(R.layout.list_item_city, parent, false));
    }

    @Override
    public void onBindViewHolder(CityViewHolder holder, CityBean item) {
        holder.tvCity.setText(item.getName());
        // The listener is installed on every bind, so it refers to the holder currently showing
        // this row.
        holder.itemView.setOnClickListener(v -> {
            // With a null listener the tap is ignored.
            if (itemClickListener != null) {
                // Uses the layout position, which can differ from the adapter position while an
                // adapter change is still waiting for layout.
                itemClickListener.onItemClick(holder.getLayoutPosition());
            }
        });
    }

    public static class CityViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_city_name)
        public TextView tvCity;

        public CityViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
