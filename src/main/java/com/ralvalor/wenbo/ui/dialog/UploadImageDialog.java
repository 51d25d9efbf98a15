/*
 * Offers three choices for a new image: take a photo, pick from the album, or cancel. It acts on
 * the tapped choice through the activity behind the listener and then closes.
 */
package com.ralvalor.wenbo.ui.dialog;

import pub.devrel.easypermissions.EasyPermissions;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import app.core.common.dialog.BaseDialog;
import app.download.ImagePicker;
import app.util.AppGlobals;
import app.ui.callback.EditProfileUploadListener;
import com.ralvalor.wenbo.R;

public class UploadImageDialog extends BaseDialog {
	public UploadImageListener listener;

	public UploadImageDialog(Context context) {
		super(context);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setBackgroundDrawableResource(R.color.transparent);
		setContentView(R.layout.dialog_upload_image);
		// cornerRadius is a BaseDialog field, set here to 194dp converted to pixels for this
		// context.
		cornerRadius = AppGlobals.dp2px(getContext(),194f);
		ButterKnife.bind(this);
	}

	@OnClick({R.id.tv_take_photo, R.id.tv_select_album, R.id.tv_cancel})
	public void onClick(View view) {
		if (listener != null) {
			if (view.getId() == R.id.tv_take_photo) {
				// The listener is treated as an EditProfileUploadListener; its activity is both
				// the permission host and the owner of the avatar picker.
				EditProfileUploadListener uploadListener = (EditProfileUploadListener) listener;
				String[] permissions = {"android.permission.CAMERA"};
				// The camera opens only if CAMERA is already granted. Otherwise the runtime
				// request is sent with request code 1002 and a rationale string, and this tap does
				// nothing more.
				if (EasyPermissions.hasPermissions(uploadListener.activity, permissions)) {
					uploadListener.activity.avatarPicker.openCamera();
				} else {
					EasyPermissions.requestPermissions(uploadListener.activity, "拍照需要摄像头权限", 1002, permissions);
				}
			} else if (view.getId() == R.id.tv_select_album) {
				ImagePicker imagePicker = ((EditProfileUploadListener) listener).activity.avatarPicker;
				// Uses ACTION_PICK over external image media and starts from the picker's activity
				// with request code 2003, so the result arrives in that activity's
				// onActivityResult.
				Intent intent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				imagePicker.activity.startActivityForResult(intent, 2003);
			}
		}
		// Runs for every tap, including cancel and taps made with no listener set.
		dismiss();
	}

	public interface UploadImageListener {
	}
}
