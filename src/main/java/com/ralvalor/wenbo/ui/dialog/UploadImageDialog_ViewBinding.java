/*
 * Wires the three option views of UploadImageDialog to its single onClick method, which tells them
 * apart by view id. The constructor runs when the dialog calls ButterKnife.bind(this).
 */
package com.ralvalor.wenbo.ui.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvalor.wenbo.R;

public class UploadImageDialog_ViewBinding implements Unbinder {

	public UploadImageDialog_ViewBinding(UploadImageDialog target, View source) {
		View view;
		// A debouncing listener ignores rapid repeat taps, so a double tap cannot open the camera
		// or picker twice.
		view = Utils.findRequiredView(source, R.id.tv_take_photo, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {

			@Override
			public void doClick(View clickedView) {
				target.onClick(clickedView);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_select_album, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {

			@Override
			public void doClick(View clickedView) {
				target.onClick(clickedView);
			}
		});
		// Cancel also goes to onClick, where it matches neither id branch and only dismisses the
		// dialog.
		view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {

			@Override
			public void doClick(View clickedView) {
				target.onClick(clickedView);
			}
		});
	}

	@Override
	public void unbind() {

	}
}
