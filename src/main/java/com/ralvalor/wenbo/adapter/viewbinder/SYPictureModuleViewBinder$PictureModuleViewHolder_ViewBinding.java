/*
 * Finds the nested RecyclerView by R.id.recycler_view in the module item view and assigns it to
 * the holder's mRecyclerView; the lookup fails if the view is absent, and unbind clears nothing.
 */
package com.ralvalor.wenbo.adapter.viewbinder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.ralvalor.wenbo.R;

public class SYPictureModuleViewBinder$PictureModuleViewHolder_ViewBinding implements Unbinder {
    public SYPictureModuleViewBinder$PictureModuleViewHolder_ViewBinding(SYPictureModuleViewBinder.PictureModuleViewHolder target, View source) {
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
    }
}
