/*
 * Connects PlayVideoFragment's three bound views to the inflated layout and undoes it in unbind.
 * Clicking img_play resumes the shared player only when it is not already playing. unbind clears
 * the fields, and a second call throws.
 */
package com.ralvalor.wenbo.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralvalor.playkit.MCPlayerView;
import com.ralvalor.wenbo.R;

public class PlayVideoFragment_ViewBinding implements Unbinder {
    private PlayVideoFragment target;
    private View viewImgPlay;

    public PlayVideoFragment_ViewBinding(PlayVideoFragment target, View source) {
        this.target = target;
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcv_list, "field 'mRecyclerView'", RecyclerView.class);
        View view = Utils.findRequiredView(source, R.id.img_play, "field 'imgPlay' and method 'onVideoPlay'");
        target.imgPlay = Utils.castView(view, R.id.img_play, "field 'imgPlay'", ImageView.class);
        // Kept so unbind can remove the click listener.
        viewImgPlay = view;
        // The debouncing listener drops rapid repeat taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                if (!MCPlayerView.getInstance().mYfPlayerKit.isPlaying()) {
                    target.resumeVideo();
                }
            }
        });
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        PlayVideoFragment target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.imgPlay = null;
        target.refreshLayout = null;

        viewImgPlay.setOnClickListener(null);
        viewImgPlay = null;
    }
}
