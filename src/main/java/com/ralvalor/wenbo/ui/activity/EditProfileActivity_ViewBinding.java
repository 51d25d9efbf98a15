/*
 * Binds the profile screen's avatar and nickname views and turns taps on the two edit rows into
 * dialogs. The avatar row opens an image-upload dialog whose listener is tied to the activity. The
 * nickname row opens a text dialog pre-filled with the current nickname, and its result goes to
 * updateNickname for checking and saving. unbind() may run only once and clears both listeners.
 */
package com.ralvalor.wenbo.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.ui.dialog.EditTextDialogFragment;
import com.ralvalor.wenbo.ui.dialog.UploadImageDialog;

import app.ui.callback.EditProfileUploadListener;

public class EditProfileActivity_ViewBinding implements Unbinder {
    private EditProfileActivity target;
    private View viewCtlEditAvatar;
    private View viewCtlEditNickname;

    public EditProfileActivity_ViewBinding(final EditProfileActivity target, View source) {
        this.target = target;
        target.sdvUserAvatar = Utils.findRequiredViewAsType(source, R.id.sdv_user_avatar, "field 'sdvUserAvatar'", SimpleDraweeView.class);
        target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
        // Only the tap target is kept, not a field on the activity, so unbind() can remove its
        // listener.
        viewCtlEditAvatar = Utils.findRequiredView(source, R.id.ctl_edit_avatar, "method 'onEditAvatar'");
        viewCtlEditAvatar.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    final EditProfileActivity activity = target;
                    UploadImageDialog uploadImageDialog = new UploadImageDialog(activity);
                    uploadImageDialog.listener = new EditProfileUploadListener(activity);
                    uploadImageDialog.show();
                }
            });
        viewCtlEditNickname = Utils.findRequiredView(source, R.id.ctl_edit_nickname, "method 'onEditNickname'");
        viewCtlEditNickname.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    final EditProfileActivity activity = target;
                    EditTextDialogFragment editTextDialogFragment = new EditTextDialogFragment();
                    // Reads userInfo at tap time, so onCreate must have loaded it before the row
                    // can be tapped.
                    editTextDialogFragment.initialText = activity.userInfo.getNickname();
                    editTextDialogFragment.listener = s -> activity.updateNickname(s);
                    editTextDialogFragment.show(activity.getSupportFragmentManager(), "editNickname");
                }
            });
    }

    @Override
    public void unbind() {
        EditProfileActivity target = this.target;
        // A second unbind() call throws here rather than running over released views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.sdvUserAvatar = null;
        target.tvNickname = null;

        viewCtlEditAvatar.setOnClickListener(null);
        viewCtlEditAvatar = null;
        viewCtlEditNickname.setOnClickListener(null);
        viewCtlEditNickname = null;
    }
}
