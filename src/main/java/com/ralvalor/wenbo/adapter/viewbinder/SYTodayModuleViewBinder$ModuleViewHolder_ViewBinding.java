/*
 * Finds the "more" link, the nested news RecyclerView and the title TextView in a today-module
 * item view and stores them on the holder; a missing view makes the constructor fail, and unbind
 * leaves all three fields set.
 */
package com.ralvalor.wenbo.adapter.viewbinder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.ralvalor.wenbo.R;

public class SYTodayModuleViewBinder$ModuleViewHolder_ViewBinding implements Unbinder {
    public SYTodayModuleViewBinder$ModuleViewHolder_ViewBinding(SYTodayModuleViewBinder.ModuleViewHolder target, View source) {
        target.tvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tvMore'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
