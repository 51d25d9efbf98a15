/*
 * Lets the signed-in user change their nickname and avatar and sends each change to the server. A
 * nickname edit goes through updateNickname into updateProfile. An avatar edit comes from the
 * picker, with or without a UCrop step, into the picker's callback, which uploads the image as a
 * multipart request. After a successful profile update, the view, the cached UserInfo and the
 * saved user all change, and a UserInfoChangedEvent is posted for subscribers. Camera use waits
 * for the runtime permission, whose result is routed through EasyPermissions.
 */
package com.ralvalor.wenbo.ui.activity;

import pub.devrel.easypermissions.EasyPermissions;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.yalantis.ucrop.UCrop;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.bean.UserInfo;
import com.ralvalor.wenbo.common.base.BaseTopBarActivity;
import com.ralvalor.wenbo.event.UserInfoChangedEvent;

import app.api.service.ApiClient;
import app.download.ImagePicker;
import app.json.CallbackObserver;
import app.skin.UserManager;
import app.ui.callback.EditProfileCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class EditProfileActivity extends BaseTopBarActivity implements EasyPermissions.PermissionCallbacks {
    public UserInfo userInfo;
    public ImagePicker avatarPicker;
    @BindView(R.id.tv_nickname)
    public TextView tvNickname;
    @BindView(R.id.sdv_user_avatar)
    public SimpleDraweeView sdvUserAvatar;
    /**
     * Path of the new avatar; updateProfile reads it on success for an "avatar" update, so it must
     * be set before such a call.
     */
    public String avatarPath;

    public static void showError(EditProfileActivity context, String error) {
        context.showToast(error);
    }

    public void updateNickname(String nickname) {
        // Null or empty input stops here with a toast and sends no request.
        if (TextUtils.isEmpty(nickname)) {
            Toast.makeText(this, "昵称不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("nickname", nickname);
        updateProfile(params);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        // Results that are not RESULT_OK are ignored for every request code.
        if (resultCode == RESULT_OK) {
            // Three avatar steps land here: a crop result is resolved to a path, 2002 crops the
            // picker's own imageUri, and 2003 crops or resolves the URI in the result, depending
            // on cropEnabled.
            if (requestCode == UCrop.REQUEST_CROP) {
                Uri output = UCrop.getOutput(result);
                if (output != null) {
                    avatarPicker.resolvePath(output);
                }
            } else if (requestCode == 2002) {
                avatarPicker.startCrop(avatarPicker.imageUri);
            } else if (requestCode == 2003) {
                if (avatarPicker.cropEnabled) {
                    avatarPicker.startCrop(result.getData());
                } else {
                    avatarPicker.resolvePath(result.getData());
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
        ButterKnife.bind(this);
        setTopBarTitle(R.string.personal_profile);
        userInfo = UserManager.getInstance().userInfo;
        sdvUserAvatar.setImageURI(userInfo.getAvatar());
        tvNickname.setText(userInfo.getNickname());
        avatarPicker = new ImagePicker(this);
        // Runs once the picker has a final path; the file goes as the "file" part with type
        // image/jpeg next to a "type" field holding the text "file", and EditProfileCallback
        // handles the reply while the activity's lifecycle allows.
        avatarPicker.callback = (path) -> {
            File file = new File(path);
            RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpeg"), file);

            // A null filename makes this a plain form field rather than a file part.
            MultipartBody.Part typePart = MultipartBody.Part.createFormData("type", null, RequestBody.create(null, "file"));
            MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);

            ApiClient.getCommonService()
                    .uploadImage(typePart, body)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindToLifecycle())
                    .subscribe(new EditProfileCallback(this));
        };
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded so that onPermissionsGranted can open the camera.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * A denial is ignored, so the flow simply never reaches the camera.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {}

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Runs for any granted request code; the code is not checked before the camera opens.
        this.avatarPicker.openCamera();
    }

    public final void updateProfile(Map<String, String> params) {
        ApiClient.getCommonService()
                .updateProfile(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new CallbackObserver<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject object) {
                        // Nickname wins if both keys are present; a map with neither key still
                        // saves the unchanged user and posts the event.
                        if (params.containsKey("nickname")) {
                            tvNickname.setText(params.get("nickname"));
                            userInfo.setNickname(params.get("nickname"));
                        } else if (params.containsKey("avatar")) {
                            sdvUserAvatar.setImageURI(avatarPath);
                            userInfo.setAvatar(avatarPath);
                        }

                        UserManager.getInstance().saveUser(userInfo);
                        EventBus.getDefault().post(new UserInfoChangedEvent());
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // The throwable's message, which may be null, is shown as a toast.
                        throwable.printStackTrace();
                        EditProfileActivity.showError(EditProfileActivity.this, throwable.getMessage());
                    }
                });
    }

    @Override
    public int getStatusBarColor() {
        return ContextCompat.getColor(this, R.color.default_top_bar_background_color);
    }
}
