/*
 * Binds poetry tip strings into selectable TextViews. A full bind sets the text and selects only
 * position 0. A tap selects the label and reports its adapter position. A payload bind applies a
 * Boolean selection state without touching the text.
 */
package ui.adapter.home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.common.framework.base.ItemActionListener;

import com.ralvalor.wenbo.R;

import com.drakeet.multitype.ItemViewBinder;

import java.util.List;

public class PoetryTipDelegate extends ItemViewBinder {

    public ItemActionListener listener;

    public PoetryTipDelegate(ItemActionListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new PoetryTipHolder(inflater.inflate(R.layout.list_item_poetry_tip, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, Object object) {
        PoetryTipHolder holder = (PoetryTipHolder) viewHolder;
        String item = (String) object;
        holder.tipText.setText(item);
        // A recycled holder that was showing position 0 and is rebound at position 3 is cleared
        // back to unselected here.
        if (holder.getAdapterPosition() == 0) {
            holder.tipText.setSelected(true);
        } else {
            holder.tipText.setSelected(false);
        }
        holder.tipText.setOnClickListener(v -> {
            // The label is selected before the listener runs, and this delegate never deselects
            // the other labels itself.
            holder.tipText.setSelected(true);
            if (listener != null) {
                listener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, Object object, List payloads) {
        PoetryTipHolder holder = (PoetryTipHolder) viewHolder;
        // Without payloads the full bind runs; with payloads only the first one is read, and it
        // must be a Boolean.
        if (payloads.size() > 0) {
            // The payload carries the new selection state
            holder.tipText.setSelected(((Boolean) payloads.get(0)).booleanValue());
        } else {
            onBindViewHolder(holder, object);
        }
    }


    public static class PoetryTipHolder extends RecyclerView.ViewHolder {
        public TextView tipText;

        public PoetryTipHolder(View itemView) {
            super(itemView);
            tipText = itemView.findViewById(R.id.tv_tip);
        }
    }
}
