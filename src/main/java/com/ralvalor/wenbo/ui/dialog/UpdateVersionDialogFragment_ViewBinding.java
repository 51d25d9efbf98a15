/*
 * Fills the four public view fields of UpdateVersionDialogFragment from its inflated layout when
 * ButterKnife.bind is called on the fragment.
 */
package com.ralvalor.wenbo.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvalor.wenbo.R;

public class UpdateVersionDialogFragment_ViewBinding implements Unbinder {

	/**
	 * Each lookup throws if the id is missing from the layout or the view is not of the given
	 * class. The quoted text names the field in that error.
	 */
	public UpdateVersionDialogFragment_ViewBinding(UpdateVersionDialogFragment target, View source) {
		target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
		target.tvUpdateContent = Utils.findRequiredViewAsType(source, R.id.tv_update_content, "field 'tvUpdateContent'", TextView.class);
		target.tvDownload = Utils.findRequiredViewAsType(source, R.id.tv_update, "field 'tvDownload'", TextView.class);
		target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
	}

	@Override
	public void unbind() {

	}
}
