/*
 * Shows a FilterItemBean as a toggleable filter chip and reports selection changes to an
 * OnFilterSelectedListener by position. The TextView's selected state and the bean's selected flag
 * are kept equal: a click flips both, and a full bind copies the bean's flag onto the view.
 */
package com.ralvalor.wenbo.adapter.viewbinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.bean.FilterItemBean;

import com.drakeet.multitype.ItemViewBinder;

import java.util.List;

public class FilterItemViewBinder extends ItemViewBinder<FilterItemBean, FilterItemViewBinder.FIViewHolder> {

    public OnFilterSelectedListener listener;

    public FilterItemViewBinder(OnFilterSelectedListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public FIViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new FIViewHolder(inflater.inflate(R.layout.list_item_filter_layout,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull FIViewHolder holder, @NonNull FilterItemBean item) {
        holder.tvFilter.setText(item.getFilterName());
        // A click flips the view and the bean together, then reports the new state with the row's
        // current layout position.
        holder.itemView.setOnClickListener(v -> {
            if(holder.tvFilter.isSelected()){
                holder.tvFilter.setSelected(false);
                item.setSelected(false);
            }else {
                holder.tvFilter.setSelected(true);
                item.setSelected(true);
            }

            if(listener != null){
                listener.onFilterSelected(holder.getLayoutPosition(),holder.tvFilter.isSelected());
            }
        });

        // A bind restores the view from the bean. A selected item also reports to the listener on
        // every bind, for example each time the row scrolls back into view, so the same position
        // can be reported as selected several times; an unselected item reports nothing here.
        if(!item.isSelected()){
            holder.tvFilter.setSelected(false);
        }else {
            holder.tvFilter.setSelected(true);
            if(listener != null){
                listener.onFilterSelected(holder.getLayoutPosition(),holder.tvFilter.isSelected());
            }
        }

    }

    @Override
    public void onBindViewHolder(@NonNull FIViewHolder holder, @NonNull FilterItemBean item, @NonNull List<?> payloads) {
        // A non-empty payload only marks the chip selected, leaving text, bean and listener alone;
        // an empty payload takes the full bind path.
        if(payloads.size() > 0){
            holder.tvFilter.setSelected(true);
        }else {
            super.onBindViewHolder(holder, item, payloads);
        }
    }

    public static class FIViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.tv_filter_name)
        public TextView tvFilter;
        public FIViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }


    /**
     * position is the layout position at report time, and isSelected is the chip's state after the
     * change.
     */
    public interface OnFilterSelectedListener{
        void onFilterSelected(int position,boolean isSelected);
    }
}
