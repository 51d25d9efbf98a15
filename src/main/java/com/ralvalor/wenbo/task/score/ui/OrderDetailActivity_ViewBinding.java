/*
 * Finds the seven views of the order detail layout in source and stores each in the matching
 * public field of OrderDetailActivity. Utils.findRequiredViewAsType throws if an id is missing or
 * its view has another class, and it uses the quoted field text in that message.
 */
package com.ralvalor.wenbo.task.score.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvalor.framework.widgets.CustomImageView;
import com.ralvalor.wenbo.R;

public class OrderDetailActivity_ViewBinding implements Unbinder {

	/**
	 * ButterKnife.bind(activity) reaches this constructor through the _ViewBinding class name,
	 * passing the window's decor view as source. Renaming a field in OrderDetailActivity means
	 * changing it here too.
	 */
	public OrderDetailActivity_ViewBinding(OrderDetailActivity target, View source) {
		target.civCover = Utils.findRequiredViewAsType(source, R.id.civ_cover, "field 'civCover'", CustomImageView.class);
		target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
		target.tvNeedScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvNeedScore'", TextView.class);
		target.tvCardSecret = Utils.findRequiredViewAsType(source, R.id.tv_secret, "field 'tvCardSecret'", TextView.class);
		target.tvCopySecret = Utils.findRequiredViewAsType(source, R.id.tv_copy_ticket_secret, "field 'tvCopySecret'", TextView.class);
		target.tvExpireTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvExpireTime'", TextView.class);
		target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
	}

	@Override
	public void unbind() {
	}
}
