/*
 * Binds PlayVideoPageActivity's video frame, player, back button and title to views in the source,
 * and routes back clicks to onBackClick through a debounced listener. unbind clears the four
 * fields and the listener, and may run only once.
 */
package com.ralvalor.wenbo.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvalor.playkit.MCPlayerView;
import com.ralvalor.wenbo.R;

public class PlayVideoPageActivity_ViewBinding implements Unbinder {
    private PlayVideoPageActivity target;
    private View viewPageBack;

    public PlayVideoPageActivity_ViewBinding(final PlayVideoPageActivity target, View source) {
        this.target = target;
        target.flVideoLayout = (FrameLayout) Utils.findRequiredViewAsType(source, R.id.fl_video_layout, "field 'flVideoLayout'", FrameLayout.class);
        target.mcPlayerView = (MCPlayerView) Utils.findRequiredViewAsType(source, R.id.player_view, "field 'mcPlayerView'", MCPlayerView.class);
        // page_back is looked up once and serves both as the ivBack field and as the click target;
        // castView throws if it is not an ImageView.
        View view = Utils.findRequiredView(source, R.id.page_back, "field 'ivBack' and method 'onBackClick'");
        target.ivBack = (ImageView) Utils.castView(view, R.id.page_back, "field 'ivBack'", ImageView.class);
        viewPageBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackClick(v);
            }
        });
        target.tvTitle = (TextView) Utils.findRequiredViewAsType(source, R.id.page_title, "field 'tvTitle'", TextView.class);
    }



    @Override
    public void unbind() {
        PlayVideoPageActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.flVideoLayout = null;
        target.mcPlayerView = null;
        target.ivBack = null;
        target.tvTitle = null;

        // viewPageBack keeps its own reference, so the listener can still be removed after
        // target.ivBack was set to null above.
        viewPageBack.setOnClickListener(null);
        viewPageBack = null;
    }
}
