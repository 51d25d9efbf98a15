package com.ralvalor.wenbo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import c.b.c_2;

import com.ralvalor.wenbo.R;

/**
 * Binds the five PoetryViewHolder fields by view id. No click handlers are set here; clock-in and
 * tag clicks are wired in onBindView on every bind.
 */
public class PoetryBannerAdapter$PoetryViewHolder_ViewBinding implements Unbinder {
    public PoetryBannerAdapter$PoetryViewHolder_ViewBinding(PoetryBannerAdapter.PoetryViewHolder holder, View source) {
        holder.tvPoetryName = c_2.b(source, R.id.tv_poetry_name, "field 'tvPoetryName'", TextView.class);
        holder.tvDynastyAuthor = c_2.b(source, R.id.tv_dynasty_author, "field 'tvDynastyAuthor'", TextView.class);
        holder.tvContent = c_2.b(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        holder.mRecyclerView = c_2.b(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        holder.ivClockInStatus = c_2.b(source, R.id.iv_click_in_status, "field 'ivClockInStatus'", ImageView.class);
    }
}
