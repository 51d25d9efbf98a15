/*
 * Keeps the items in dataList and splits the RecyclerView work: subclasses build holders and bind
 * items, while this class attaches one click listener per holder at creation and maps positions to
 * items.
 */
package app.recycler;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over dataList. Subclasses create holders in onCreateHolder and fill them
 * in onBindItem; a tap on an item's root view goes to onItemClickListener with the item's adapter
 * position.
 */
public abstract class LayoutBindingAdapter<T> extends RecyclerView.Adapter<LayoutViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(LayoutBindingAdapter<?> adapter, View view, int position);
    }

    public Context context;
    /**
     * getItemCount reads a null list as empty; getItem needs a non-null list.
     */
    public List<T> dataList = new ArrayList<>();
    public OnItemClickListener onItemClickListener;

    public LayoutBindingAdapter(Context context) {
        this.context = context;
    }

    public abstract LayoutViewHolder onCreateHolder(ViewGroup parent, int viewType);

    public abstract void onBindItem(LayoutViewHolder holder, int position, T item);

    public View inflate(int layoutId, ViewGroup parent) {
        // Passing the parent with attachToRoot false keeps the layout's own layout params without
        // adding the view, which RecyclerView does itself.
        return LayoutInflater.from(context).inflate(layoutId, parent, false);
    }

    public T getItem(int position) {
        return dataList.get(position);
    }

    /**
     * No subclass adds a header row, so adapter positions are list indexes.
     */
    public boolean hasHeader() {
        return false;
    }

    /**
     * Rebinds one row with a payload that the subclass's onBindViewHolder(holder, position, payloads)
     * reads.
     */
    public void updateItem(int position, Object payload) {
        notifyItemChanged(position, payload);
    }

    @Override
    public LayoutViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutViewHolder holder = onCreateHolder(parent, viewType);
        holder.itemView.setOnClickListener(v -> {
            // Read at tap time, not at creation, because a recycled holder shows different
            // positions; NO_POSITION, as during a removal, drops the tap.
            int position = holder.getAdapterPosition();
            if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClick(this, v, position);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(LayoutViewHolder holder, int position) {
        // getItem reads dataList at this position, so dataList must match getItemCount.
        onBindItem(holder, position, getItem(position));
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }
}
