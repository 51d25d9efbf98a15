package com.ralvalor.wenbo.comment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import c.b.b_2;
import c.b.c_2;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.common.widget.StatusView;
import com.ralvalor.wenbo.ui.dialog.SendCommentDialogFragment;

public class CommentListDialogFragment_ViewBinding implements Unbinder {
    /**
     * Binds views by id and wires the write-comment button to open the send dialog.
     */
    public CommentListDialogFragment_ViewBinding(final CommentListDialogFragment commentListDialogFragment, View view) {
        commentListDialogFragment.ivTopBack = c_2.b(view, R.id.iv_back, "field 'ivTopBack'", ImageView.class);
        commentListDialogFragment.tvPageTitle = c_2.b(view, R.id.tv_page_title, "field 'tvPageTitle'", TextView.class);
        commentListDialogFragment.mRecyclerView = c_2.b(view, R.id.rv_list, "field 'mRecyclerView'", RecyclerView.class);
        commentListDialogFragment.refreshLayout = c_2.b(view, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
        // Looked up by id without keeping a reference.
        c_2.b(view, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
        View writeCommentView = c_2.a(view, R.id.tv_write_comment, "field 'tvWriteComment' and method 'onWriteComment'");
        c_2.a(writeCommentView, R.id.tv_write_comment, "field 'tvWriteComment'", TextView.class);
        // Each tap creates a new send dialog under this dialog's child fragment manager. The text
        // and number it returns go to submitComment2.
        writeCommentView.setOnClickListener(new b_2() {
            @Override
            public void a(View view) {
                SendCommentDialogFragment sendCommentDialogFragment = new SendCommentDialogFragment();
                sendCommentDialogFragment.listener = (s, i) -> commentListDialogFragment.submitComment2(s, i);
                sendCommentDialogFragment.show(commentListDialogFragment.getChildFragmentManager(), "");
            }
        });
        c_2.b(view, R.id.bottom_tool_bar, "field 'bottomToolBar'", ConstraintLayout.class);
        commentListDialogFragment.statusLayout = c_2.b(view, R.id.status_layout, "field 'statusLayout'", StatusView.class);
    }
}
