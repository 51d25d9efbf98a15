/*
 * Connects ColumnVideoDetailActivity's fields and click handlers to its layout views by resource
 * id. Each findRequired call fails at once if a view is missing or has the wrong type, so every id
 * here must exist in the layout. DebouncingOnClickListener ignores rapid repeat taps before
 * calling into the activity. Some views are looked up only to require that they exist and are not
 * stored, and unbind clears nothing.
 */
package com.ralvalor.wenbo.column.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralvalor.framework.widgets.CustomImageView;
import com.ralvalor.wenbo.R;

public class ColumnVideoDetailActivity_ViewBinding implements Unbinder {
    public ColumnVideoDetailActivity_ViewBinding(final ColumnVideoDetailActivity target, View source) {
        target.flVideoLayout = Utils.findRequiredViewAsType(source,R.id.fl_video_layout, "field 'flVideoLayout'", FrameLayout.class);
        target.tvVideoTitle = Utils.findRequiredViewAsType(source, R.id.tv_video_title, "field 'tvVideoTitle'", TextView.class);
        target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tvCreateTime'", TextView.class);

        View view;
        // A single lookup serves both as the field value and as the view that receives the click
        // listener.
        view = Utils.findRequiredView(source, R.id.iv_like, "field 'ivLike' and method 'onLikeClick'");
        target.ivLike = Utils.castView(view, R.id.iv_like, "field 'ivLike'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLikeClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_collect, "field 'ivCollect' and method 'onCollectClick'");
        target.ivCollect = Utils.castView(view, R.id.iv_collect, "field 'ivCollect'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCollectClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_comment_count, "field 'tvCommentCount' and method 'onCommentCountClick'");
        target.tvCommentCount = Utils.castView(view, R.id.tv_comment_count, "field 'tvCommentCount'", TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCommentCountClick(p0);
            }
        });

        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", NestedScrollView.class);
        target.videoCover = Utils.findRequiredViewAsType(source, R.id.video_cover, "field 'videoCover'", CustomImageView.class);
        // The replay button is handled right here: it hides the replay overlay and restarts
        // playback. ctlReply is assigned only further down, but it is read only when the button is
        // clicked.
        view = Utils.findRequiredView(source, R.id.iv_replay, "field 'ivReplay' and method 'onReplyClick'");
        ImageView ivReplay = Utils.castView(view, R.id.iv_replay, "field 'ivReplay'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ctlReply.setVisibility(View.GONE);
                target.playerView.startPlayback();
            }
        });
        target.ctlReply = Utils.findRequiredViewAsType(source, R.id.ctl_reply, "field 'ctlReply'", ConstraintLayout.class);
        // Looked up only so that the layout must contain these views; the activity fetches
        // bottomToolBar itself with findViewById.
        ConstraintLayout ctlTitle = Utils.findRequiredViewAsType(source, R.id.ctl_title, "field 'ctlTitle'", ConstraintLayout.class);
        ConstraintLayout bottomToolBar = Utils.findRequiredViewAsType(source, R.id.bottom_tool_bar, "field 'bottomToolBar'", ConstraintLayout.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRecyclerView'", RecyclerView.class);
        target.statusLayout = Utils.findRequiredViewAsType(source, R.id.status_layout, "field 'statusLayout'", TextView.class);

        view = Utils.findRequiredView(source, R.id.tv_write_comment, "method 'onWriteComment'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onWriteComment(p0);
            }
        });
        // The back button finishes the activity directly.
        view = Utils.findRequiredView(source, R.id.iv_page_back, "method 'onBackClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.finish();
            }
        });
    }

    /**
     * Nothing is cleared here: the fields and click listeners stay set after unbind.
     */
    @Override
    public void unbind() {
    }
}
