/*
 * Looks up the title icon, title text and nested commodity RecyclerView of a score-commodity
 * module row and assigns them to the holder's three fields, each found by id and checked against
 * its type; unbind releases nothing.
 */
package com.ralvalor.wenbo.adapter.viewbinder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.ralvalor.wenbo.R;

public class ScoreCommodityModuleViewBinder$SCMViewHolder_ViewBinding implements Unbinder {
    public ScoreCommodityModuleViewBinder$SCMViewHolder_ViewBinding(ScoreCommodityModuleViewBinder.SCMViewHolder target, View source) {
        target.ivTitleIcon = Utils.findRequiredViewAsType(source, R.id.iv_title_icon, "field 'ivTitleIcon'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
    }
}
