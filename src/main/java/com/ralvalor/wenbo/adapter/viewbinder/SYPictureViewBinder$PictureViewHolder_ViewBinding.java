/*
 * Looks up the cover image and the name text in a picture item view and assigns them to civCover
 * and tvName on the holder; each lookup fails if its view is missing, and unbind releases neither.
 */
package com.ralvalor.wenbo.adapter.viewbinder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.ralvalor.framework.widgets.CustomImageView;
import com.ralvalor.wenbo.R;

public class SYPictureViewBinder$PictureViewHolder_ViewBinding implements Unbinder {
    public SYPictureViewBinder$PictureViewHolder_ViewBinding(SYPictureViewBinder.PictureViewHolder target, View source) {
        target.civCover = Utils.findRequiredViewAsType(source, R.id.civ_cover, "field 'civCover'", CustomImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
