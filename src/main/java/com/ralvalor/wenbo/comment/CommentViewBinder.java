/*
 * Renders one comment row in a MultiType list. onCreateViewHolder inflates the row and the holder
 * binds its views, then onBindViewHolder fills them from a CommentBean. Taps go to the
 * OnItemActionListener given to the constructor. A tap on the row reports its position, and a tap
 * on the like count reports the position with the item's liked flag as bound. Both positions are
 * read at tap time with getLayoutPosition.
 */
package com.ralvalor.wenbo.comment;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvalor.framework.widgets.CustomImageView;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.bean.CommentBean;

import com.drakeet.multitype.ItemViewBinder;

import app.util.AppGlobals;

import java.util.Locale;

public class CommentViewBinder extends ItemViewBinder {
    /**
     * May be null; both click paths check it before calling.
     */
    public OnItemActionListener listener;

    public class CommentViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.user_avatar)
        public CustomImageView mcUserAvatar;
        @BindView(R.id.tv_comment_content)
        public TextView tvCommentContent;
        @BindView(R.id.tv_comment_time)
        public TextView tvCommentTime;
        @BindView(R.id.tv_like_count)
        public TextView tvLikeCount;
        @BindView(R.id.tv_reply)
        public TextView tvReplyCount;
        @BindView(R.id.tv_user_name)
        public TextView tvUserName;
        public CommentViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Set once per holder; the position is looked up at click time, so it stays correct
            // after items move.
            view.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onItemClick(getLayoutPosition());
                }
            });
        }
    }

    public interface OnItemActionListener {
        void onItemClick(int position);

        /**
         * isLiked is the item's flag as it was bound, leaving the listener to decide whether this
         * tap likes or unlikes.
         */
        void onLikeClick(int position, int isLiked);
    }

    public CommentViewBinder(OnItemActionListener onItemActionListener) {
        listener = onItemActionListener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, Object item) {
        final CommentViewHolder commentViewHolder = (CommentViewHolder) viewHolder;
        final CommentBean commentBean = (CommentBean) item;
        commentViewHolder.mcUserAvatar.setImageURI(commentBean.getUserAvatar());
        // Without an @-user, or with one that has no name, the text is the comment alone.
        // Otherwise the comment is followed by the @name and that user's comment text.
        if (commentBean.getAtUser() == null || commentBean.getAtUser().getUserName() == null) {
            commentViewHolder.tvCommentContent.setText(commentBean.getCommentContent());
        } else {
            // Example: content "hi" and name "Al" give "hi @Al " plus their text, and the span
            // below runs from 3 to 6, exactly "@Al".
            String atUserName = "@" + commentBean.getAtUser().getUserName();
            StringBuilder sb = new StringBuilder();
            sb.append(commentBean.getCommentContent());
            sb.append(" ");
            sb.append(atUserName);
            sb.append(" ");
            sb.append(commentBean.getAtUser().getCommentContent());
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(sb.toString());
            // highlight "@name", which follows the comment text and one space
            spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.BLACK),
                    commentBean.getCommentContent().length() + 1
                    , commentBean.getCommentContent().length() + 1 + atUserName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            commentViewHolder.tvCommentContent.setText(spannableStringBuilder);
        }
        commentViewHolder.tvUserName.setText(commentBean.getUserName());
        // Zero or negative counts show no number.
        if (commentBean.getLikeCount() > 0) {
            commentViewHolder.tvLikeCount.setText(String.valueOf(commentBean.getLikeCount()));
        } else {
            commentViewHolder.tvLikeCount.setText("");
        }
        // The selected state marks a liked comment, and any non-zero isLiked counts as liked.
        commentViewHolder.tvLikeCount.setSelected(commentBean.getIsLiked() != 0);
        if (commentBean.getCommentCount() > 0) {
            // For example, 4 gives "4回复", and zero shows the bare label.
            commentViewHolder.tvReplyCount.setText(String.format(Locale.getDefault(), "%d回复", commentBean.getCommentCount()));
        } else {
            commentViewHolder.tvReplyCount.setText("回复");
        }
        // createTimestamp is divided by 1000 before formatting, e.g. 5000 becomes 5.
        commentViewHolder.tvCommentTime.setText(AppGlobals.formatTime(commentBean.getCreateTimestamp() / 1000L));
        // Set again on every bind, so the listener carries the bean now in this row and not one
        // bound earlier.
        commentViewHolder.tvLikeCount.setOnClickListener(view -> {
            if (listener != null) {
                listener.onLikeClick(commentViewHolder.getLayoutPosition(), commentBean.getIsLiked());
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return new CommentViewHolder(layoutInflater.inflate(R.layout.comment_item_layout, viewGroup, false));
    }
}
