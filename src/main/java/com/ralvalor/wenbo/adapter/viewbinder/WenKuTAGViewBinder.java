/*
 * Lists poetry sub-tags as tappable labels. Each row shows the tag text and, on tap, opens
 * PoetryListActivity with the PoetrySubtag under "data", then records a Umeng analytics event.
 * onCreateViewHolder inflates the row, and SubTagViewHolder binds tvSubTag. onBindViewHolder sets
 * the listener and text.
 */
package com.ralvalor.wenbo.adapter.viewbinder;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.bean.PoetrySubtag;
import com.ralvalor.wenbo.ui.activity.PoetryListActivity;

import com.drakeet.multitype.ItemViewBinder;

public class WenKuTAGViewBinder extends ItemViewBinder<PoetrySubtag, WenKuTAGViewBinder.SubTagViewHolder> {

    @Override
    public SubTagViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new SubTagViewHolder(inflater.inflate(R.layout.list_item_wen_ku_tag_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(SubTagViewHolder holder, PoetrySubtag item) {
        // Set again on each bind so a recycled row opens the tag it now shows, not an earlier one.
        holder.itemView.setOnClickListener(view -> {
            Intent intent = new Intent();
            intent.putExtra("data",item);
            intent.setClass(holder.itemView.getContext(), PoetryListActivity.class);
            holder.itemView.getContext().startActivity(intent);
            // Logged after the activity start is requested, from the row's context, with a fixed
            // event id.
            MobclickAgent.onEvent(holder.itemView.getContext(),"poetry_wenku_more_click");
        });
        holder.tvSubTag.setText(item.getTag());
    }

    public static class SubTagViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_tag)
        public TextView tvSubTag;

        public SubTagViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
