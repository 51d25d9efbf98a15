/*
 * Binds CommentListDialogFragment's view fields from its root view and gives the write-comment
 * button a click handler that opens a send dialog; unbind reverses both. The container and bottom
 * bar are looked up without being stored, so a missing id or a wrong type there still makes
 * binding fail.
 */
package com.ralvalor.wenbo.comment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.common.widget.StatusView;
import com.ralvalor.wenbo.ui.dialog.SendCommentDialogFragment;

public class CommentListDialogFragment_ViewBinding implements Unbinder {
    private CommentListDialogFragment target;
    /**
     * Kept only so unbind can remove the click listener set on it.
     */
    private View viewTvWriteComment;

    public CommentListDialogFragment_ViewBinding(final CommentListDialogFragment commentListDialogFragment, View view) {
        this.target = commentListDialogFragment;
        commentListDialogFragment.ivTopBack = Utils.findRequiredViewAsType(view, R.id.iv_back, "field 'ivTopBack'", ImageView.class);
        commentListDialogFragment.tvPageTitle = Utils.findRequiredViewAsType(view, R.id.tv_page_title, "field 'tvPageTitle'", TextView.class);
        commentListDialogFragment.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.rv_list, "field 'mRecyclerView'", RecyclerView.class);
        commentListDialogFragment.refreshLayout = Utils.findRequiredViewAsType(view, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
        // The result is unused; the call only requires that fl_container exists as a FrameLayout.
        Utils.findRequiredViewAsType(view, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
        View writeCommentView = Utils.findRequiredView(view, R.id.tv_write_comment, "field 'tvWriteComment' and method 'onWriteComment'");
        // castView only checks the type here; the uncast view is what gets kept below.
        Utils.castView(writeCommentView, R.id.tv_write_comment, "field 'tvWriteComment'", TextView.class);
        // Each tap creates a new send dialog under this dialog's child fragment manager. The text
        // and number it returns go to submitComment.
        viewTvWriteComment = writeCommentView;
        // The debouncing listener drops further taps until the main thread has finished with the
        // first one, so a quick double tap doesn't open two send dialogs.
        writeCommentView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                SendCommentDialogFragment sendCommentDialogFragment = new SendCommentDialogFragment();
                sendCommentDialogFragment.listener = (content, commentId) -> commentListDialogFragment.submitComment(content, commentId);
                sendCommentDialogFragment.show(commentListDialogFragment.getChildFragmentManager(), "");
            }
        });
        Utils.findRequiredViewAsType(view, R.id.bottom_tool_bar, "field 'bottomToolBar'", ConstraintLayout.class);
        commentListDialogFragment.statusLayout = Utils.findRequiredViewAsType(view, R.id.status_layout, "field 'statusLayout'", StatusView.class);
    }

    @Override
    public void unbind() {
        CommentListDialogFragment target = this.target;
        // A second unbind throws, because the first one cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivTopBack = null;
        target.tvPageTitle = null;
        target.mRecyclerView = null;
        target.refreshLayout = null;
        target.statusLayout = null;

        // The anonymous listener holds the fragment, so it is detached before the view reference
        // is dropped.
        viewTvWriteComment.setOnClickListener(null);
        viewTvWriteComment = null;
    }
}
