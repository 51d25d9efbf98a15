/*
 * Shows each PoetrySubtag as a text label carrying the subtag's tag. The holder adds nothing to
 * LayoutViewHolder, and onBindItem casts the item view straight to TextView, so the
 * list_item_subtag layout must have a TextView as its root.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.bean.PoetrySubtag;

import app.recycler.LayoutBindingAdapter;
import app.recycler.LayoutViewHolder;

public class SubtagAdapter extends LayoutBindingAdapter<PoetrySubtag> {

    public SubtagAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindItem(LayoutViewHolder helper, int viewType, PoetrySubtag item) {
        // The cast holds because onCreateHolder returns only SubtagViewHolder instances.
        SubtagViewHolder viewHolder = (SubtagViewHolder) helper;
        TextView textView = (TextView) viewHolder.itemView;
        textView.setText(item.getTag());
    }

    @Override
    public LayoutViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        return new SubtagViewHolder(inflate(R.layout.list_item_subtag, parent));
    }

    public static class SubtagViewHolder extends LayoutViewHolder{

        public SubtagViewHolder(View itemView) {
            super(itemView);
        }
    }
}
