/*
 * Finds the seven views of a comment or reply notice row by id and assigns each one, type-checked,
 * to the matching public field of the holder.
 */
package com.ralvalor.wenbo.adapter.viewbinder.msgnotice;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvalor.framework.widgets.CustomImageView;
import com.ralvalor.wenbo.R;

public class MsgNoticeViewBinder$MsgNoticeViewHolder_ViewBinding implements Unbinder {

	public MsgNoticeViewBinder$MsgNoticeViewHolder_ViewBinding(MsgNoticeViewBinder.MsgNoticeViewHolder target, View source) {
		target.userAvatar = Utils.findRequiredViewAsType(source, R.id.user_avatar, "field 'userAvatar'", CustomImageView.class);
		target.contentCover = Utils.findRequiredViewAsType(source, R.id.content_cover, "field 'contentCover'", CustomImageView.class);
		target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
		target.ivNoticeVideo = Utils.findRequiredViewAsType(source, R.id.iv_notice_video, "field 'ivNoticeVideo'", ImageView.class);
		// The field tvReplyContent takes the view with id tv_comment. The annotation on the holder
		// field uses the same pairing, and the two must stay alike.
		target.tvReplyContent = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvReplyContent'", TextView.class);
		target.tvMyComment = Utils.findRequiredViewAsType(source, R.id.tv_my_comment, "field 'tvMyComment'", TextView.class);
		target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tvCreateTime'", TextView.class);
	}

	@Override
	public void unbind() {
	}

}
