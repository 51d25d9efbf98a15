/*
 * Shows one DynastyBean as a selectable filter label and reports taps by position to an optional
 * ItemActionListener. The selected state is read from the bean on each bind, so a selection change
 * takes effect by updating the bean and rebinding.
 */
package com.ralvalor.wenbo.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.common.framework.base.ItemActionListener;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.bean.DynastyBean;

import com.drakeet.multitype.ItemViewBinder;

public class DynastyViewBinder extends ItemViewBinder {

    /**
     * May be null, in which case taps are ignored.
     */
    public ItemActionListener listener;

    public DynastyViewBinder(ItemActionListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.list_item_dynasty, parent, false);
        return new DynastyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, Object object) {
        DynastyViewHolder holder = (DynastyViewHolder) viewHolder;
        DynastyBean item = (DynastyBean) object;
        holder.tvName.setText(item.getName());
        // Taken from the bean on every bind, so a recycled label never keeps an earlier highlight.
        holder.tvName.setSelected(item.isSelected());
        holder.tvName.setOnClickListener(v -> {
            if (listener != null) {
                // getLayoutPosition is read when the click happens, not captured at bind time, so
                // the index matches the row's current place even after items move.
                listener.onItemClick(holder.getLayoutPosition());
            }
        });
    }

    public static class DynastyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_filter)
        public TextView tvName;

        public DynastyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
