/*
 * Shows each String as a text label by writing it straight into the item view. onBindItem casts
 * that view to TextView, so list_item_tag must have a TextView root. The cast to TagViewHolder
 * holds because onCreateHolder is the only source of holders.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvalor.wenbo.R;

import app.recycler.LayoutBindingAdapter;
import app.recycler.LayoutViewHolder;

/**
 * 文字标签适配器
 */
public class TagAdapter2 extends LayoutBindingAdapter<String> {

    public TagAdapter2(Context context) {
        super(context);
    }

    @Override
    public void onBindItem(LayoutViewHolder helper, int viewType, String item) {
        TagViewHolder viewHolder = (TagViewHolder) helper;
        TextView textView = (TextView) viewHolder.itemView;
        textView.setText(item);
    }

    @Override
    public LayoutViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        return new TagViewHolder(inflate(R.layout.list_item_tag, parent));
    }

    public static class TagViewHolder extends LayoutViewHolder{

        public TagViewHolder(View itemView) {
            super(itemView);
        }
    }
}
