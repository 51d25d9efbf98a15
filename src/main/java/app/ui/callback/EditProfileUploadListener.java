/*
 * Ties an UploadImageDialog upload listener to the edit-profile activity, kept in a final field;
 * no listener methods are declared here.
 */
package app.ui.callback;

import com.ralvalor.wenbo.ui.activity.EditProfileActivity;
import com.ralvalor.wenbo.ui.dialog.UploadImageDialog;

/**
 * <p>功能描述：编辑资料页-上传图片监听器</p>
 */
public class EditProfileUploadListener implements UploadImageDialog.UploadImageListener {

    public final EditProfileActivity activity;

    public EditProfileUploadListener(EditProfileActivity activity) {
        this.activity = activity;
    }
}
