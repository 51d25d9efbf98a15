/*
 * Shows a poetry sub-tag as a cell with a tinted icon and its tag text, and opens
 * PoetryListActivity with the whole item on tap. The icon drawable comes from the constructor,
 * where PoetryMainTagViewBinder passes the drawable of the parent card. The tint is chosen per
 * cell from a string array of colours.
 */
package com.ralvalor.wenbo.adapter.viewbinder;

import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.bean.PoetrySubtag;
import com.ralvalor.wenbo.ui.activity.PoetryListActivity;

import com.drakeet.multitype.ItemViewBinder;

import java.util.Arrays;
import java.util.List;

public class PoetrySubTagViewBinder extends ItemViewBinder {
    /**
     * -1 means no drawable was given; the cell then keeps whatever image its layout or an earlier
     * bind left in ivTop.
     */
    public int topDrawableId = -1;

    public PoetrySubTagViewBinder(int topDrawableId) {
        this.topDrawableId = topDrawableId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new SubTagViewHolder(inflater.inflate(R.layout.list_item_poetry_sub_tag_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, Object object) {
        SubTagViewHolder holder = (SubTagViewHolder) viewHolder;
        PoetrySubtag item = (PoetrySubtag) object;
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent();
            // putExtra with a PoetrySubtag compiles only if the bean is Serializable or
            // Parcelable, so the list screen receives the whole sub-tag and not just an id.
            intent.putExtra("data", item);
            intent.setClass(holder.itemView.getContext(), PoetryListActivity.class);
            holder.itemView.getContext().startActivity(intent);
        });
        if (topDrawableId != -1) {
            holder.ivTop.setImageResource(topDrawableId);
        }

        // Tint the icon with one of eight colors by position
        int position = holder.getAdapterPosition();
        // The array is read from resources on every bind. It must hold at least eight colour
        // strings that Color.parseColor accepts, such as #RRGGBB.
        List<String> strings = Arrays.asList(holder.itemView.getContext().getResources().getStringArray(R.array.poetry_color_filter));
        // Example: position 10 uses entry 10 % 8 = 2.
        holder.ivTop.setColorFilter(Color.parseColor(strings.get(position % 8)));
        holder.tvSubTag.setText(item.getTag());
    }

    public static class SubTagViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_tag)
        public TextView tvSubTag;
        @BindView(R.id.iv_top)
        public ImageView ivTop;

        public SubTagViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
