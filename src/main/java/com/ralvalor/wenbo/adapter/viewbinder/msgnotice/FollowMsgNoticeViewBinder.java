/*
 * Shows one "someone followed you" row in a multi-type list. onCreateViewHolder inflates the row
 * layout and wraps it in a holder, whose constructor binds the three view fields. onBindViewHolder
 * then sets the name, avatar and time from a MsgNoticeBean. The cast in onBindViewHolder expects
 * the adapter to send only MsgNoticeBean items to this binder.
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

import app.util.AppGlobals;

public class FollowMsgNoticeViewBinder extends ItemViewBinder {

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
		return new MsgNoticeViewHolder(inflater.inflate(R.layout.list_item_follow_msg_notice, parent, false));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, Object data) {
		MsgNoticeViewHolder holder = (MsgNoticeViewHolder) viewHolder;
		MsgNoticeBean item = (MsgNoticeBean) data;
		// A fixed suffix follows the name, so a null name shows as the text null before it.
		holder.tvUserName.setText(item.getUserName() + " 关注了你");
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

		public MsgNoticeViewHolder(View itemView) {
			super(itemView);
			// Binding must run here, before any bind call reads the fields, which would still be
			// null otherwise.
			ButterKnife.bind(this, itemView);
		}

	}

}
