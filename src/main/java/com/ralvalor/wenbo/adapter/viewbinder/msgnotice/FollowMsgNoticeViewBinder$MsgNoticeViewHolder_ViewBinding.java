/*
 * Fills the three public view fields of a follow-notice holder by finding each view by its id in
 * the row view and checking that it has the expected type.
 */
package com.ralvalor.wenbo.adapter.viewbinder.msgnotice;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvalor.framework.widgets.CustomImageView;
import com.ralvalor.wenbo.R;

public class FollowMsgNoticeViewBinder$MsgNoticeViewHolder_ViewBinding implements Unbinder {

	public FollowMsgNoticeViewBinder$MsgNoticeViewHolder_ViewBinding(FollowMsgNoticeViewBinder.MsgNoticeViewHolder target, View source) {
		// If no view has the id, or the view has another type, the lookup throws, and the message
		// names the field given in the string.
		target.userAvatar = Utils.findRequiredViewAsType(source, R.id.user_avatar, "field 'userAvatar'", CustomImageView.class);
		target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
		target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tvCreateTime'", TextView.class);
	}

	@Override
	public void unbind() {
	}

}
