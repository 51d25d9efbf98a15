/*
 * Binds poetry category strings into selectable TextViews in a MultiType list. A full bind sets
 * the text, selects only position 0, and installs a tap handler that selects the label and reports
 * its position to the ItemActionListener. A payload bind with a Boolean only updates the selected
 * state, so selection can be toggled without resetting the text.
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

public class PoetryCategoryDelegate extends ItemViewBinder {
    /**
     * The field is public and non-final, so it can be replaced after construction. With a null
     * listener a tap only selects the label.
     */
    public ItemActionListener listener;

    public PoetryCategoryDelegate(ItemActionListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new PoetryCategoryDelegate.PoetryCategoryHolder(inflater.inflate(R.layout.list_item_poetry_category, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, Object object) {
        PoetryCategoryDelegate.PoetryCategoryHolder holder = (PoetryCategoryDelegate.PoetryCategoryHolder) viewHolder;
        String item = (String) object;
        holder.categoryText.setText(item);
        // Only position 0 is marked here. A full bind clears the other positions; later state
        // changes come through payload updates.
        holder.categoryText.setSelected(holder.getAdapterPosition() == 0);
        holder.categoryText.setOnClickListener(v -> {
            holder.categoryText.setSelected(true);
            if (listener != null) {
                // The position is read at tap time, so it reflects moves made after binding. It is
                // RecyclerView.NO_POSITION (-1) if the item has been removed.
                listener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, Object object, List payloads) {
        PoetryCategoryDelegate.PoetryCategoryHolder holder = (PoetryCategoryDelegate.PoetryCategoryHolder) viewHolder;
        // An empty payload list means a full rebind, which falls through to the two-argument
        // method.
        if (payloads.size() > 0) {
            // The payload carries the new selection state
            holder.categoryText.setSelected(((Boolean) payloads.get(0)).booleanValue());
        } else {
            onBindViewHolder(holder, object);
        }
    }

    public static class PoetryCategoryHolder extends RecyclerView.ViewHolder {
        public TextView categoryText;

        public PoetryCategoryHolder(View itemView) {
            super(itemView);
            categoryText = itemView.findViewById(R.id.tv_category);
        }
    }
}
