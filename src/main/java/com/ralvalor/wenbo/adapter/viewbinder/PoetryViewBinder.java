/*
 * Shows a poem as a row with its name, a one-sentence summary and a "[dynasty] author" line, and
 * reports taps to an ItemActionListener by position. The name is drawn in the accent colour when
 * isClockIn is 1 and in black otherwise. The binder opens no screen itself; the listener passed to
 * the constructor decides what a tap does.
 */
package com.ralvalor.wenbo.adapter.viewbinder;

import androidx.core.content.ContextCompat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.bean.PoetryInfoBean;

import app.common.framework.base.ItemActionListener;

import com.drakeet.multitype.ItemViewBinder;

import java.util.Locale;

public class PoetryViewBinder extends ItemViewBinder {
    /**
     * May be null; taps are then ignored.
     */
    public ItemActionListener listener;

    public PoetryViewBinder(ItemActionListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new PoetryViewHolder(inflater.inflate(R.layout.list_item_poetry_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, Object object) {
        PoetryViewHolder holder = (PoetryViewHolder) viewHolder;
        PoetryInfoBean item = (PoetryInfoBean) object;
        // The summary is the content up to the first full stop
        if (item.getContent().indexOf("。") > 0) {
            holder.tvSummary.setText(item.getContent().substring(0, item.getContent().indexOf("。")));
        } else {
            holder.tvSummary.setText(item.getContent());
        }

        holder.tvPoetryName.setText(item.getPoetryName());
        // Both branches set a colour, so a recycled row never keeps the accent colour of a poem it
        // showed before.
        if (item.isClockIn() == 1) {
            holder.tvPoetryName.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.colorAccent));
        } else {
            holder.tvPoetryName.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.black));
        }

        // Example: dynasty Tang and author Li Bai give "[Tang] Li Bai".
        holder.tvDynastyAuthor.setText(String.format(Locale.getDefault(), "[%s] %s", item.getDynasty(), item.getAuthor()));
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                // getLayoutPosition is read when the tap happens, so the index reflects the row's
                // current place in the list and not where it was when it was bound.
                listener.onItemClick(holder.getLayoutPosition());
            }
        });
    }

    public static class PoetryViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_poetry_name)
        public TextView tvPoetryName;
        @BindView(R.id.tv_summary)
        public TextView tvSummary;
        @BindView(R.id.tv_dynasty_author)
        public TextView tvDynastyAuthor;

        public PoetryViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
