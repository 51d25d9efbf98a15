/*
 * Looks up the five views of a poetry item by id and stores them on the holder. unbind clears
 * those fields and the target reference. No click handlers are attached here, so unbind has only
 * fields to clear, and a second unbind throws because the first one nulled the target.
 */
package com.ralvalor.wenbo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.ralvalor.wenbo.R;

public class PoetryBannerAdapter$PoetryViewHolder_ViewBinding implements Unbinder {
    private PoetryBannerAdapter.PoetryViewHolder target;

    public PoetryBannerAdapter$PoetryViewHolder_ViewBinding(PoetryBannerAdapter.PoetryViewHolder holder, View source) {
        this.target = holder;
        // Each lookup throws if the id is missing or the view has another type, so the item layout
        // must contain all five ids.
        holder.tvPoetryName = Utils.findRequiredViewAsType(source, R.id.tv_poetry_name, "field 'tvPoetryName'", TextView.class);
        holder.tvDynastyAuthor = Utils.findRequiredViewAsType(source, R.id.tv_dynasty_author, "field 'tvDynastyAuthor'", TextView.class);
        holder.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        holder.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        holder.ivClockInStatus = Utils.findRequiredViewAsType(source, R.id.iv_click_in_status, "field 'ivClockInStatus'", ImageView.class);
    }

    @Override
    public void unbind() {
        PoetryBannerAdapter.PoetryViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvPoetryName = null;
        target.tvDynastyAuthor = null;
        target.tvContent = null;
        target.mRecyclerView = null;
        target.ivClockInStatus = null;
    }
}
