package com.ralvalor.wenbo.comment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import c.b.c_2;

import com.ralvalor.framework.widgets.CustomImageView;
import com.ralvalor.wenbo.R;

public class CommentViewBinder$CommentViewHolder_ViewBinding implements Unbinder {
    /**
     * Assigns the six holder views by id. The ids differ from some field names: tvReplyCount comes
     * from tv_reply and mcUserAvatar from user_avatar.
     */
    public CommentViewBinder$CommentViewHolder_ViewBinding(CommentViewBinder.CommentViewHolder commentViewHolder, View view) {
        commentViewHolder.mcUserAvatar = c_2.b(view, R.id.user_avatar, "field 'mcUserAvatar'", CustomImageView.class);
        commentViewHolder.tvUserName = c_2.b(view, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
        commentViewHolder.tvCommentContent = c_2.b(view, R.id.tv_comment_content, "field 'tvCommentContent'", TextView.class);
        commentViewHolder.tvCommentTime = c_2.b(view, R.id.tv_comment_time, "field 'tvCommentTime'", TextView.class);
        commentViewHolder.tvReplyCount = c_2.b(view, R.id.tv_reply, "field 'tvReplyCount'", TextView.class);
        commentViewHolder.tvLikeCount = c_2.b(view, R.id.tv_like_count, "field 'tvLikeCount'", TextView.class);
    }
}
