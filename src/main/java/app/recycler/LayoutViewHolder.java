/*
 * Stores only the row's root view; every LayoutBindingAdapter subclass shares this holder type.
 */
package app.recycler;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The holder type of LayoutBindingAdapter; subclasses add their own views.
 */
public class LayoutViewHolder extends RecyclerView.ViewHolder {

    public LayoutViewHolder(View itemView) {
        super(itemView);
    }
}
