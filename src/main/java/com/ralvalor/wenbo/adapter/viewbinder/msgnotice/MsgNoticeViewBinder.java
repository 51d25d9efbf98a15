/*
 * Shows a row saying that someone replied to the user's comment or commented on their story. The
 * constructor keeps a click listener that the inner holder reads on each tap. onBindViewHolder
 * picks the text by target type: type 2 builds a styled name line plus the reply text and the
 * quoted original comment, and every other type shows the plain comment and hides the quote line.
 * Cover, video marker, avatar and time are set the same way for both cases.
 */
package com.ralvalor.wenbo.adapter.viewbinder.msgnotice;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvalor.framework.widgets.CustomImageView;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.bean.MsgNoticeBean;

import app.common.framework.base.ItemActionListener;

import com.drakeet.multitype.ItemViewBinder;

import app.util.AppGlobals;

public class MsgNoticeViewBinder extends ItemViewBinder {

	/**
	 * May be null, in which case taps do nothing. The holder reads it at click time, so replacing
	 * it affects rows already on screen.
	 */
	public ItemActionListener clickListener;

	public MsgNoticeViewBinder(ItemActionListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
		return new MsgNoticeViewHolder(inflater.inflate(R.layout.list_item_msg_notice, parent, false));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, Object data) {
		MsgNoticeViewHolder holder = (MsgNoticeViewHolder) viewHolder;
		MsgNoticeBean item = (MsgNoticeBean) data;
		// 别人评论或者回复我
		if (item.getTargetType() == 2) {
			SpannableStringBuilder style = new SpannableStringBuilder(item.getUserName() + " 回复了你的评论");
			// The span runs from 0 to the name's length, so only the name is black. For a
			// four-character name that is 0 to 4, and the fixed suffix keeps the default color.
			style.setSpan(new ForegroundColorSpan(ContextCompat.getColor(holder.itemView.getContext(), R.color.black)),
					0, item.getUserName().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			holder.tvUserName.setText(style);
			// Type 2 rows call both getReply and getComment, so the bean must carry both for these
			// rows.
			holder.tvReplyContent.setText(item.getReply().getCommentContent());

			SpannableStringBuilder styleComment = new SpannableStringBuilder("@我的评论" + " " + item.getComment().getCommentContent());
			// "@我的评论" has five characters, so the span from 0 to 5 colors just that label and not
			// the space or comment after it.
			styleComment.setSpan(new ForegroundColorSpan(ContextCompat.getColor(holder.itemView.getContext(), R.color.black)),
					0, 5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			holder.tvMyComment.setText(styleComment);
			// Set back to visible because a reused holder may have hidden this line for a story
			// comment.
			holder.tvMyComment.setVisibility(View.VISIBLE);
			// 别人评论了我的故事
		} else {
			holder.tvUserName.setText(item.getUserName() + " 评论了你的故事");
			// Every target type other than 2 lands here, so getComment must be present for these
			// rows as well.
			holder.tvReplyContent.setText(item.getComment().getCommentContent());
			holder.tvMyComment.setVisibility(View.GONE);
		}
		holder.contentCover.setImageURI(item.getCoverUrl());
		// Content type 3 hides the video marker, and any other value shows it.
		holder.ivNoticeVideo.setVisibility(item.getContentType() == 3 ? View.GONE : View.VISIBLE);
		holder.userAvatar.setImageURI(item.getUserAvatar());
		// 毫秒时间戳转为秒后格式化显示
		holder.tvCreateTime.setText(AppGlobals.formatTime(item.getCreateTimestamp() / 1000L));
	}

	public class MsgNoticeViewHolder extends RecyclerView.ViewHolder {

		@BindView(R.id.user_avatar)
		public CustomImageView userAvatar;
		@BindView(R.id.tv_user_name)
		public TextView tvUserName;
		@BindView(R.id.tv_create_time)
		public TextView tvCreateTime;
		@BindView(R.id.tv_comment)
		public TextView tvReplyContent;
		@BindView(R.id.tv_my_comment)
		public TextView tvMyComment;
		@BindView(R.id.iv_notice_video)
		public ImageView ivNoticeVideo;
		@BindView(R.id.content_cover)
		public CustomImageView contentCover;

		public MsgNoticeViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
			itemView.setOnClickListener(v -> {
				// The position is read when the tap happens, not when the row was bound.
				if (clickListener != null) clickListener.onItemClick(getLayoutPosition());
			});
		}

	}

}
