/*
 * Shows each PoetrySubtag as a tip row by writing the subtag's tag into the tv_tips text view of
 * the inflated tip layout. Because the text view is looked up by id, the row's root can be any
 * view, as long as the layout contains tv_tips.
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

public class SubtagTipAdapter extends LayoutBindingAdapter<PoetrySubtag> {

    public SubtagTipAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindItem(LayoutViewHolder helper, int viewType, PoetrySubtag item) {
        // The cast holds because onCreateHolder returns only TipViewHolder instances.
        TipViewHolder viewHolder = (TipViewHolder) helper;
        View itemView = viewHolder.itemView;
        TextView textView = itemView.findViewById(R.id.tv_tips);
        textView.setText(item.getTag());
    }

    @Override
    public LayoutViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        return new TipViewHolder(inflate(R.layout.list_item_appreciate_poetry_tip_layout, parent));
    }

    public static class TipViewHolder extends LayoutViewHolder {

        public TipViewHolder(View itemView) {
            super(itemView);
        }
    }
}
