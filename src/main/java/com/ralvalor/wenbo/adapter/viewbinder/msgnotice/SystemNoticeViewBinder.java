/*
 * Shows a system notice row with an avatar, a name and a text line taken from a MsgNoticeBean.
 * onCreateViewHolder inflates the row and the holder binds its views. onBindViewHolder sets all
 * three values on every bind. It sets no time and no click handling, unlike the other notice
 * binders.
 */
package com.ralvalor.wenbo.adapter.viewbinder.msgnotice;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvalor.framework.widgets.CustomImageView;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.bean.MsgNoticeBean;

import com.drakeet.multitype.ItemViewBinder;

public class SystemNoticeViewBinder extends ItemViewBinder {

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
		return new NoticeViewHolder(inflater.inflate(R.layout.list_item_sys_notice, parent, false));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, Object data) {
		NoticeViewHolder holder = (NoticeViewHolder) viewHolder;
		MsgNoticeBean item = (MsgNoticeBean) data;
		// The text comes from getCommentContent on the bean itself, not from a nested comment
		// object as in the comment notice rows.
		holder.tvReplyContent.setText(item.getCommentContent());
		holder.tvUserName.setText(item.getUserName());
		holder.userAvatar.setImageURI(item.getUserAvatar());
	}

	public class NoticeViewHolder extends RecyclerView.ViewHolder {

		@BindView(R.id.user_avatar)
		public CustomImageView userAvatar;
		@BindView(R.id.tv_user_name)
		public TextView tvUserName;
		@BindView(R.id.tv_comment)
		public TextView tvReplyContent;

		public NoticeViewHolder(View itemView) {
			super(itemView);
			// Views must be bound here, before onBindViewHolder reads the fields.
			ButterKnife.bind(this, itemView);
		}

	}

}
