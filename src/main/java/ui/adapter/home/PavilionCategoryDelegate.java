/*
 * Binds one pavilion category cell, a title and an icon, in a MultiType list. The icon shows the
 * selected or normal URL according to the bean's flag. A tap switches the icon to the selected
 * URL, then reports the holder's adapter position to the shared ItemActionListener.
 */
package ui.adapter.home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.common.framework.base.ItemActionListener;

import com.ralvalor.framework.widgets.CustomImageView;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.bean.PavilionCategoryBean;

import com.drakeet.multitype.ItemViewBinder;

/**
 * 展馆类别.
 */
public class PavilionCategoryDelegate extends ItemViewBinder {
    public ItemActionListener listener;

    public PavilionCategoryDelegate(ItemActionListener listener) {
        this.listener = listener;
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new PavilionCategoryHolder(inflater.inflate(R.layout.list_item_pavilion_category, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, Object object) {
        PavilionCategoryHolder holder = (PavilionCategoryHolder) viewHolder;
        PavilionCategoryBean item = (PavilionCategoryBean) object;
        holder.title.setText(item.getName());
        // Both branches below overwrite this first image load.
        holder.icon.setImageURI(item.getIconUrl());
        if(item.isSelected()){
            holder.icon.setImageURI(item.getIconSelectedUrl());
        } else {
            holder.icon.setImageURI(item.getIconUrl());
        }
        // With no listener a tap does nothing, not even the icon change. The bean's selected flag
        // is not touched here, so a later rebind restores the icon from that flag.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                holder.icon.setImageURI(item.getIconSelectedUrl());
                listener.onItemClick(holder.getAdapterPosition());
            }
        });
    }


    public static class PavilionCategoryHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public CustomImageView icon;

        public PavilionCategoryHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_pavilion);
            icon = itemView.findViewById(R.id.civ_icon);
        }
    }
}
