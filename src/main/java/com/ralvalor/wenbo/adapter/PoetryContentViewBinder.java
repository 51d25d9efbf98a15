/*
 * Renders each String item of a MultiType list as a single text row. onCreateViewHolder inflates
 * the row and the holder binds its TextView. The plain onBindViewHolder only sets the text. The
 * payload overload also applies a new text size on partial updates, and falls back to the plain
 * bind when there are no payloads.
 */
package com.ralvalor.wenbo.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvalor.wenbo.R;

import com.drakeet.multitype.ItemViewBinder;

import java.util.List;

public class PoetryContentViewBinder extends ItemViewBinder<String, PoetryContentViewBinder.PoetryContentViewHolder> {
    @Override
    public PoetryContentViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new PoetryContentViewHolder(inflater.inflate(R.layout.list_item_poetry_content_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(PoetryContentViewHolder holder, String content) {
        holder.tvContent.setText(content);
    }

    @Override
    public void onBindViewHolder(PoetryContentViewHolder holder, String content, List<?> payloads) {
        // Only the first payload is inspected; any later ones are ignored.
        if (payloads.size() > 0) {
            // An Integer payload carries a new text size
            if (payloads.get(0) instanceof Integer) {
                int size = (int) payloads.get(0);
                holder.tvContent.setTextSize(size);
            }
            // Runs for any payload type, so a non-Integer payload still refreshes the text.
            holder.tvContent.setText(content);
        } else {
            onBindViewHolder(holder, content);
        }

    }

    public static class PoetryContentViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_poetry_content)
        public TextView tvContent;

        public PoetryContentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
