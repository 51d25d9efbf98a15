/*
 * Declares a ViewHolder subclass whose protected constructor passes null to
 * RecyclerView.ViewHolder.
 */
package com.ralvalor.wenbo.adapter.viewbinder;

import androidx.recyclerview.widget.RecyclerView;

public class FilterPavilionViewBinder$FilterPavilionViewHolder extends RecyclerView.ViewHolder {
    protected FilterPavilionViewBinder$FilterPavilionViewHolder() {
        super(null);
    }
}
