/*
 * Shows String tags through the app's LayoutBindingAdapter. onCreateHolder inflates the collection
 * tag row into a TagViewHolder, and onBindItem writes the item into that holder's label.
 */
package com.ralvalor.wenbo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvalor.wenbo.R;

import app.recycler.LayoutBindingAdapter;
import app.recycler.LayoutViewHolder;

public class TagAdapter extends LayoutBindingAdapter<String> {
    public TagAdapter(Context context) {
        super(context);
    }

    @Override
    public LayoutViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        return new TagViewHolder(inflate(R.layout.list_item_collection_tag, parent));
    }

    @Override
    public void onBindItem(LayoutViewHolder holder, int position, String item) {
        // The cast relies on onCreateHolder having created the holders this adapter binds; any
        // other LayoutViewHolder would throw ClassCastException.
        TagViewHolder tagViewHolder = (TagViewHolder) holder;
        tagViewHolder.tvTag.setText(item);
    }

    public static class TagViewHolder extends LayoutViewHolder {
        @BindView(R.id.tv_collection_tag)
        public TextView tvTag;

        public TagViewHolder(View itemView) {
            super(itemView);
            // Binding here fills tvTag once per inflated row, so later binds reuse it.
            ButterKnife.bind(this, itemView);
        }


    }
}
