/*
 * Looks up the video row's cover, title and duration views by id under a source view and stores
 * them in the holder, then nulls them all on unbind. ButterKnife locates this class by the nested
 * holder's binary name plus _ViewBinding, so renaming either side breaks that lookup.
 */
package com.ralvalor.wenbo.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.ralvalor.framework.widgets.CustomImageView;
import com.ralvalor.wenbo.R;

public class PartyHistoryVideoViewBinder$VideoViewHolder_ViewBinding implements Unbinder {
    private PartyHistoryVideoViewBinder.VideoViewHolder target;

    @UiThread
    public PartyHistoryVideoViewBinder$VideoViewHolder_ViewBinding(PartyHistoryVideoViewBinder.VideoViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent from the inflated layout or if the view found is
        // not of the expected class.
        target.civCover = Utils.findRequiredViewAsType(source, R.id.civ_cover, "field 'civCover'", CustomImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_video_title, "field 'tvTitle'", TextView.class);
        target.tvVideoDuration = Utils.findRequiredViewAsType(source, R.id.tv_video_duration, "field 'tvVideoDuration'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PartyHistoryVideoViewBinder.VideoViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.civCover = null;
        target.tvTitle = null;
        target.tvVideoDuration = null;
    }
}
