/*
 * Finds the avatar, name and text views of a system notice row by id and assigns each,
 * type-checked, to the holder's public fields.
 */
package com.ralvalor.wenbo.adapter.viewbinder.msgnotice;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvalor.framework.widgets.CustomImageView;
import com.ralvalor.wenbo.R;

public class SystemNoticeViewBinder$NoticeViewHolder_ViewBinding implements Unbinder {

	public SystemNoticeViewBinder$NoticeViewHolder_ViewBinding(SystemNoticeViewBinder.NoticeViewHolder target, View source) {
		target.userAvatar = Utils.findRequiredViewAsType(source, R.id.user_avatar, "field 'userAvatar'", CustomImageView.class);
		target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
		// The field tvReplyContent takes the view with id tv_comment, as the holder's annotation
		// also does.
		target.tvReplyContent = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvReplyContent'", TextView.class);
	}

	@Override
	public void unbind() {
	}

}
