/*
 * Finds the seven views of a like-notice row by id and assigns them, type-checked, to the holder's
 * public fields, so the binder can read them directly on each bind.
 */
package com.ralvalor.wenbo.adapter.viewbinder.msgnotice;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvalor.framework.widgets.CustomImageView;
import com.ralvalor.wenbo.R;

public class LikeMsgNoticeViewBinder$MsgNoticeViewHolder_ViewBinding implements Unbinder {

	public LikeMsgNoticeViewBinder$MsgNoticeViewHolder_ViewBinding(LikeMsgNoticeViewBinder.MsgNoticeViewHolder target, View source) {
		target.userAvatar = Utils.findRequiredViewAsType(source, R.id.user_avatar, "field 'userAvatar'", CustomImageView.class);
		target.contentCover = Utils.findRequiredViewAsType(source, R.id.content_cover, "field 'contentCover'", CustomImageView.class);
		target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
		target.ivNoticeVideo = Utils.findRequiredViewAsType(source, R.id.iv_notice_video, "field 'ivNoticeVideo'", ImageView.class);
		// The field tvReplyContent takes the view whose id is tv_comment. Keep this pairing in
		// step with the annotation on the holder field if either name changes.
		target.tvReplyContent = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvReplyContent'", TextView.class);
		target.tvMyComment = Utils.findRequiredViewAsType(source, R.id.tv_my_comment, "field 'tvMyComment'", TextView.class);
		target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tvCreateTime'", TextView.class);
	}

	@Override
	public void unbind() {
	}

}
