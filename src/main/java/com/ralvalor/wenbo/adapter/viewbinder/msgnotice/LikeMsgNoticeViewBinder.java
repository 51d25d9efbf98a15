/*
 * Shows a row saying that someone liked the user's comment or story. The constructor stores a
 * listener that each holder, as an inner class, reads when its row is tapped. onCreateViewHolder
 * inflates the row, and onBindViewHolder fills it from a MsgNoticeBean. Target type 2 shows the
 * liked comment under an @ label, and type 1 hides that line. Every row gets the cover, a video
 * marker chosen by content type, the avatar and the formatted time.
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

public class LikeMsgNoticeViewBinder extends ItemViewBinder {

	/**
	 * May be null, and taps are then ignored. The holder reads this field on each tap rather than
	 * copying it, so a new value takes effect on the next click.
	 */
	public ItemActionListener clickListener;

	public LikeMsgNoticeViewBinder(ItemActionListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
		return new MsgNoticeViewHolder(inflater.inflate(R.layout.list_item_like_msg_notice, parent, false));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, Object data) {
		MsgNoticeViewHolder holder = (MsgNoticeViewHolder) viewHolder;
		MsgNoticeBean item = (MsgNoticeBean) data;

		// The name goes in unstyled here, unlike the reply binder, which colors it with a span.
		holder.tvUserName.setText(item.getUserName());
		// 别人赞了我的评论
		if (item.getTargetType() == 2) {
			holder.tvReplyContent.setText("赞了你的评论");
			// The label "@我的评论" is five characters long. The span from 0 to 5 colors just the
			// label, and the space and comment text keep the view's default color.
			SpannableStringBuilder style = new SpannableStringBuilder("@我的评论" + " " + item.getComment().getCommentContent());
			style.setSpan(new ForegroundColorSpan(ContextCompat.getColor(holder.itemView.getContext(), R.color.black)), 0, 5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			holder.tvMyComment.setText(style);
			// Visibility is set back to visible because a recycled holder may come from a type 1
			// row that hid this line.
			holder.tvMyComment.setVisibility(View.VISIBLE);
			// 别人喜欢我的故事
		} else if (item.getTargetType() == 1) {
			holder.tvReplyContent.setText("赞了你的故事");
			holder.tvMyComment.setVisibility(View.GONE);
		}
		holder.contentCover.setImageURI(item.getCoverUrl());
		// 是否是视频
		if (item.getContentType() == 3) {
			// Content type 3 hides the marker and any other value shows it. Both branches set the
			// visibility, so a reused row does not keep the previous row's state.
			holder.ivNoticeVideo.setVisibility(View.GONE);
		} else {
			holder.ivNoticeVideo.setVisibility(View.VISIBLE);
		}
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
				// getLayoutPosition is read at tap time, so the index passed on is the row's
				// current place in the layout.
				if (clickListener != null) clickListener.onItemClick(getLayoutPosition());
			});
		}

	}

}
