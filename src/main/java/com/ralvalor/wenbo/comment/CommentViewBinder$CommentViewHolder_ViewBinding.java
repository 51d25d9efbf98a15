/*
 * Fills the six view fields of a CommentViewHolder from the inflated comment row and nulls them
 * again on unbind; ButterKnife.bind in the holder's constructor creates it.
 */
package com.ralvalor.wenbo.comment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.ralvalor.framework.widgets.CustomImageView;
import com.ralvalor.wenbo.R;

public class CommentViewBinder$CommentViewHolder_ViewBinding implements Unbinder {
    private CommentViewBinder.CommentViewHolder target;

    public CommentViewBinder$CommentViewHolder_ViewBinding(CommentViewBinder.CommentViewHolder commentViewHolder, View view) {
        this.target = commentViewHolder;
        // Each lookup throws if the id is absent from the inflated comment_item_layout or the view
        // has another type. A holder that finishes construction therefore has all six fields set.
        commentViewHolder.mcUserAvatar = Utils.findRequiredViewAsType(view, R.id.user_avatar, "field 'mcUserAvatar'", CustomImageView.class);
        commentViewHolder.tvUserName = Utils.findRequiredViewAsType(view, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
        commentViewHolder.tvCommentContent = Utils.findRequiredViewAsType(view, R.id.tv_comment_content, "field 'tvCommentContent'", TextView.class);
        commentViewHolder.tvCommentTime = Utils.findRequiredViewAsType(view, R.id.tv_comment_time, "field 'tvCommentTime'", TextView.class);
        commentViewHolder.tvReplyCount = Utils.findRequiredViewAsType(view, R.id.tv_reply, "field 'tvReplyCount'", TextView.class);
        commentViewHolder.tvLikeCount = Utils.findRequiredViewAsType(view, R.id.tv_like_count, "field 'tvLikeCount'", TextView.class);
    }

    @Override
    public void unbind() {
        CommentViewBinder.CommentViewHolder target = this.target;
        // Unbinding twice throws, since the first call clears the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mcUserAvatar = null;
        target.tvUserName = null;
        target.tvCommentContent = null;
        target.tvCommentTime = null;
        target.tvReplyCount = null;
        target.tvLikeCount = null;
    }
}
